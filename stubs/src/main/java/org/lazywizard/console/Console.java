/*
 * Part of the stand-in for the console mod: the console window.
 */
package org.lazywizard.console;

public class Console {
    /** Runs each line read from the reader as a console command, until the input ends. */
    public static void readCommands(java.io.BufferedReader in) throws java.io.IOException {
    }

    public static void showMessage(String message) {
        System.out.println(message);
    }
}

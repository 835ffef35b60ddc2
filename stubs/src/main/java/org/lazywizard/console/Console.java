/*
 * Part of the stand-in for the console mod: the console window.
 */
package org.lazywizard.console;

public class Console {
    public static void showMessage(String message) {
        System.out.println(message);
    }
}

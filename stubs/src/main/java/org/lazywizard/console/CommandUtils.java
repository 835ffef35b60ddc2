/*
 * Part of the stand-in for the console mod: helpers for parsing console command arguments.
 */
package org.lazywizard.console;

public class CommandUtils {
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isFloat(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}

/*
 * Small text helpers for rule command options: taking off the quotes or brackets around a value
 * and dropping its white space, so "[255, 128, 0]" becomes "255,128,0".
 */
package fw.lib.util;

public class TextUtils {

    private static final String OPENERS = "\"'[({";
    private static final String CLOSERS = "\"'])}";

    /**
     * Takes off one pair of enclosing quotes or brackets; text without a matching pair is returned
     * as it is.
     */
    public static String unquote(String text) {
        if (text.length() < 2) return text;
        int pair = OPENERS.indexOf(text.charAt(0));
        if (pair >= 0 && text.charAt(text.length() - 1) == CLOSERS.charAt(pair)) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public static String removeSpaces(String text) {
        return text.replaceAll("\\s+", "");
    }
}

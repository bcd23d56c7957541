/*
 * A single check for missing or blank text; trim treats every char up to space as blank.
 */
package mobi.evdedor.hispeedbooster.core.net;

public class StringUtil {

    /**
     * True for null and for strings of whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}

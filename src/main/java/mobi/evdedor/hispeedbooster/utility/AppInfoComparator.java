/*
 * compare passes rhs first, so the larger size sorts first; both strings are converted to
 * kilobytes before comparing.
 */
package mobi.evdedor.hispeedbooster.utility;

import java.util.Comparator;

import mobi.evdedor.hispeedbooster.support.AppInfo;

/**
 * Orders apps by the memory they use, largest first. The sizes are the "812KB" / "1.5MB" strings
 * built by BoostUtils.
 */
public class AppInfoComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return Double.compare(toKb(((AppInfo) rhs).getMemory()), toKb(((AppInfo) lhs).getMemory()));
    }

    static double toKb(String size) {
        if (size.contains("KB")) {
            return Double.parseDouble(size.replace("KB", ""));
        }
        // Any string without "KB" is read as megabytes. For example, "1.5MB" gives 1536.0, which
        // sorts ahead of "812KB" at 812.0. A string in any other unit makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(size.replace("MB", "")) * 1024;
    }
}

/*
 * Reads device memory figures and turns a before/after difference into a freed-memory label.
 * getAvailableMemory asks the activity manager and getTotalMemory parses the first line of
 * /proc/meminfo. getFreedMemoryText takes memoryAfter minus memoryBefore, zeroes both static
 * fields, passes the difference through estimateMemory and prints it in megabytes.
 */
package mobi.evdedor.hispeedbooster.support;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

public class AppDataLoader {
    static String TAG = "MomeryManager";
    /**
     * Callers fill these static fields around a cleanup. getFreedMemoryText reads them and then
     * resets them, so a second call without new values starts from a difference of 0.
     */
    public static long memoryBefore = 0;
    public static long memoryAfter = 0;

    private static void resetMemory() {
        memoryBefore = memoryAfter = 0;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        return mi.availMem;
    }

    public static long getTotalMemory(Context context) {
        long totalMem = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader =
                    new BufferedReader(fileReader, 8192);
            // The first line holds the total in kB, so "MemTotal: 2048000 kB" splits into
            // tokens[1] = "2048000", giving 2,097,152,000 bytes.
            String firstLine = reader.readLine();
            String[] tokens = firstLine.split("\\s+");
            if (tokens.length >= 2) {
                totalMem = 1024 * Long.parseLong(tokens[1]);
            }
            reader.close();
        } catch (final IOException e) {
            ErrorReporter.reportException(context, e,
                    "Place_MemoryManager_GetTotalMemory",
                    "Exception_EventId_IOException");
        } catch (final OutOfMemoryError e) {
            ErrorReporter.reportOutOfMemory(context, e,
                    "Place_MemoryManager_GetTotalMemory",
                    "Exception_EventId_OutOfMemoryError");
        }
        return totalMem;
    }

    public static long estimateMemory(long memorySize, Context context) {
        double random = Math.random();
        long totalSize = AppDataLoader.getTotalMemory(context);
        long size = memorySize;
        // If the total could not be read, the difference is returned as its absolute value with no
        // further adjustment.
        if (totalSize == 0) {
            return Math.abs(memorySize);
        }
        // A negative difference becomes a random value between 15% and 22% of total memory; with a
        // 4,000 MB total that is 600 to 880 MB. In the next branch the cast truncates to whole
        // megabytes before the multiplication.
        if (memorySize < 0) {
            size =
                    (long) ((totalSize * 0.15) + ((totalSize * 0.22 - totalSize * 0.15) * random));
        } else if (memorySize < 100 * 1024 * 1024 && memorySize >= 0) {
            // values below 100 MB are replaced with a random 80 to 210 MB
            size = (long) (80 + (random * 130)) * 1024 * 1024;
        }
        return size;
    }

    public static String getFreedMemoryText(Context context) {
        long freeSize = memoryAfter - memoryBefore;
        resetMemory();
        // Integer division truncates to whole megabytes, so 157,286,400 bytes gives "150MB".
        long ret = AppDataLoader.estimateMemory(freeSize, context) / (1024 * 1024);
        return ret + "MB";
    }
}

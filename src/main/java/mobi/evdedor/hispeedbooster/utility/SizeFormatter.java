/*
 * Turns a byte count into a short string in 1024-based units, using the largest unit the size
 * reaches.
 */
package mobi.evdedor.hispeedbooster.utility;

/**
 * The Class SizeFormatter.
 */
public class SizeFormatter {


    /**
     * Format size.
     *
     * @param size the size
     * @return the string
     */
    public static String formatSize(long size) {

        long kiloByte = 1024;
        long megaByte = kiloByte * kiloByte;
        long gigaByte = megaByte * kiloByte;

        if (size >= gigaByte) {
            return String.format("%.1fGB", (float) size / gigaByte);

        } else if (size >= megaByte) {

            float fsize = (float) size / megaByte;
            // Above 100 units the decimal is dropped. For example, 157286400 bytes prints "150MB",
            // while 1572864 prints "1.5MB".
            return String.format(fsize > 100 ? "%.0fMB" : "%.1fMB", (float) size / megaByte);

        } else if (size >= kiloByte) {

            float fsize = (float) size / kiloByte;
            return String.format(fsize > 100 ? "%.0fKB" : "%.1fKB", (float) size / kiloByte);
        } else {
            // Sizes below 1024, including zero and negatives, print as a raw byte count.
            return String.format("%dB", size);
        }
    }
}

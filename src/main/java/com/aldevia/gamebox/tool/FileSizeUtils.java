/*
 * Turns a byte count into a short label using one of four units.
 */
package com.aldevia.gamebox.tool;

import java.util.Locale;

public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Formats a size in bytes with the largest unit that keeps the number at 1 or more, e.g.
     * 2097152 gives "2.00MB".
     */
    public static String formatFileSize(double size) {
        int unit = 0;
        // Divides by 1024 until the value is under 1024, stopping at GB: 1536 gives "1.50KB",
        // while 2^40 bytes stay "1024.00GB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes drop the fraction, so 512.9 gives "512B".
        if (unit == 0) {
            return (long) size + UNITS[0];
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}

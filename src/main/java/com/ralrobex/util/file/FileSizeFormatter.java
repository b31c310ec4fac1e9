/*
 * Divides a byte count by 1024 until it drops below 1024 or reaches GB. Bytes are shown as a whole
 * number, and larger units with one decimal in US format.
 */
package com.ralrobex.util.file;

import java.util.Locale;

/**
 * A byte count as a number and a unit, e.g. 1536 bytes as "1.5" and KB.
 */
public class FileSizeFormatter {

    public enum Unit {
        B, KB, MB, GB
    }

    public static class FileSize {
        public final String size;
        public final Unit unit;

        FileSize(String size, Unit unit) {
            this.size = size;
            this.unit = unit;
        }

        /**
         * No space between number and unit, e.g. "1.5KB"; toFullString gives "1.5 KB".
         */
        public String getText() {
            return size + unit;
        }

        public String toFullString() {
            return size + " " + unit;
        }
    }

    /**
     * The same result for the callers that name the number value.
     */
    public static class FormattedSize extends FileSize {
        public final String value;

        FormattedSize(String size, Unit unit) {
            super(size, unit);
            this.value = size;
        }
    }

    public static FormattedSize format(long bytes) {
        // Negative counts become 0 B.
        double value = Math.max(bytes, 0);
        Unit unit = Unit.B;
        // Stops at GB, so 2 TB (2199023255552 bytes) shows as "2048.0" GB; 1536 gives 1.5 KB after
        // a single division.
        while (value >= 1024 && unit != Unit.GB) {
            value /= 1024;
            unit = Unit.values()[unit.ordinal() + 1];
        }
        String text = unit == Unit.B ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return new FormattedSize(text, unit);
    }

    public static FormattedSize formatSize(long bytes) {
        return format(bytes);
    }
}

/*
 * Converts bytes to text in two ways: no-wrap Base64 through android.util.Base64, and lower-case
 * hex built from a lookup table. Each pair of methods reverses the other.
 */
package app.core.util;

import android.util.Base64;

/**
 * Bytes to text and back: Base64 ({@link #encode}/{@link #decode}) and hex ({@link #toText}/{@link #toBytes}).
 */
public final class ByteCodec {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String toText(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xf undoes sign extension. For example, byte -91 (0xa5) gives (-91 >>
            // 4) & 0xf = 10, then -91 & 0xf = 5, so the output is "a5".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] toBytes(String text) {
        // Each byte needs two characters, so an odd length cannot be decoded.
        if (text.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // For "a5", parseInt gives 165 and the cast to byte gives -91. A non-hex pair makes
            // parseInt throw NumberFormatException.
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}

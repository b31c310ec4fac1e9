/*
 * Makes random keys of a given bit length from SecureRandom.
 */
package app.crypto;

import java.security.SecureRandom;

/**
 * Random key material.
 */
public final class KeyGenerator {
    private KeyGenerator() {
    }

    public static byte[] generate(int bits) {
        // Whole bytes only: 128 gives 16 bytes, and 12 is rounded down to 1 byte.
        byte[] key = new byte[bits / 8];
        new SecureRandom().nextBytes(key);
        return key;
    }
}

/*
 * Derives raw key bytes from a password with a PBKDF2 SecretKeyFactory. The Builder collects the
 * password, key length and salt, uses 1000 iterations and PBKDF2WithHmacSHA1, and passes them to
 * the constructor. deriveKey() then computes the key each time it is called, and the bytes suit
 * AesCipher.Builder.setKey.
 */
package app.crypto;

import androidx.annotation.NonNull;

import app.ad.util.AdLog;

import java.nio.charset.Charset;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class KeyDeriver {
    private static final String TAG = KeyDeriver.class.getSimpleName();

    public static class Builder {
        final String password;
        byte[] salt;
        final int keyLength;
        int iterations = 1000;
        String algorithm = "PBKDF2WithHmacSHA1";

        public Builder(@NonNull String password, int keyLength) {
            Charset defCharset = Charset.defaultCharset();
            this.password = password;
            this.keyLength = keyLength;
        }

        public KeyDeriver build() {
            // setSalt must run before build, so a missing salt fails here rather than at derive
            // time.
            if (null == salt) throw new IllegalStateException("secureSalt must not be null");
            return new KeyDeriver(password, keyLength, salt, iterations, algorithm);
        }

        public Builder setSalt(byte[] salt) {
            this.salt = salt;
            return this;
        }
    }

    final String password;
    /**
     * Length in bits, as PBEKeySpec takes it: 128 yields 16 key bytes and 256 yields 32.
     */
    final int keyLength;
    final int iterations;
    final byte[] salt;
    final String algorithm;

    public KeyDeriver(String password, int keyLength, byte[] salt, int iterations, String algorithm) {
        this.password = password;
        this.keyLength = keyLength;
        this.salt = salt;
        this.iterations = iterations;
        this.algorithm = algorithm;
    }

    public byte[] deriveKey() {
        byte[] newKey = null;
        // The public constructor skips the builder's check, so a null salt is rejected again here.
        if (null != salt) {
            try {
                PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(),
                        salt, iterations, keyLength);
                SecretKeyFactory keyFactory = SecretKeyFactory
                        .getInstance(algorithm);
                newKey = keyFactory.generateSecret(keySpec)
                        .getEncoded();
            } catch (Exception e) {
                AdLog.error(TAG, "deriveKey: ", e);
                // An unknown algorithm name or a bad spec is logged and rethrown unchecked.
                throw new RuntimeException(e);
            }
        } else {
            throw new IllegalStateException("secureSalt must not be null");
        }
        return newKey;
    }
}

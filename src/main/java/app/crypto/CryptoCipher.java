/*
 * Holds an Encryptor and a Decryptor and exposes only their null-on-failure string methods.
 * Callers of any subclass, such as AesCipher, get null instead of an exception when conversion or
 * the cipher fails.
 */
package app.crypto;

import androidx.annotation.Nullable;

public abstract class CryptoCipher {
    protected final Encryptor encryptor;
    protected final Decryptor decryptor;

    protected CryptoCipher(Encryptor encryptor, Decryptor decryptor) {
        this.encryptor = encryptor;
        this.decryptor = decryptor;
    }

    @Nullable
    public String decryptSafe(String encrypted) {
        return decryptor.decryptSafe(encrypted);
    }

    @Nullable
    public String decryptEncodedSafe(String encryptedAndBase64Encoded) {
        return decryptor.decryptEncodedSafe(encryptedAndBase64Encoded);
    }

    @Nullable
    public String encryptSafe(String string) {
        return encryptor.encryptSafe(string);
    }

    @Nullable
    public String encryptEncodedSafe(String string) {
        return encryptor.encryptEncodedSafe(string);
    }
}

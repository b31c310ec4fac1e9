/*
 * Base for encryption: subclasses supply doEncrypt on bytes. This class encodes the input string
 * with the chosen charset, runs it through the synchronized encrypt and turns the result into text
 * with ByteCodec: toText for encryptString and encode for encryptEncoded. The Safe variants catch
 * any Exception, log it through AdLog and return null.
 */
package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.util.AdLog;
import app.core.util.ByteCodec;

import java.nio.charset.Charset;

public abstract class Encryptor {
    private final Charset charset;

    public Encryptor() {
        this(null);
    }

    public Encryptor(@Nullable Charset charset) {
        // A null charset falls back to the platform default, and AesCipher's encryptor passes
        // null.
        this.charset = null != charset ? charset : Charset.defaultCharset();
    }

    @NonNull
    protected abstract byte[] doEncrypt(byte[] unencrypted) throws Exception;

    /**
     * Serialises calls on this instance, which AesCipher relies on because its doEncrypt reuses
     * one Cipher.
     */
    public final synchronized byte[] encrypt(byte[] unencrypted) throws Exception {
        return doEncrypt(unencrypted);
    }

    public final String encryptString(String string) throws Exception {
        final byte[] unencryptedBytes = string.getBytes(charset);
        final byte[] encrypted = encrypt(unencryptedBytes);
        return ByteCodec.toText(encrypted);
    }

    public final String encryptEncoded(String string) throws Exception {
        final byte[] unencryptedBytes = string.getBytes(charset);
        final byte[] encrypted = encrypt(unencryptedBytes);
        return ByteCodec.encode(encrypted);
    }

    @Nullable
    public final String encryptSafe(String string) {
        try {
            return encryptString(string);
        } catch (Exception e) {
            AdLog.exception(e);
        }
        return null;
    }

    @Nullable
    public final String encryptEncodedSafe(String string) {
        try {
            return encryptEncoded(string);
        } catch (Exception e) {
            AdLog.exception(e);
        }
        return null;
    }
}

/*
 * Base for decryption: subclasses supply doDecrypt on bytes. This class turns the input string
 * into bytes through ByteCodec, runs them through the synchronized decrypt and builds the result
 * string with the chosen charset. decryptString uses ByteCodec.toBytes while decryptEncoded uses
 * ByteCodec.decode, and the Safe variants log any Exception through AdLog and return null.
 */
package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.util.AdLog;
import app.core.util.ByteCodec;

import java.nio.charset.Charset;

public abstract class Decryptor {
    private final Charset charset;

    public Decryptor() {
        this(null);
    }

    public Decryptor(@Nullable Charset charset) {
        // A null charset falls back to the platform default, and AesCipher's decryptor passes
        // null.
        this.charset = null != charset ? charset : Charset.defaultCharset();
    }

    @NonNull
    protected abstract byte[] doDecrypt(byte[] encrypted) throws Exception;

    /**
     * Locks on this instance, so a doDecrypt that reuses one Cipher is never run by two threads at
     * once.
     */
    public final synchronized byte[] decrypt(byte[] encrypted) throws Exception {
        return doDecrypt(encrypted);
    }

    public final String decryptString(String encryptedAndBase64Encoded) throws Exception {
        final byte[] decrypted = decrypt(ByteCodec.toBytes(encryptedAndBase64Encoded));
        return new String(decrypted, charset);
    }

    @Nullable
    public final String decryptSafe(String encrypted) {
        try {
            return decryptString(encrypted);
        } catch (Exception e) {
            AdLog.exception(e);
        }
        return null;
    }

    public final String decryptEncoded(String encryptedAndBase64Encoded) throws Exception {
        final byte[] decrypted = decrypt(ByteCodec.decode(encryptedAndBase64Encoded));
        return new String(decrypted, charset);
    }

    @Nullable
    public final String decryptEncodedSafe(String encryptedAndBase64Encoded) {
        try {
            return decryptEncoded(encryptedAndBase64Encoded);
        } catch (Exception e) {
            AdLog.exception(e);
        }
        return null;
    }
}

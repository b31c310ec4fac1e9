/*
 * Builds an AES CryptoCipher from a raw key. build() makes one encrypting and one decrypting
 * javax.crypto Cipher for AES/ECB/PKCS5Padding. It wraps each Cipher in an Encryptor or Decryptor
 * subclass, which CryptoCipher then exposes as string methods. setKey must be called before build.
 */
package app.crypto;

import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密操作类
 */
public class AesCipher extends CryptoCipher {
    public static class Builder {
        String mode = "ECB";
        String padding = "PKCS5Padding";
        byte[] key;

        public Builder() {
            Charset defCharset = Charset.defaultCharset();
        }

        public Builder setKey(byte[] key) {
            this.key = key;
            return this;
        }

        public AesCipher build() {
            try {
                // A null key makes SecretKeySpec throw, and a key that is not 16, 24 or 32 bytes
                // long makes init reject it; both come out as the RuntimeException below.
                SecretKey secretKey = new SecretKeySpec(key, "AES");
                final String algorithm = "AES/" + mode + "/" + padding;

                final Cipher encryptCipher = Cipher.getInstance(algorithm);
                encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                final Cipher decryptCipher = Cipher.getInstance(algorithm);
                decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);

                return new AesCipher(new Encryptor(null) {
                    @NonNull
                    @Override
                    protected byte[] doEncrypt(byte[] bytes) throws Exception {
                        // Each call re-initialises the one shared Cipher with the same key before
                        // doFinal. Encryptor.encrypt is synchronized, so two threads never drive
                        // this Cipher at once.
                        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                        return encryptCipher.doFinal(bytes);
                    }
                }, new Decryptor(null) {
                    @NonNull
                    @Override
                    protected byte[] doDecrypt(byte[] bytes) throws Exception {
                        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
                        return decryptCipher.doFinal(bytes);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "build: ", e);
                throw new RuntimeException(e);
            }
        }
    }

    private static final String TAG = AesCipher.class.getSimpleName();

    private AesCipher(Encryptor encryptor, Decryptor decryptor) {
        super(encryptor, decryptor);
    }
}

/*
 * Builds and runs HMAC signers over the javax.crypto Mac API. createMac checks the key, resolves
 * the algorithm name and initialises a Mac. The SHA-256 overload feeds sign, and signStrings
 * encodes both strings as UTF-8 before signing. Checked JCA exceptions and state errors come out
 * as IllegalArgumentException, so callers deal with one unchecked type.
 */
package app.reward.crypto;

import org.apache.commons.codec.digest.HmacAlgorithms;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class to create MACs.
 */
public class HmacUtils {

    /**
     * A new Mac is built on every call, so calls share no state; the result is the 32-byte
     * HMAC-SHA256 of text under key.
     */
    public static byte[] sign(final byte[] key, final byte[] text) {
        try {
            Mac mac = createMacSha256(key);
            return mac.doFinal(text);
        } catch (final IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Mac createMacSha256(final byte[] key) {
        return createMac(HmacAlgorithms.HMAC_SHA_256, key);
    }

    public static Mac createMac(final HmacAlgorithms algorithm, final byte[] key) {
        // The enum's toString gives the JCA name; for example, HMAC_SHA_256 becomes "HmacSHA256".
        return createMac(algorithm.toString(), key);
    }

    public static Mac createMac(final String algorithm, final byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }
        try {
            // The same name serves as both the key algorithm and the Mac algorithm; an empty key
            // array makes SecretKeySpec throw IllegalArgumentException here.
            final SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            final Mac mac = Mac.getInstance(algorithm);
            mac.init(keySpec);
            return mac;
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (final InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] signStrings(final String key, final String data) {
        // A null key becomes a null array and is rejected in createMac with "Null key".
        return sign(toUtf8Bytes(key), toUtf8Bytes(data));
    }

    public static byte[] toBytes(final String data, final Charset charset) {
        return data == null ? null : data.getBytes(charset);
    }

    public static byte[] toUtf8Bytes(final String data) {
        return toBytes(data, Charset.forName("UTF-8"));
    }
}

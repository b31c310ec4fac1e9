/*
 * Checks AesCipher with keys from KeyDeriver. Text must survive encryption in both the hex and the
 * encoded forms, and a key from another salt must decrypt to null. A deriver built without a salt
 * must throw.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    private static AesCipher cipher(String password, byte salt) {
        // A 16-byte salt with every byte set to the given value, so the tests differ only by that
        // byte.
        byte[] saltBytes = new byte[16];
        java.util.Arrays.fill(saltBytes, salt);
        byte[] key = new KeyDeriver.Builder(password, 128).setSalt(saltBytes).build().deriveKey();
        return new AesCipher.Builder().setKey(key).build();
    }

    @Test
    public void roundTripsInBothEncodings() {
        AesCipher cipher = cipher("typeLong may the sun shine!", (byte) 7);
        String hex = cipher.encryptSafe("balance=42");
        String base64 = cipher.encryptEncodedSafe("balance=42");
        assertNotEquals("balance=42", hex);
        assertEquals("balance=42", cipher.decryptSafe(hex));
        assertEquals("balance=42", cipher.decryptEncodedSafe(base64));
    }

    @Test
    public void aKeyFromAnotherSaltCannotDecrypt() {
        String encrypted = cipher("typeLong may the sun shine!", (byte) 7).encryptEncodedSafe("balance=42");
        // Salt bytes 7 and 8 give different keys, and the safe decrypt returns null instead of
        // throwing.
        assertNull(cipher("typeLong may the sun shine!", (byte) 8).decryptEncodedSafe(encrypted));
    }

    @Test(expected = IllegalStateException.class)
    public void aKeyNeedsASalt() {
        new KeyDeriver.Builder("password", 128).build();
    }
}

/*
 * Signs a record's sign text with the key given at construction, and accepts a record only when
 * its stored signature equals a fresh signature of that text.
 */
package dalnetro.sdk.sign;

import app.query.KeyParser;

/**
 * Signs and checks stored records with the per-install key that ConfigManager makes.
 */
public class SessionSigner implements Signer.QueryConfig {

    private final String key;

    public SessionSigner(String key) {
        this.key = key;
    }

    public String sign(KeyParser record) {
        return Signer.sign(key, record.getSignText());
    }

    @Override
    public boolean accept(KeyParser record) {
        String signature = record.getSignature();
        // A record with no signature is rejected without signing.
        return signature != null && signature.equals(sign(record));
    }
}

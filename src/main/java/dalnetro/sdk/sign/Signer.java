/*
 * Signs text with a key through HmacUtils and turns the resulting bytes into text with ByteCodec;
 * the nested QueryConfig is the type record filters take.
 */
package dalnetro.sdk.sign;

import app.core.util.ByteCodec;
import app.query.KeyParser;
import app.reward.crypto.HmacUtils;

/**
 * HMAC-SHA256 signatures, as hex text: the API requests are signed with the API secret, the
 * stored records with the per-install session key.
 */
public class Signer {

    /** The filter of stored records: it takes only records whose signature is its own. */
    public interface QueryConfig extends KeyParser.QueryConfig {
    }

    public static String sign(String key, String text) {
        // The same key and text always give the same string, which is what lets SessionSigner
        // check a record by signing it again.
        return ByteCodec.toText(HmacUtils.signStrings(key, text));
    }
}

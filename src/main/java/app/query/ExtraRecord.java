/*
 * A plain row of id, key and value, with no behaviour and no signature.
 */
package app.query;

/** A key and its value, kept beside the transactions. */
public class ExtraRecord {
    public long id;
    public String key;
    public String value;
}

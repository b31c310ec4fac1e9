/*
 * Pairs the text a signature covers with the stored signature; QueryConfig decides for each record
 * whether a query keeps it.
 */
package app.query;

/**
 * A stored record that carries its own signature, so that a record not written by this install
 * (or changed since) can be left out of the sums.
 */
public interface KeyParser {

    /** The text that the signature covers. */
    String getSignText();

    String getSignature();

    /** Which records a query takes. */
    interface QueryConfig {
        boolean accept(KeyParser record);
    }
}

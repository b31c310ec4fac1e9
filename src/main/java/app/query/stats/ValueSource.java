package app.query.stats;

/**
 * Read-only view of a record's type, from value and change amount.
 */
public interface ValueSource {
    int getType();

    int getFrom();

    float getDeltaValue();
}

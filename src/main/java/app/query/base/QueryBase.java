/*
 * Base DbLoader holding the query config its subclasses filter records with.
 */
package app.query.base;

import app.query.DbLoader;
import app.query.KeyParser;

public abstract class QueryBase<T> implements DbLoader<T> {
    public KeyParser.QueryConfig config;

    public QueryBase(KeyParser.QueryConfig config) {
        this.config = config;
    }
}

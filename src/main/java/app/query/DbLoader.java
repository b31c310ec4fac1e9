/*
 * A single query step that takes the DbManager and returns its result, passing DbException
 * through.
 */
package app.query;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

/** Reads one result from the database. */
public interface DbLoader<T> {
    T load(DbManager db) throws DbException;
}

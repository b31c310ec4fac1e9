/*
 * Checked exception that the db code wraps SQL and reflection failures in.
 */
package core.xmate.db;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}

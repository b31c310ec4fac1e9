/*
 * Streams a cursor's rows to a listener through an optional filter.
 */
package app.query;

import core.xmate.db.sqlite.CursorIterator;

import app.util.callback.ClickListener;

public final class RecordQueries {

    private RecordQueries() {
    }

    /** Hands each record of the cursor that the config accepts to the listener. */
    public static void query(KeyParser.QueryConfig config, CursorIterator cursor, ClickListener<KeyParser> listener) {
        try {
            while (cursor.hasNext()) {
                Object entity = cursor.next();
                // A null config accepts every record, and rows that are not KeyParser are skipped
                // without notice.
                if (entity instanceof KeyParser && (config == null || config.accept((KeyParser) entity))) {
                    listener.onClick((KeyParser) entity);
                }
            }
        } finally {
            // The cursor is closed even when the listener or the config throws.
            cursor.close();
        }
    }
}

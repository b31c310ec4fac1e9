/*
 * Turns each row of a cursor into a new instance of one class, filling the fields
 * DbManager.columns gives from the columns of the same name. The cursor is moved one row ahead so
 * hasNext is known without reading, and it is closed as soon as the rows run out or close is
 * called.
 */
package core.xmate.db.sqlite;

import android.database.Cursor;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.NoSuchElementException;

import core.xmate.db.DbManager;

/**
 * Walks a cursor's rows as entities of one class; closes the cursor at the end.
 */
public class CursorIterator implements Iterator<Object>, Closeable {

    private final Cursor cursor;
    private final Class<?> type;
    private boolean hasNext;

    public CursorIterator(Cursor cursor, Class<?> type) {
        this.cursor = cursor;
        this.type = type;
        // The first move happens here, so an empty result closes the cursor at once and hasNext
        // starts false.
        this.hasNext = cursor.moveToFirst();
        if (!hasNext) {
            cursor.close();
        }
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Object next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        try {
            Object entity = type.newInstance();
            for (Field field : DbManager.columns(type)) {
                int index = cursor.getColumnIndex(field.getName());
                // A missing or NULL column leaves the field at the value the class's no-argument
                // constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    // Stored 0 reads as false and any other number as true, matching the 1 or 0
                    // that save writes.
                    field.set(entity, cursor.getInt(index) != 0);
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            // The cursor moves only after every field of this row is read, so one entity never
            // mixes two rows.
            hasNext = cursor.moveToNext();
            if (!hasNext) {
                cursor.close();
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            // On a reflection failure the cursor is closed before the exception leaves.
            close();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        hasNext = false;
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}

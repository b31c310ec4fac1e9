/*
 * Maps plain classes to SQLite tables by reflection: columns gives a class's stored fields,
 * createTableIfNotExist turns them into a table, save inserts one object and fills its id, and a
 * selector reads all rows back through CursorIterator. Writing and reading both use the same
 * column list, so the same rules about which fields are stored hold on both sides.
 */
package core.xmate.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import core.xmate.db.sqlite.CursorIterator;

/**
 * Tables of plain classes: one column per instance field, named as the field; a field "id" of
 * type long or int is the row id. Values always go in as parameters.
 */
public class DbManager {

    public final SQLiteDatabase db;

    public DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Only the simple name is used, so two classes with the same simple name in different packages
     * share one table.
     */
    public static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields returns only the fields the class itself declares, not inherited ones,
        // in an order the platform does not guarantee.
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                continue;
            }
            // Made accessible here so save and CursorIterator can read and write private fields.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    public static boolean isId(Field field) {
        // A field named id of another type, such as String or Long, is stored as an ordinary
        // column.
        return field.getName().equals("id") && (field.getType() == long.class || field.getType() == int.class);
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(type)).append("\" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Class<?> t = field.getType();
            // Whole numbers and booleans get INTEGER and everything else gets TEXT; e.g. fields
            // long id, String name, boolean done give "id" INTEGER PRIMARY KEY AUTOINCREMENT,
            // "name" TEXT, "done" INTEGER.
            boolean integer = t == int.class || t == long.class || t == boolean.class
                    || t == Integer.class || t == Long.class || t == Boolean.class;
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ")
                    .append(isId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : integer ? "INTEGER" : "TEXT");
        }
        try {
            // An existing table is left as it is, so fields added to the class later get no column
            // from here.
            db.execSQL(sql.append(")").toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity and sets its id field to the new row id. */
    public void save(Object entity) throws DbException {
        List<Field> fields = columns(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        Field idField = null;
        try {
            for (Field field : fields) {
                // The id field is left out of the insert so SQLite chooses the row id.
                if (isId(field)) {
                    idField = field;
                    continue;
                }
                Object value = field.get(entity);
                // Booleans are written as 1 or 0 to match their INTEGER column; other values are
                // bound as they are.
                if (value instanceof Boolean) {
                    value = ((Boolean) value) ? 1 : 0;
                }
                names.append(names.length() == 0 ? "" : ", ").append('"').append(field.getName()).append('"');
                marks.append(marks.length() == 0 ? "?" : ", ?");
                args.add(value);
            }
            db.execSQL("INSERT INTO \"" + tableName(entity.getClass()) + "\" (" + names + ") VALUES (" + marks + ")",
                    args.toArray());
            if (idField != null) {
                // last_insert_rowid gives the row id of this connection's latest insert, which is
                // why it is read right after the insert.
                Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
                try {
                    if (cursor.moveToFirst()) {
                        if (idField.getType() == long.class) {
                            idField.setLong(entity, cursor.getLong(0));
                        } else {
                            // An int id field gets the row id read as an int.
                            idField.setInt(entity, cursor.getInt(0));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (IllegalAccessException | RuntimeException e) {
            // Reflection and SQL failures both leave as DbException; a failure while reading the
            // id comes after the row is already inserted.
            throw new DbException(e);
        }
    }

    public <T> Selector<T> selector(Class<T> type) {
        return new Selector<>(this, type);
    }

    public static class Selector<T> {
        final DbManager manager;
        final Class<T> type;

        Selector(DbManager manager, Class<T> type) {
            this.manager = manager;
            this.type = type;
        }

        public CursorIterator queryIterator() throws DbException {
            try {
                // Reads every row of the type's table; the returned iterator owns the cursor and
                // closes it.
                Cursor cursor = manager.db.rawQuery("SELECT * FROM \"" + tableName(type) + "\"", null);
                return new CursorIterator(cursor, type);
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
        }
    }
}

/*
 * Runs a list of schema step classes through an SQLiteOpenHelper whose version is the list size: a
 * new database runs every step from index 0, an older one runs the steps from its old version on.
 * get opens the writable database once and shares one DbManager, and that first open is where the
 * steps run.
 */
package core.xmate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A database whose version is the number of its upgrade steps: opening it runs each step not run
 * yet, in order.
 */
public abstract class AutoDb {

    /** One step of the schema. */
    public interface IVersion {
        void onUpgrade(DbManager manager) throws DbException;
    }

    private final List<Class<? extends IVersion>> versions;
    private final SQLiteOpenHelper helper;
    private volatile DbManager manager;

    public AutoDb(Context context, String dbName, List<Class<? extends IVersion>> versionInfos) {
        this.versions = versionInfos;
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null,
                Math.max(1, versionInfos.size())) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                upgrade(db, 0);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                upgrade(db, oldVersion);
            }
        };
    }

    void upgrade(SQLiteDatabase db, int from) {
        DbManager dbManager = new DbManager(db);
        for (int i = from; i < versions.size(); i++) {
            try {
                // Each step is built with its no-argument constructor; any failure stops the loop
                // and is rethrown unchecked, so opening the database fails.
                versions.get(i).newInstance().onUpgrade(dbManager);
            } catch (Exception e) {
                throw new IllegalStateException("Upgrade step " + i + " failed", e);
            }
        }
    }

    public DbManager get() {
        // Double-checked locking on the volatile field makes only one DbManager even when threads
        // race.
        if (manager == null) {
            synchronized (this) {
                if (manager == null) {
                    manager = new DbManager(helper.getWritableDatabase());
                }
            }
        }
        return manager;
    }
}

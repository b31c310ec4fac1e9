/*
 * Holds one database per process. getInstance lazily builds a single Db on the application
 * context, with a file name that includes the client SDK type. It registers SchemaUpgrade so the
 * transaction and extra record tables exist.
 */
package com.cs.bd.dalnetro.core.db;

import android.content.Context;

import core.xmate.db.AutoDb;
import core.xmate.db.DbException;
import core.xmate.db.DbManager;

import app.query.TransactionRecord;
import app.query.ExtraRecord;

import app.helper.config.ConfigManager;

import dalnetro.sdk.SdkParams;

import java.util.ArrayList;
import java.util.List;

public class Db extends BaseDb {

  public static volatile Db sInstance;
  public static final String DB_NAME = "lucky_dog_sdk-" + SdkParams.getClientSdkType() + ".db";
  public static final List<Class<? extends AutoDb.IVersion>> UPGRADES = new ArrayList<>();

  static {
    UPGRADES.add(SchemaUpgrade.class);
  }

  public static Db getInstance(Context context) {
    // Double-checked locking on the volatile field means only the first callers pay for
    // synchronization; later calls return the cached instance directly.
    if (sInstance == null) {
      synchronized (Db.class) {
        if (sInstance == null) {
          sInstance = new Db(context.getApplicationContext());
        }
      }
    }
    return sInstance;
  }

  public Db(Context c) {
    super(c, DB_NAME, UPGRADES);
    c.getApplicationContext();
    ConfigManager.getInstance(c).getSessionInfo();
  }


  // 数据库升级配置都放这里
  public static class SchemaUpgrade implements AutoDb.IVersion {
    @Override
    public void onUpgrade(DbManager manager) throws DbException {
      // createTableIfNotExist lets this run against an existing database without failing on tables
      // already present.
      manager.createTableIfNotExist(TransactionRecord.class);
      manager.createTableIfNotExist(ExtraRecord.class);
    }
  }
}

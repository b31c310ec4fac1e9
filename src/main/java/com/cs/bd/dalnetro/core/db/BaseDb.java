/*
 * Base for the SDK databases that adds runQuery, which wraps a DbLoader into a deferred QueryTask.
 */
package com.cs.bd.dalnetro.core.db;

import android.content.Context;

import core.xmate.db.AutoDb;

import app.query.DbLoader;

import app.core.task.TaskFactory;

import java.util.List;

public abstract class BaseDb extends AutoDb {

  public BaseDb(Context context, String dbName, List<Class<? extends AutoDb.IVersion>> versionInfos) {
    super(context, dbName, versionInfos);
  }


  public abstract static class QueryTask<Result> extends TaskFactory<Void, Result> {
  }


  public <T> QueryTask<T> runQuery(final DbLoader<T> loader) {
    return new QueryTask<T>() {
      @Override
      public T apply(Void unused) throws Exception {
        // The loader runs only when the task's apply is invoked and receives whatever get() from
        // AutoDb returns; any exception it throws propagates out of apply.
        return loader.load(get());
      }
    };
  }
}

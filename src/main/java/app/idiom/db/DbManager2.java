/*
 * Provides the app's idiom SQLite database and small helpers that work on it. openDatabase copies
 * idiom.db from assets into the app's database folder on first use, then opens that file. The
 * static methods take the open SQLiteDatabase as an argument. query runs raw SQL and turns each
 * row into an object through mapRow, which maps only the idiom_List table, into IdiomRecord. The
 * count methods and execSql support the read-flag bookkeeping in IdiomQuestionImpl.
 */
package app.idiom.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * DB 读取
 */
public class DbManager2 {

    public Context context;

    public DbManager2(Context context){
        this.context =context;
    }
    /**
     * Each call returns a new handle, and the caller owns it and must close it. The asset copy
     * runs only when the target file is absent, so read flags written later survive restarts.
     */
    public SQLiteDatabase openDatabase() {
        String databaseFilename = this.context.getDatabasePath("idiom.db").toString();
        System.out.println(databaseFilename);

        File dir = new File(databaseFilename);
        if (!dir.exists()) {
            try {
                // 首次使用时从 assets 复制数据库
                dir.getParentFile().mkdirs();
                FileOutputStream os = new FileOutputStream(databaseFilename);
                InputStream is = this.context.getAssets().open("idiom.db");
                byte[] buffer = new byte[1024];
                int count =0;
                while ((count = is.read(buffer))!=-1){
                    os.write(buffer, 0, count);
                }
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes a partly written file, so the next call finds it missing and copies
                // again instead of opening a truncated database.
                dir.delete();
            }
        }
        return SQLiteDatabase.openDatabase(databaseFilename, null, Context.MODE_PRIVATE);
    }

    public Context getContext(){
        return this.context;
    }

    /**
     * Returns count(*) of rows with is_read = 1 as text, such as "37". refresh compares this text
     * with countIdioms as strings.
     */
    public static String countReadIdioms(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("select count(*) from idiom_List where is_read =1",null);
        cursor.moveToFirst();
        String count = cursor.getString(0);
        cursor.close();
        return count;
    }

    /**
     * 加载所有成语的总数
     */
    public static String countIdioms(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("select count(*) from idiom_List",null);
        cursor.moveToFirst();
        String count = cursor.getString(0);
        cursor.close();
        return count;
    }

    /**
     * 执行Sql
     */
    public static void execSql(SQLiteDatabase db ,String sql){
        // The statement runs in its own transaction. If execSQL throws, setTransactionSuccessful
        // is skipped, endTransaction rolls back, and the exception reaches the caller.
        db.beginTransaction();
        try{
            db.execSQL(sql);
            db.setTransactionSuccessful();
            System.out.println("Operationed Suceesful");
        }finally {
            db.endTransaction();
        }
    }
    /*根据条件查找数据*/
    public static <T> List<T> query(SQLiteDatabase db,String sheet ,@NonNull String sql, @Nullable String[] selectionArgs) {
        Cursor cursor = db.rawQuery(sql,selectionArgs);

        try {
            List<T> list = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {

                do {
                    Object bean = mapRow(sheet, cursor);
                    // Rows that mapRow returns null for are dropped, so any sheet other than
                    // idiom_List gives an empty list. The cast to T is unchecked and holds only
                    // when T is IdiomRecord.
                    if (null != bean) list.add((T) bean);

                } while (cursor.moveToNext());
            }
            Logger.d("DbManager", "query successful");
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * The sheet name must match "idiom_List" exactly, case included. Columns are read by name, so
     * the SELECT must return all six.
     */
    public static Object mapRow(String sheet, Cursor cursor) {
        if (sheet.equals("idiom_List")){
            IdiomRecord idiomRecord = new IdiomRecord(
                    cursor.getInt(cursor.getColumnIndex("idiomId"))
                    ,cursor.getString(cursor.getColumnIndex("firstIdiom"))
                    ,cursor.getString(cursor.getColumnIndex("secondIdiom"))
                    ,cursor.getString(cursor.getColumnIndex("common"))
                    ,cursor.getString(cursor.getColumnIndex("options"))
                    ,cursor.getInt(cursor.getColumnIndex("is_read"))
            );
            return idiomRecord;
        }

        return null;
    }
}

/*
 * Creates the task table and its taskid index on the first open. On the upgrade from version 1 to
 * 2 it empties the table and runs the create statements again, catching and printing each step's
 * exception so the upgrade goes on. Other version pairs change nothing.
 */
package com.youku.pgc.qssk.downloader.modle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youku.framework.utils.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "DB_DOWNLOAD";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored old version.
     */
    private static final int VERSION = 2;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelperonCreate", "create table ");
        db.execSQL(DBStatment.SQL_CREATE_TABLE);
        db.execSQL(DBStatment.SQL_CREATE_INDEX_TASKID);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1 && newVersion == 2) {
            try {
                // A null where clause removes every task row, so saved progress is lost on this
                // upgrade.
                db.delete(DBStatment.TABLE_NAME, null, null);
                Log.d("DBHelperonUpgrade", "delete table ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL(DBStatment.SQL_CREATE_TABLE);
                db.execSQL(DBStatment.SQL_CREATE_INDEX_TASKID);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}

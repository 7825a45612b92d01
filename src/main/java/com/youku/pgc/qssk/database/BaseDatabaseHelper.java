package com.youku.pgc.qssk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's database helpers: opens the database once and hands back the open handle.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

	public BaseDatabaseHelper(Context context, String dbName, int curVersion) {
		super(context, dbName, null, curVersion);
	}

	/** The given handle while it is open, else a newly opened writable one. */
	protected static SQLiteDatabase open(SQLiteOpenHelper helper, SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			return db;
		}
		return helper.getWritableDatabase();
	}

	protected static void closeDB(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
}

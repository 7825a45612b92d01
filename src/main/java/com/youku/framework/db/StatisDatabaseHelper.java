/*
 * Keeps per-key integer totals in a one-table SQLite database. setmContext has to be called before
 * getInstance, which then builds the helper lazily from that context. incStaticValue adds to a
 * key's total and creates the row on a key's first use.
 */
package com.youku.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Counts usage statistics (start-ups, taps on features) in a local database: one running total
 * per key.
 */
public class StatisDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "statis.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE = "statis";
    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";

    private static Context mContext;
    private static StatisDatabaseHelper sInstance;

    private StatisDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Replacing the context drops the current helper, so the next getInstance opens one on the new
     * context.
     */
    public static synchronized void setmContext(Context context) {
        mContext = context.getApplicationContext();
        sInstance = null;
    }

    public static synchronized StatisDatabaseHelper getInstance() {
        if (sInstance == null) {
            sInstance = new StatisDatabaseHelper(mContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, " + COL_VALUE
                + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds value to the key's total; a value that is not a number adds nothing. */
    public static void incStaticValue(String key, String value) {
        try {
            // Surrounding spaces are trimmed, so " 3 " adds 3.
            incStaticValue(key, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
        }
    }

    public static synchronized void incStaticValue(String key, int value) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        // Update followed by insert-or-ignore gives an upsert: for a known key the UPDATE adds
        // value and the insert is ignored on the key conflict; for a new key the UPDATE matches
        // nothing and the insert creates it. Adding 2, then 3, to a new key leaves 5. The method
        // lock keeps the pair from interleaving with another call.
        db.execSQL("UPDATE " + TABLE + " SET " + COL_VALUE + " = " + COL_VALUE + " + ? WHERE " + COL_KEY + " = ?",
                new Object[]{value, key});
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_VALUE, value);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}

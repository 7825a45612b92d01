package com.youku.emoticons.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;

import java.util.ArrayList;

/**
 * The emoticon sets and their emoticons, kept in SQLite.
 */
public class DBHelper {
    private static final String DB_NAME = "emoticons.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_SET = "emoticonset";
    private static final String TABLE_BEAN = "emoticons";

    private final OpenHelper mOpenHelper;

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_SET + " (id INTEGER PRIMARY KEY, type INTEGER, name TEXT, line INTEGER,"
                    + " row INTEGER, iconUri TEXT, iconName TEXT, isShowDelBtn INTEGER, itemPadding INTEGER,"
                    + " horizontalSpacing INTEGER, verticalSpacing INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_BEAN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, setId INTEGER,"
                    + " eventType INTEGER, iconUri TEXT, content TEXT, msgUri TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DBHelper(Context context) {
        mOpenHelper = new OpenHelper(context);
    }

    public synchronized void removeAllEmoticonBeans() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.delete(TABLE_BEAN, null, null);
        db.delete(TABLE_SET, null, null);
    }

    /** Stores the set under id, replacing a set stored there before. */
    public synchronized void insertEmoticonSet(int id, EmoticonSetBean set) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = { String.valueOf(id) };
            db.delete(TABLE_BEAN, "setId=?", args);
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("type", set.type);
            cv.put("name", set.name);
            cv.put("line", set.line);
            cv.put("row", set.row);
            cv.put("iconUri", set.iconUri);
            cv.put("iconName", set.iconName);
            cv.put("isShowDelBtn", set.isShowDelBtn ? 1 : 0);
            cv.put("itemPadding", set.itemPadding);
            cv.put("horizontalSpacing", set.horizontalSpacing);
            cv.put("verticalSpacing", set.verticalSpacing);
            db.insertWithOnConflict(TABLE_SET, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (set.emoticonList != null) {
                for (EmoticonBean bean : set.emoticonList) {
                    ContentValues bv = new ContentValues();
                    bv.put("setId", id);
                    bv.put("eventType", bean.eventType);
                    bv.put("iconUri", bean.iconUri);
                    bv.put("content", bean.content);
                    bv.put("msgUri", bean.msgUri);
                    db.insert(TABLE_BEAN, null, bv);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<EmoticonSetBean> queryAllEmoticonSet() {
        return queryEmoticonSet();
    }

    /** Every set whose type is not one of exceptType, in id order, each with its emoticons. */
    public synchronized ArrayList<EmoticonSetBean> queryEmoticonSet(Integer... exceptType) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        StringBuilder where = new StringBuilder();
        String[] args = new String[exceptType == null ? 0 : exceptType.length];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "type NOT IN (?" : ",?");
            args[i] = String.valueOf(exceptType[i]);
        }
        if (args.length > 0) {
            where.append(")");
        }
        ArrayList<EmoticonSetBean> sets = new ArrayList<EmoticonSetBean>();
        Cursor c = db.query(TABLE_SET, null, args.length > 0 ? where.toString() : null, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                EmoticonSetBean set = new EmoticonSetBean(c.getString(c.getColumnIndex("name")),
                        c.getInt(c.getColumnIndex("line")), c.getInt(c.getColumnIndex("row")),
                        c.getString(c.getColumnIndex("iconUri")), c.getString(c.getColumnIndex("iconName")),
                        c.getInt(c.getColumnIndex("isShowDelBtn")) != 0, c.getInt(c.getColumnIndex("itemPadding")),
                        c.getInt(c.getColumnIndex("horizontalSpacing")), c.getInt(c.getColumnIndex("verticalSpacing")));
                set.id = c.getInt(c.getColumnIndex("id"));
                set.type = c.getInt(c.getColumnIndex("type"));
                set.emoticonList = queryBeans(db, set);
                sets.add(set);
            }
        } finally {
            c.close();
        }
        return sets;
    }

    private ArrayList<EmoticonBean> queryBeans(SQLiteDatabase db, EmoticonSetBean set) {
        ArrayList<EmoticonBean> beans = new ArrayList<EmoticonBean>();
        Cursor c = db.query(TABLE_BEAN, null, "setId=?", new String[] { String.valueOf(set.id) }, null, null, "_id");
        try {
            while (c.moveToNext()) {
                EmoticonBean bean = new EmoticonBean(c.getLong(c.getColumnIndex("eventType")),
                        c.getString(c.getColumnIndex("iconUri")), c.getString(c.getColumnIndex("content")),
                        c.getString(c.getColumnIndex("msgUri")));
                bean.beanSet = set;
                beans.add(bean);
            }
        } finally {
            c.close();
        }
        return beans;
    }

    public synchronized void cleanup() {
        mOpenHelper.close();
    }
}

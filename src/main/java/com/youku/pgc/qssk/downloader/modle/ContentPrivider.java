/*
 * Exposes the download task table through a ContentProvider with three URI shapes: the whole table
 * (task), one row by numeric _id (task/#), and one row by task id (task/taskid/<id>). query,
 * update and delete accept all three, insert accepts only the table URI, and getType maps each
 * shape to a MIME string. Every write runs in a transaction that is marked successful only after
 * the database call returns, so a thrown exception rolls it back. An unmatched URI throws a
 * RuntimeException.
 */
package com.youku.pgc.qssk.downloader.modle;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.youku.framework.utils.Log;

public class ContentPrivider extends ContentProvider {
    private static final String TAG = "ContentPrivider";
    SQLiteOpenHelper sqLiteOpenHelper;
    UriMatcher uriMatcher;
    public static final String AUTHORITY = "com.belnelia.sdk.opentools.downloader.gcw";


    public static final String CONTENT_URL = "content://" + AUTHORITY + "/task";
    /**
     * Appending a task id gives a URI that matches ITEM_TASKID, for example CONTENT_URL_TASKID +
     * "/abc" becomes .../task/taskid/abc.
     */
    public static final String CONTENT_URL_TASKID = CONTENT_URL + "/taskid";

    public static final String MIME_TYPE_LIST = "vnd.android.cursor.dir/belnelia_download_list";

    public static final String MIME_TYPE_ITEM_ID = "vnd.android.cursor.item/belnelia_download_item";

    public static final String MIME_TYPE_ITEM_URL = "vnd.android.cursor.item/belnelia_download_item_url";
    public static final String MIME_TYPE_ITEM_TASKID = "vnd.android.cursor.item/belnelia_download_item_taskid";

    private static final int LIST = 1;
    private static final int ITEM_ID = 2;

    private static final int ITEM_TASKID = 3;


    @Override
    public boolean onCreate() {

        // Only the helper is built here; SQLiteOpenHelper opens or creates the database on the
        // first getReadableDatabase or getWritableDatabase call.
        sqLiteOpenHelper = new DBHelper(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "task", LIST);
        // # matches only a numeric segment. task/taskid/abc has three segments, so it cannot match
        // this pattern and reaches the * pattern below.
        uriMatcher.addURI(AUTHORITY, "task/#", ITEM_ID);
        uriMatcher.addURI(AUTHORITY, "task/" + DBStatment.FIELD_TASK_ID + "/*", ITEM_TASKID);


        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor queryCursor;
        Log.i(TAG, "query ");
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        int code = uriMatcher.match(uri);
        switch (code) {
            case LIST:
                // The table URI passes the caller's selection, arguments and sort order through
                // unchanged.
                queryCursor = db.query(DBStatment.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ITEM_ID:
                // parseId reads the last path segment as a long, and it is bound as an argument,
                // not concatenated into the SQL.
                long _id = ContentUris.parseId(uri);
                queryCursor = db.query(DBStatment.TABLE_NAME, projection, DBStatment.FIELD_ID + "=?", new String[]{String.valueOf(_id)}, null, null, sortOrder);
                break;
            case ITEM_TASKID:
                String taskID = uri.getLastPathSegment();
                queryCursor = db.query(DBStatment.TABLE_NAME, projection, DBStatment.FIELD_TASK_ID + "=?", new String[]{taskID}, null, null, sortOrder);
                break;
            default:
                // For an unmatched URI the code is UriMatcher.NO_MATCH, which is -1.
                throw new RuntimeException(" query unkonw uri  " + code);
        }
        return queryCursor;
    }

    @Override
    public String getType(Uri uri) {
        int code = uriMatcher.match(uri);
        String type;
        switch (code) {

            case LIST:
                type = MIME_TYPE_LIST;
                break;
            case ITEM_ID:
                type = MIME_TYPE_ITEM_ID;
                break;
            case ITEM_TASKID:
                type = MIME_TYPE_ITEM_TASKID;
                break;
            default:
                throw new RuntimeException(" getType unkonw uri  " + code);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.i(TAG, "insert " + values);
        long _id = -1;

        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int code = uriMatcher.match(uri);
            switch (code) {
                case LIST:
                    // db.insert returns -1 when the row cannot be added, for example a second row
                    // with the same taskid, which is UNIQUE. That -1 is then appended to the
                    // returned URI.
                    _id = db.insert(DBStatment.TABLE_NAME, null, values);
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new RuntimeException(" insert unkonw uri " + code);
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so the default branch's
            // throw rolls back.
            db.endTransaction();
        }
        Log.i(TAG, "insert " + _id);
        return ContentUris.withAppendedId(Uri.parse(CONTENT_URL), _id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.i(TAG, "delete ");
        int ret = 0;
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int code = uriMatcher.match(uri);
            switch (code) {
                case LIST:
                    Log.i(TAG, "delete all");
                    // A null selection deletes every row in the table.
                    ret = db.delete(DBStatment.TABLE_NAME, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case ITEM_ID:
                    long _id = ContentUris.parseId(uri);
                    Log.i(TAG, "delete _id = " + _id);
                    ret = db.delete(DBStatment.TABLE_NAME, DBStatment.FIELD_ID + "=?", new String[]{String.valueOf(_id)});
                    db.setTransactionSuccessful();

                    break;
                case ITEM_TASKID:
                    String taskID = uri.getLastPathSegment();
                    Log.i(TAG, "delete taskid = " + taskID);
                    ret = db.delete(DBStatment.TABLE_NAME, DBStatment.FIELD_TASK_ID + "=?", new String[]{taskID});
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new RuntimeException(" delete unkonw uri " + uri);
            }
        } finally {
            db.endTransaction();
        }
        return ret;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.i(TAG, "update " + values + " " + uri.getEncodedPath());

        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        int ret = 0;
        try {
            int code = uriMatcher.match(uri);
            Log.i(TAG, "update " + code);
            switch (code) {
                case LIST:
                    // The table URI applies values to every row the caller's selection matches, or
                    // to all rows when the selection is null.
                    ret = db.update(DBStatment.TABLE_NAME, values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case ITEM_ID:
                    long _id = ContentUris.parseId(uri);
                    Log.i(TAG, "update _id = " + _id);
                    ret = db.update(DBStatment.TABLE_NAME, values, DBStatment.FIELD_ID + "=?", new String[]{String.valueOf(_id)});
                    db.setTransactionSuccessful();
                    break;
                case ITEM_TASKID:
                    String taskID = uri.getLastPathSegment();
                    Log.i(TAG, "update taskid = " + taskID);
                    ret = db.update(DBStatment.TABLE_NAME, values, DBStatment.FIELD_TASK_ID + "=?", new String[]{taskID});
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new RuntimeException(" update unkonw uri " + uri);
            }
        } finally {
            db.endTransaction();
        }
        return ret;
    }

}

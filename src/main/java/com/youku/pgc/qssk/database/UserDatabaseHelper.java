/*
 * Stores per-user settings, profile attributes and owned mall items in a SQLite database, through
 * static methods that share one lazily built helper and one static database handle. The data
 * accessors call open() before querying, and open() also reruns the CREATE TABLE IF NOT EXISTS
 * statements, so the tables exist before any read or write. Settings and info rows are keyed by
 * (user_id, attr_name) and hold their values as text that is parsed on read. Reads fall back to 0,
 * "" or null when there is no current user id, no row, or an exception. Writes use REPLACE, so
 * writing the same key again overwrites the earlier value. destory() closes the handle and drops
 * the singleton, so the next access builds a fresh helper.
 */
package com.youku.pgc.qssk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.youku.framework.base.Application;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine.EItemCategory;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine.EItemStatus;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine.EItemType;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps.DBItem;
import com.youku.pgc.qssk.database.UserDatabaseStatement.ESetting;
import com.youku.pgc.qssk.database.UserDatabaseStatement.EUserInfoAttr;
import com.youku.pgc.qssk.database.UserDatabaseStatement.TableItemsColumns;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDatabaseHelper extends BaseDatabaseHelper {
	
	private static final String USER_DB_NAME = "user.db";
	/**
	 * Passed to the base helper as the current schema version; onUpgrade walks every step from the
	 * stored version up to this one.
	 */
	private static final int USER_DB_VERSION = 1;
	
	/**
	 * Built on the first getInstance call and cleared only by destory().
	 */
	private static UserDatabaseHelper instance = null;

	/**
	 * Holds the context from the first getInstance call; open() passes it back to getInstance to
	 * reach the same instance.
	 */
	private static Context context;
	/**
	 * Shared by every static accessor; onCreate and open() assign it, and destory() nulls it.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * Only the first call uses its argument, both to remember the context and to build the helper
	 * on the file PathUtils.geUserPath() + "user.db". Later calls return the existing instance
	 * whatever context they pass.
	 */
	private static UserDatabaseHelper getInstance( Context context ) {
		if ( instance == null ) {
			UserDatabaseHelper.context = context;
			instance = new UserDatabaseHelper( context, PathUtils.geUserPath() + USER_DB_NAME, USER_DB_VERSION );
		}
		return instance;
	}
	
	/**
	 * Exceptions raised while closing are printed and ignored, so the handle and the singleton are
	 * still reset.
	 */
	public static void destory() {
		if ( db != null ) {
			try {
				closeDB( db );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			db = null;
		}
		instance = null;
	}

	public UserDatabaseHelper( Context context, String dbName, int curVersion ) {		
		super( context, dbName, curVersion );
	}

	/**
	 * Both key-value tables use the primary key (user_id, attr_name), and the REPLACE statements
	 * below rely on that key to overwrite old values. Only info has the sync column, which the
	 * update methods fill from isChange. IF NOT EXISTS lets open() run this on every access
	 * without error.
	 */
	protected void initTables( SQLiteDatabase db ) {
		
		String sql = " CREATE TABLE IF NOT EXISTS setting ( "
						+ "user_id VARCHAR, "
						+ "attr_name VARCHAR, "
						+ "attr_value VARCHAR,"
						+ "PRIMARY KEY(user_id,attr_name) )"; 
		
		db.execSQL( sql );
		
		
		sql = " CREATE TABLE IF NOT EXISTS info ( "
				+ "user_id VARCHAR, "
				+ "attr_name VARCHAR, "
				+ "attr_value VARCHAR, "
				+ "sync SMALLINT, "
				+ "PRIMARY KEY(user_id,attr_name) )"; 

		db.execSQL( sql );

		db.execSQL( UserDatabaseStatement.sql_create_table_user_items );
	}

	/**
	 * On an SQLException the error is printed and swallowed, and the shared handle is not assigned
	 * from this callback.
	 */
	@Override
	public void onCreate( SQLiteDatabase _db ) {
		try {
			initTables( _db );
			db = _db;
		} catch ( SQLException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies each intermediate step in order. For example, going from version 1 to version 3 runs
	 * upgradeTo(2) and then upgradeTo(3).
	 */
	@Override
	public void onUpgrade( SQLiteDatabase _db, int oldVersion, int nowVersion ) {
		
		for ( int i = oldVersion + 1; i <= nowVersion; ++ i ) {
			upgradeTo( _db, i );
		}
		
	}
	
	/**
	 * Only step 2 changes the schema, by creating the items table. Steps 1 and 3 do nothing.
	 */
	private void upgradeTo( SQLiteDatabase _db, int version ) {
		
		switch ( version ) {
		case 1:
			break;
			
		case 2:
			_db.execSQL( UserDatabaseStatement.sql_create_table_user_items );
			break;
			
		case 3:
			break;
		}
		
	}
	
	/**
	 * The base class open receives the helper and the current handle, and its result becomes the
	 * shared handle. The table creation then runs again on that handle.
	 */
	private static void open() {
		db = open( getInstance( Application.getInstance() ), db );
		getInstance( context ).initTables( db );
	}
	
	protected static void closeDB() {
		closeDB( db );
	}
	
	public static void releaseDB() {
		closeDB();
	}
	
	/**
	 * Reads attr_value as text and parses it. For example, a stored "1500" returns 1500. A missing
	 * user id, a missing row, or text such as "abc" (whose NumberFormatException is caught) all
	 * return 0.
	 */
	protected static long getUserSettingLong( ESetting attrName ) {
		if ( TextUtils.isEmpty( User.getUserId() ) ) {
			return 0;
		}
		if ( TextUtils.isEmpty( attrName.name ) ) {
			return 0;
		}
		long res = 0;
		open();
		try {
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getSetting(), new String[] { User.getUserId(), attrName.name } );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return 0;
			}
			cursor.moveToFirst();
			res = Long.valueOf( cursor.getString( 0 ) );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return 0;
		}
		
		return res;
	}
	
	/**
	 * Parses like getUserSettingLong, but with int range. A stored "3000000000" fails to parse and
	 * returns 0.
	 */
	protected static int getUserSettingInt( ESetting attrName ) {
		if ( TextUtils.isEmpty( User.getUserId() ) ) {
			return 0;
		}
		if ( TextUtils.isEmpty( attrName.name ) ) {
			return 0;
		}
		int res = 0;
		open();
		try {
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getSetting(), new String[] { User.getUserId(), attrName.name } );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return 0;
			}
			cursor.moveToFirst();
			res = Integer.valueOf( cursor.getString( 0 ) );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return 0;
		}
		
		return res;
	}
	
	/**
	 * The value is stored as decimal text, and REPLACE on (user_id, attr_name) overwrites any
	 * earlier value for this user and setting.
	 */
	protected static void setUserSettingInt( ESetting attrName, int attrValue ) {
		if ( attrName == null ) {
			return ;
		}
		open();
		try {
			db.execSQL( "REPLACE INTO setting ( user_id , attr_name , attr_value ) "
					+ " VALUES ( ? , ? , ?) " , new String[] { User.getUserId(), attrName.name, String.valueOf( attrValue ) } );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as setUserSettingInt with a long value. getUserSettingLong reads it back.
	 */
	protected static void setUserSettingLong( ESetting attrName, long attrValue ) {
		if ( attrName == null ) {
			return ;
		}
		open();
		try {
			db.execSQL( "REPLACE INTO setting ( user_id , attr_name , attr_value ) "
					+ " VALUES ( ? , ? , ?) " , new String[] { User.getUserId(), attrName.name, String.valueOf( attrValue ) } );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when there is no user, no row, or an exception, so callers never get an empty
	 * map. Each row's column 0 is mapped to an attribute through EUserInfoAttr.getByName, and
	 * column 1 becomes the value. If two rows map to the same key, the later row wins.
	 */
	protected static Map< EUserInfoAttr, String > getChangedUserInfos() {
		if ( TextUtils.isEmpty( User.getUserId() ) ) {
			return null;
		}
		Map< EUserInfoAttr, String > res = null;
		open();
		try {
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getChangedUserInfosSql(), new String[] { User.getUserId() } );
			res = new HashMap< EUserInfoAttr, String >( cursor.getCount() );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return null;
			}
			cursor.moveToFirst();
			do {
				res.put( EUserInfoAttr.getByName( cursor.getString( 0 ) ), cursor.getString( 1 ) );
			} while ( cursor.moveToNext() );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
		return res;
	}
	
	/**
	 * Returns "" for a missing user id, an empty attribute name, a missing row, or a failed query,
	 * so callers cannot tell a stored empty value from a missing one.
	 */
	protected static String getUserInfoString( EUserInfoAttr attrName ) {
		if ( TextUtils.isEmpty( User.getUserId() ) ) {
			return "";
		}
		if ( TextUtils.isEmpty( attrName.name ) ) {
			return "";
		}
		String res = "";
		open();
		try {
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getUserInfoSql(), new String[] { User.getUserId(), attrName.name } );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return "";
			}
			cursor.moveToFirst();
			res = cursor.getString( 0 );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return "";
		}
		return res;
	}
	
	/**
	 * Reads through the same info query as getUserInfoString and parses the text as an int.
	 * Missing or unparsable values give 0.
	 */
	protected static int getUserInfoInt( EUserInfoAttr attrName ) {
		if ( TextUtils.isEmpty( User.getUserId() ) ) {
			return 0;
		}
		if ( TextUtils.isEmpty( attrName.name ) ) {
			return 0;
		}
		int res = 0;
		open();
		try {
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getUserInfoSql(), new String[] { User.getUserId(), attrName.name } );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return 0;
			}
			cursor.moveToFirst();
			res = Integer.valueOf( cursor.getString( 0 ) );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return 0;
		}
		return res;
	}
	
	// app-wide values are stored under the reserved user id "_app_"
	protected static String getInfoString( EUserInfoAttr attrName ) {
		if ( TextUtils.isEmpty( attrName.name ) ) {
			return "";
		}
		String res = "";
		open();
		try {
			// Runs the same query as getUserInfoString but with the fixed "_app_" id, so this
			// works without a logged-in user.
			Cursor cursor = db.rawQuery( UserDatabaseStatement.getUserInfoSql(), new String[] { "_app_", attrName.name } );
			if ( cursor.getCount() < 1 ) {
				cursor.close();
				return "";
			}
			cursor.moveToFirst();
			res = cursor.getString( 0 );
			cursor.close();
		} catch ( Exception e ) {
			e.printStackTrace();
			return "";
		}
		return res;
	}
	
	/**
	 * A missing attribute comes back as "", which Long.valueOf rejects. The caught exception
	 * leaves the result at 0.
	 */
	protected static long getUserInfoLong( EUserInfoAttr attrName ) {
		String result = getUserInfoString( attrName );
		long ret = 0;
		try {
			ret = Long.valueOf( result );
		} catch ( NumberFormatException e ) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Writes with isChange 0 into the sync column.
	 */
	protected static void updataUserInfoString( EUserInfoAttr attrName, String attrValue ) {
		updataUserInfoString( attrName, attrValue, 0 );
	}
	
	/**
	 * Stores the int as decimal text, with isChange 0.
	 */
	protected static void updataUserInfoInt( EUserInfoAttr attrName, int attrValue ) {
		updataUserInfoInt( attrName, attrValue, 0 );
	}
	
	protected static void updataUserInfoInt( EUserInfoAttr attrName, int attrValue, int isChange ) {
		updataUserInfoString( attrName, String.valueOf( attrValue ), isChange );
	}
	
	/**
	 * Goes through the two-argument string overload, so the sync column is written as 0.
	 */
	protected static void updataUserInfoLong( EUserInfoAttr attrName, long attrValue ) {
		updataUserInfoString( attrName, String.valueOf( attrValue ) );
	}

	/**
	 * isChange is written as text into the sync column next to the value. REPLACE overwrites both
	 * the value and the flag for an existing (user_id, attr_name).
	 */
	protected static void updataUserInfoString( EUserInfoAttr attrName, String attrValue, int isChange ) {
		if ( attrName == null ) {
			return ;
		}
		open();
		try {
			db.execSQL( "REPLACE INTO info ( user_id , attr_name , attr_value , sync ) "
					+ " VALUES ( ? , ? , ?, ?) " , new String[] { User.getUserId(), attrName.name, attrValue, String.valueOf( isChange ) } );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same write as updataUserInfoString, but under "_app_", so the value is shared across users.
	 */
	protected static void updataInfoString( EUserInfoAttr attrName, String attrValue, int isChange ) {
		if ( attrName == null ) {
			return ;
		}
		open();
		try {
			db.execSQL( "REPLACE INTO info ( user_id , attr_name , attr_value , sync ) "
					+ " VALUES ( ? , ? , ?, ?) " , new String[] { "_app_", attrName.name, attrValue, String.valueOf( isChange ) } );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds the flag first and the current user id second, the parameter order that
	 * sql_update_sync is given here.
	 */
	protected static void updataSyncFlag( int flag ) {
		open();
		try {
			db.execSQL( UserDatabaseStatement.sql_update_sync, new String[] { String.valueOf( flag ), User.getUserId() } );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, never an empty list, when no rows match or when a SQLiteException or
	 * JSONException occurs. Other runtime exceptions propagate. The finally block closes the
	 * cursor on every path, including the early returns.
	 */
	protected static List< DBItem > getUserItems( String uid, int status, int type, int category ) {
		Cursor cursor = null;
		open();
		try {
			cursor = db.rawQuery( UserDatabaseStatement.sql_get_user_items, new String[]{uid, String.valueOf( status ), String.valueOf( type ), String.valueOf( category ) } );
			int rows = cursor.getCount();
			if ( rows <= 0 ) {
				return null;
			}
			List<DBItem> items = new ArrayList< DBItem >() ;
			cursor.moveToFirst();
			for ( int i = 0; i < rows; ++ i ) {
				DBItem item = new DBItem();
				item.id = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.ID.name ));
				item.name = cursor.getString( cursor.getColumnIndex( TableItemsColumns.NAME.name ));
				// src_object is stored as JSON text. One malformed row makes the whole call return
				// null.
				item.src_object = new JSONObject( cursor.getString( cursor.getColumnIndex( TableItemsColumns.SRCOBJECT.name ) ));
				item.status = EItemStatus.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.STATUS.name ) ));
				item.type = EItemType.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.TYPE.name ) ));
				item.category = EItemCategory.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.CATEGORY.name ) ));
				item.thumb_url = cursor.getString( cursor.getColumnIndex( TableItemsColumns.THUMBURL.name ));
				item.image_url = cursor.getString( cursor.getColumnIndex( TableItemsColumns.IMAGEURL.name ));
				item.price = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.PRICE.name ));
				item.valid_time = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.VALIDTIME.name ));
				item.create_time = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.CREATETIME.name ));
				// Booleans are stored as integers, and only 1 reads back as true.
				item.purchase = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.PURCHASE.name ) ) == 1;
				item.download = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.DOWNLOAD.name ) ) == 1;
				items.add( item );
				cursor.moveToNext();
			}
			return items;
		} catch ( SQLiteException e ) {
			e.printStackTrace();
			return null;
		} catch ( JSONException e ) {
			e.printStackTrace();
			return null;
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Only the first matching row is read. Errors and an empty result return null, and finally
	 * closes the cursor.
	 */
	protected static DBItem getUserItem( String uid, long id ) {
		Cursor cursor = null;
		open();
		try {
			cursor = db.rawQuery( UserDatabaseStatement.sql_get_user_item, new String[]{uid, String.valueOf( id ) } );
			int rows = cursor.getCount();
			if ( rows <= 0 ) {
				return null;
			}
			cursor.moveToFirst();
			DBItem item = new DBItem();
			item.id = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.ID.name ));
			item.name = cursor.getString( cursor.getColumnIndex( TableItemsColumns.NAME.name ));
			item.src_object = new JSONObject( cursor.getString( cursor.getColumnIndex( TableItemsColumns.SRCOBJECT.name ) ));
			item.status = EItemStatus.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.STATUS.name ) ));
			item.type = EItemType.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.TYPE.name ) ));
			item.category = EItemCategory.toEnum( cursor.getInt( cursor.getColumnIndex( TableItemsColumns.CATEGORY.name ) ));
			item.thumb_url = cursor.getString( cursor.getColumnIndex( TableItemsColumns.THUMBURL.name ));
			item.image_url = cursor.getString( cursor.getColumnIndex( TableItemsColumns.IMAGEURL.name ));
			item.price = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.PRICE.name ));
			item.valid_time = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.VALIDTIME.name ));
			item.create_time = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.CREATETIME.name ));
			item.purchase = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.PURCHASE.name ) ) == 1;
			item.download = cursor.getInt( cursor.getColumnIndex( TableItemsColumns.DOWNLOAD.name ) ) == 1;
			return item;
		} catch ( SQLiteException e ) {
			e.printStackTrace();
			return null;
		} catch ( JSONException e ) {
			e.printStackTrace();
			return null;
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns -1 when the item or the handle is null, or when a constraint exception is caught.
	 * Otherwise it returns the value from db.replace.
	 */
	protected static Long upsertUserItems( String uid, DBItem item ) {
		open();
		long result = -1;
		if ( item == null || db == null ) {
			return result;
		}
		ContentValues table = new ContentValues();
		table.put( "user_id", uid );
		table.put( TableItemsColumns.ID.name, item.id );
		table.put( TableItemsColumns.NAME.name, item.name );
		table.put( TableItemsColumns.SRCOBJECT.name, item.src_object.toString() );
		// Enums are stored through ordinal(), and the reads pass the stored int to toEnum, so both
		// sides must agree on the numbering.
		table.put( TableItemsColumns.STATUS.name, item.status.ordinal() );
		table.put( TableItemsColumns.TYPE.name, item.type.ordinal() );
		table.put( TableItemsColumns.CATEGORY.name, item.category.ordinal() );
		table.put( TableItemsColumns.THUMBURL.name, item.thumb_url );
		table.put( TableItemsColumns.IMAGEURL.name, item.image_url );
		table.put( TableItemsColumns.PRICE.name, item.price );
		table.put( TableItemsColumns.VALIDTIME.name, item.valid_time );
		table.put( TableItemsColumns.CREATETIME.name, item.create_time );
		// ContentValues stores the booleans, which SQLite keeps as 1 or 0, matching the == 1 test
		// on read.
		table.put( TableItemsColumns.PURCHASE.name, item.purchase );
		table.put( TableItemsColumns.DOWNLOAD.name, item.download );
		try {
			result = db.replace( "items", "", table );
		} catch ( SQLiteConstraintException e ) {
			e.printStackTrace();			
		}
		return result;
	}
	
	/**
	 * Only purchase and download are rewritten, and rows are matched by item id alone across all
	 * user_id values. Returns the number of updated rows, or -1 when the item or the handle is
	 * null, or when a constraint exception is caught.
	 */
	protected static Long updateUserItems( DBItem item ) {
		open();
		long result = -1;
		if ( item == null || db == null ) {
			return result;
		}
		ContentValues table = new ContentValues();
		table.put( TableItemsColumns.PURCHASE.name, item.purchase );
		table.put( TableItemsColumns.DOWNLOAD.name, item.download );
		try {
			String where = TableItemsColumns.ID.name + " = ? ";
			String[] whereArgs = { String.valueOf( item.id ) };
			result = db.update( "items", table, where, whereArgs );
		} catch ( SQLiteConstraintException e ) {
			e.printStackTrace();			
		}
		return result;
	}
	
}

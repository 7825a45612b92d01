/*
 * Reads every counter above zero from the statistics table into one JSON object, posts it as a
 * StatisLog, and only after a successful send subtracts each sent amount. The method is
 * synchronized, so two calls on this class cannot read and send the same counts at once.
 */
package com.youku.pgc.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.youku.framework.db.StatisDatabaseHelper;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Sends the usage counters that StatisDatabaseHelper keeps to the server and takes what was sent
 * off them.
 */
public class StatisUtils {

	public static class StatisLog extends CommunityReqs {
		public JSONObject values;

		public StatisLog() {
			setApi(EApi.STATIS_LOG);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			// values must be set before the request is sent.
			sets.put("values", values.toString());
		}
	}

	/** Runs on the calling (background) thread. */
	public static synchronized void sendStatisLog() {
		try {
			SQLiteDatabase db = StatisDatabaseHelper.getInstance().getWritableDatabase();
			JSONObject values = new JSONObject();
			// Only rows with a positive value are read.
			Cursor c = db.query(StatisDatabaseHelper.TABLE, null, StatisDatabaseHelper.COL_VALUE + " > 0", null,
					null, null, null);
			while (c.moveToNext()) {
				values.put(c.getString(c.getColumnIndex(StatisDatabaseHelper.COL_KEY)),
						c.getInt(c.getColumnIndex(StatisDatabaseHelper.COL_VALUE)));
			}
			c.close();
			if (values.length() == 0) {
				// With no positive counter, no request is made.
				return;
			}
			StatisLog req = new StatisLog();
			req.values = values;
			// A failed send leaves every counter untouched for the next call.
			if (!CloudApi.sendReq(req).isSuccess()) {
				return;
			}
			for (Iterator<String> it = values.keys(); it.hasNext();) {
				String key = it.next();
				// Subtracts rather than zeroes. If a key at 7 was sent and rose to 9 meanwhile, 2
				// remains.
				StatisDatabaseHelper.incStaticValue(key, -values.getInt(key));
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed; subtractions already made stay.
			e.printStackTrace();
		}
	}
}

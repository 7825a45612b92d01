package com.youku.pgc.cloudapi.community.checkin;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckInResps {

    /** One day checked in; ctime in seconds. */
    public static class SignInDay extends BaseRespObj {
        public long ctime;

        @Override
        public SignInDay parseJSON(JSONObject data) {
            super.parseJSON(data);
            ctime = JSONUtils.getLong(data, "ctime", 0);
            return this;
        }
    }

    /** The points earned by one check-in. */
    public static class Profit extends BaseRespObj {
        public int points;

        @Override
        public Profit parseJSON(JSONObject data) {
            super.parseJSON(data);
            points = JSONUtils.getInt(data, "points", 0);
            return this;
        }
    }

    /**
     * The answer to a check-in: what it earned (cur_profit), the coin balance after it (points)
     * and the days checked in in a row (continuous).
     */
    public static class SignInResps extends BaseRespObj {
        public List<Profit> cur_profit = new ArrayList<Profit>();
        public int points;
        public int continuous;

        @Override
        public SignInResps parseJSON(JSONObject data) {
            super.parseJSON(data);
            cur_profit = parseJSONArray2List(data, "cur_profit", new ArrayList<Profit>(), Profit.class);
            points = JSONUtils.getInt(data, "points", 0);
            continuous = JSONUtils.getInt(data, "continuous", 0);
            return this;
        }
    }

    /** A line of the points record. */
    public static class PointDetail extends BaseRespObj {
        public int points;
        public String desc;
        public long ctime;

        @Override
        public PointDetail parseJSON(JSONObject data) {
            super.parseJSON(data);
            points = JSONUtils.getInt(data, "points", 0);
            desc = JSONUtils.getString(data, "desc", "");
            ctime = JSONUtils.getLong(data, "ctime", 0);
            return this;
        }
    }

    /** The days of a ListSignIn reply. */
    public static List<Calendar> getSignInCal(BaseRespArray array) {
        List<Calendar> days = new ArrayList<Calendar>();
        for (BaseRespObj obj : array.values()) {
            if (obj instanceof SignInDay) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(((SignInDay) obj).ctime * 1000L);
                days.add(day);
            }
        }
        return days;
    }
}

/*
 * Calendar month widget built entirely in code, stacking a title line, a column of week rows and a
 * description line. init rebuilds the rows on every call: first a header row of weekday labels,
 * then the days seven to a row, after blank cells that put day one under its weekday column. Each
 * day cell gets a background that shows only when selected, and the cell is selected when contains
 * finds its date in selectDays. setDesc only changes the bottom line.
 */
package com.youku.framework.ui.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a grid of days, the selected days marked, with a description line below.
 */
public class MonthView extends LinearLayout {
    /**
     * Column labels in display order; the first column is DAY_OF_WEEK value 1 (Sunday in
     * Calendar), as the offset loop counts from 1. The array length, seven, is also the row width.
     */
    private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

    private final TextView mTxtVwTitle;
    private final LinearLayout mDays;
    private final TextView mTxtVwDesc;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTxtVwTitle = newText(context);
        addView(mTxtVwTitle);
        mDays = new LinearLayout(context);
        mDays.setOrientation(VERTICAL);
        addView(mDays);
        mTxtVwDesc = newText(context);
        addView(mTxtVwDesc);
        // Shows the current month with nothing selected until a caller runs init again.
        init(null, Calendar.getInstance(Locale.getDefault()), null);
    }

    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    /**
     * Shows the month of month, marking selectDays of that month; today (the current date when
     * null) is shown in bold colour.
     */
    public void init(Calendar today, Calendar month, List<Calendar> selectDays) {
        if (today == null) {
            today = Calendar.getInstance(Locale.getDefault());
        }
        // Calendar months count from 0, hence the +1 for display.
        mTxtVwTitle.setText(String.format(Locale.getDefault(), "%d年%d月", month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1));
        // Clearing first lets init run repeatedly without stacking old rows.
        mDays.removeAllViews();
        LinearLayout week = newRow();
        for (String w : WEEK) {
            week.addView(newText(getContext()), cell());
            ((TextView) week.getChildAt(week.getChildCount() - 1)).setText(w);
        }
        mDays.addView(week);

        // Cloned so moving through the days does not change the caller's calendar.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int max = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = newRow();
        // One blank cell for each weekday before the 1st: if the 1st is a Wednesday (DAY_OF_WEEK
        // 4), i runs 1 to 3 and three blanks come first.
        for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            row.addView(newText(getContext()), cell());
        }
        for (int d = 1; d <= max; d++) {
            // day is moved to each date in turn, so contains and isSameDay compare against that
            // date.
            day.set(Calendar.DAY_OF_MONTH, d);
            TextView tv = newText(getContext());
            tv.setText(String.valueOf(d));
            StateListDrawable bg = new StateListDrawable();
            // The selected entry comes first because a StateListDrawable uses the first entry that
            // matches; the empty state set matches everything else.
            bg.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(0xFFFFA726));
            bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            tv.setBackgroundDrawable(bg);
            tv.setSelected(contains(selectDays, day));
            if (isSameDay(day, today)) {
                tv.setTextColor(0xFFE53935);
            }
            row.addView(tv, cell());
            // A row that reaches seven cells is added and a new one started.
            if (row.getChildCount() == WEEK.length) {
                mDays.addView(row);
                row = newRow();
            }
        }
        // The last partial row is padded with blanks so its cells keep the width of full rows; a
        // month ending at a row's end leaves row empty and adds nothing.
        if (row.getChildCount() > 0) {
            while (row.getChildCount() < WEEK.length) {
                row.addView(newText(getContext()), cell());
            }
            mDays.addView(row);
        }
    }

    public void setDesc(String desc) {
        mTxtVwDesc.setText(desc);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static LayoutParams cell() {
        // Zero width with weight 1 splits a row's width evenly among its cells.
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    private static boolean contains(List<Calendar> days, Calendar day) {
        if (days != null) {
            for (Calendar c : days) {
                if (isSameDay(c, day)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year plus day-of-year identifies the date whatever the time of day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}

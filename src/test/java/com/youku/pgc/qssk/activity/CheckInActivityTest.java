/*
 * Drives CheckInActivity against the StubServer, with a freshly signed-in user for each test. A
 * check-in is expected to add points on the server and in LocalData, disable the button, mark
 * today's cell in the month view and appear in CheckInScoreActivity's list. A second check-in on
 * the same day from a screen that is already open is answered as done, with no toast and no second
 * points row. Helpers find today's cell, the first points row and the user's server record, and
 * count other users' rows, because the server tables are shared between tests.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.framework.ui.widget.calendar.MonthView;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.checkin.CheckInResps;
import com.youku.pgc.qssk.LocalData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.NewUser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class CheckInActivityTest {

    private StubServer mServer;
    private String mUid;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.get();
        // The number ends in nanoTime digits so that each test signs in a new user.
        mUid = NewUser.signIn(mServer, "1380000" + (System.nanoTime() % 10000));
    }

    /**
     * Sets up the activity, then idles the main looper until its state has loaded: either the
     * button is enabled or it shows the done text.
     */
    private CheckInActivity openWhenLoaded() throws Exception {
        final CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        final TextView today = dayCell((MonthView) activity.findViewById(R.id.monthView));
        final Button btn = (Button) activity.findViewById(R.id.btnCheckIn);
        TestServer.waitFor(() -> btn.isEnabled() || "已签到".equals(btn.getText().toString()));
        return activity;
    }

    /** The cell of today's date in the month grid. */
    private static TextView dayCell(View v) {
        // A match is a TextView showing today's day number whose parent has seven children and
        // which has a background; the search is depth-first, returns the first match, and returns
        // null if there is none.
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        if (v instanceof TextView && day.equals(((TextView) v).getText().toString()) && v.getParent() != null
                && ((ViewGroup) v.getParent()).getChildCount() == 7 && v.getBackground() != null) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = dayCell(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Index of the first adapter item that is a PointDetail, or -1 while none has loaded.
     */
    private static int pointRow(android.widget.ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CheckInResps.PointDetail) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This test's user in the server's users table, matched by uid, or null if absent.
     */
    private JSONObject user() throws Exception {
        for (int i = 0; i < mServer.table("users").length(); i++) {
            if (mUid.equals(mServer.table("users").getJSONObject(i).getString("uid"))) {
                return mServer.table("users").getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void checkInAddsPointsAndMarksToday() throws Exception {
        CheckInActivity activity = openWhenLoaded();
        final Button btn = (Button) activity.findViewById(R.id.btnCheckIn);
        assertTrue(btn.isEnabled());
        // Before the check-in, today's cell is not selected.
        assertFalse(dayCell(activity.findViewById(R.id.monthView)).isSelected());

        btn.performClick();
        TestServer.waitFor(() -> "已签到".equals(btn.getText().toString()));
        assertFalse(btn.isEnabled());
        // One check-in gives 5 coins and a streak of 1 on the server, and the same 5 coins in
        // LocalData.
        assertEquals(5, user().getJSONObject("coins").getInt("amount"));
        assertEquals(1, user().getJSONObject("growth").getInt("continuous"));
        assertEquals(5, LocalData.userInfo.coins.amount);
        assertTrue(dayCell(activity.findViewById(R.id.monthView)).isSelected());

        // A screen opened after the check-in loads the done state and shows it on the button and
        // on today's cell.
        CheckInActivity again = openWhenLoaded();
        Button btnAgain = (Button) again.findViewById(R.id.btnCheckIn);
        assertFalse(btnAgain.isEnabled());
        assertEquals("已签到", btnAgain.getText().toString());
        assertTrue(dayCell(again.findViewById(R.id.monthView)).isSelected());

        CheckInScoreActivity score = Robolectric.buildActivity(CheckInScoreActivity.class).setup().get();
        // The sum is checked right after setup, without waiting for the points list to load.
        assertEquals("5", ((TextView) score.findViewById(R.id.txtVwSumPoint)).getText().toString());
        final android.widget.ListView list = (android.widget.ListView) score.findViewById(R.id.listViewPointDetail);
        TestServer.waitFor(() -> pointRow(list) >= 0);
        View row = list.getAdapter().getView(pointRow(list), null, list);
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.txtVwDesc)).getText().toString());
        // The point amount is shown with a full-width plus sign.
        assertEquals("＋5", ((TextView) row.findViewById(R.id.txtVwPoint)).getText().toString());
    }

    @Test
    public void secondCheckInTheSameDayIsAnsweredAsDone() throws Exception {
        CheckInActivity first = openWhenLoaded();
        // Both screens load before either one checks in, so the second still offers the button.
        CheckInActivity second = openWhenLoaded();
        final Button btn1 = (Button) first.findViewById(R.id.btnCheckIn);
        final Button btn2 = (Button) second.findViewById(R.id.btnCheckIn);
        btn1.performClick();
        TestServer.waitFor(() -> "已签到".equals(btn1.getText().toString()));
        // Toasts are cleared after the first check-in, so the null check that follows concerns
        // only the second.
        ShadowToast.reset();

        btn2.performClick();
        TestServer.waitFor(() -> "已签到".equals(btn2.getText().toString()));
        assertFalse(btn2.isEnabled());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The second check-in adds nothing: the user still has 5 coins, and has one points row,
        // counted as all rows minus those of other users.
        assertEquals(5, user().getJSONObject("coins").getInt("amount"));
        assertEquals(1, mServer.table("points").length() - countOthers("points"));
    }

    /**
     * Counts the rows of a server table whose uid is not this test's user.
     */
    private int countOthers(String table) throws Exception {
        int n = 0;
        for (int i = 0; i < mServer.table(table).length(); i++) {
            if (!mUid.equals(mServer.table(table).getJSONObject(i).getString("uid"))) {
                n++;
            }
        }
        return n;
    }
}

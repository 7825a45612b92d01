/*
 * Drives the coins screen end to end against the test server. It signs in a fresh user, sends a
 * daily check-in and waits until the reloaded local user info shows 5 coins. It then opens
 * CoinsActivity and checks that the balance, the disabled check-in button and the first coins
 * record agree. The static row helper is also used by EmoticonMallActivityTest to find the first
 * record on the buy-record screen.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsResp;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.qssk.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.NewUser;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class CoinsActivityTest {

    @Test
    public void coinsScreenShowsBalanceAndRecords() throws Exception {
        // The suffix is System.nanoTime() % 10000, so runs rarely reuse a name; for example
        // nanoTime 123456789 gives "13900006789".
        NewUser.signIn(TestServer.get(), "1390000" + (System.nanoTime() % 10000));
        // The listener may run off the test thread, so the flag is atomic. onFinish sets it
        // whatever the error code is, so a failed check-in shows up only later, when the amount
        // never reaches 5.
        final AtomicBoolean done = new AtomicBoolean();
        CloudApi.sendReq(new CheckInReqs.SignIn(), new BaseListener() {
            @Override
            public void onFinish(ErrorCode code) {
                done.set(true);
            }
        });
        TestServer.waitFor(done::get);
        LocalData.reqestAllData();
        // Without this wait the activity could start from an older balance, and the "5" assertion
        // would race the reload.
        TestServer.waitFor(() -> LocalData.userInfo.coins.amount == 5);

        CoinsActivity activity = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.tvCoinsDetailListView);
        final Button checkIn = (Button) activity.findViewById(R.id.tTwWCheckInButton);
        // The record list and the button label are both filled by asynchronous replies after
        // setup, so both are awaited before anything is asserted.
        TestServer.waitFor(() -> row(list) >= 0 && "已签到".equals(checkIn.getText().toString()));

        assertEquals("5", ((TextView) activity.findViewById(R.id.tTwWCoins)).getText().toString());
        assertFalse(checkIn.isEnabled());
        ListAdapter adapter = list.getAdapter();
        // The adapter may hold rows other than CoinsDetail, so the position comes from row instead
        // of assuming 0.
        int pos = row(list);
        CoinsResp.CoinsDetail detail = (CoinsResp.CoinsDetail) adapter.getItem(pos);
        assertEquals(5, detail.amount);
        android.view.View view = adapter.getView(pos, null, list);
        assertEquals("每日签到", ((TextView) view.findViewById(R.id.tvDetailOperation)).getText().toString());
        // The text uses the full-width plus sign, exactly as the screen formats it.
        assertEquals("＋5", ((TextView) view.findViewById(R.id.tvDetailCoins)).getText().toString());
    }

    /** The position of the first coins record in the list, -1 while there is none. */
    static int row(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet yields -1 rather than throwing, which lets waitFor keep
        // polling until the data arrives.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CoinsResp.CoinsDetail) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Tests the emoticon mall screens against the stub server, with external storage marked as mounted
 * and a newly signed-in user. Tests that need coins first call checkInAndLoadUser, which checks in
 * and waits for a local balance of 5. Results are read from three places: the mall list, the
 * server's JSON tables filtered by mUid, and the local DBHelper and UserDatabaseApi stores. Two
 * tests overwrite a package's package_md5 in the server's mall_items table and restore it in
 * finally, so the change does not outlast the test.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.db.DBHelper;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.database.UserDatabaseApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.NewUser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class EmoticonMallActivityTest {

    private StubServer mServer;
    private String mUid;

    @Before
    public void setUp() throws Exception {
        // External storage is marked as mounted before any screen checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mServer = TestServer.get();
        // The suffix is nanoTime % 100000; for example 123456789 gives "135056789".
        mUid = NewUser.signIn(mServer, "1350" + (System.nanoTime() % 100000));
    }

    private void checkInAndLoadUser() throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        // onFinish sets the flag whatever the outcome is, so a failed check-in only shows when the
        // wait for 5 coins never ends.
        CloudApi.sendReq(new CheckInReqs.SignIn(), new BaseListener() {
            @Override
            public void onFinish(ErrorCode code) {
                done.set(true);
            }
        });
        TestServer.waitFor(done::get);
        LocalData.reqestAllData();
        TestServer.waitFor(() -> LocalData.userInfo.coins.amount == 5);
    }

    /** The mall's row of the item, as the list shows it. */
    private View mallRow(long itemId) throws Exception {
        // Each call builds a new mall activity. The returned row comes from getView with no view
        // to reuse.
        EmoticonMallActivity mall = Robolectric.buildActivity(EmoticonMallActivity.class).setup().get();
        final ListView list = (ListView) mall.findViewById(R.id.listVwContent);
        TestServer.waitFor(() -> position(list, itemId) >= 0);
        // The position is looked up again after the wait because the list may have been refilled
        // meanwhile.
        return list.getAdapter().getView(position(list, itemId), null, list);
    }

    private static int position(ListView list, long itemId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only ItemsReps.Item rows are compared by id; other row types are skipped.
            if (adapter.getItem(i) instanceof ItemsReps.Item && ((ItemsReps.Item) adapter.getItem(i)).id == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the signed-in user's row in the server's users table, or null if there is none.
     */
    private JSONObject serverUser() throws Exception {
        JSONArray users = mServer.table("users");
        for (int i = 0; i < users.length(); i++) {
            if (mUid.equals(users.getJSONObject(i).getString("uid"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Counts the rows of a server table whose uid is mUid. getString throws JSONException on a row
     * that has no uid.
     */
    private int serverRows(String table) throws Exception {
        int n = 0;
        for (int i = 0; i < mServer.table(table).length(); i++) {
            n += mUid.equals(mServer.table(table).getJSONObject(i).getString("uid")) ? 1 : 0;
        }
        return n;
    }

    private static EmoticonSetBean installedSet(String name) {
        // A new DBHelper is opened on each call, and the first installed set with the given name
        // is returned.
        for (EmoticonSetBean set : new DBHelper(RuntimeEnvironment.getApplication()).queryAllEmoticonSet()) {
            if (name.equals(set.name)) {
                return set;
            }
        }
        return null;
    }

    @Test
    public void buyingWithEnoughCoinsPaysRecordsAndInstalls() throws Exception {
        checkInAndLoadUser();
        View row = mallRow(1);
        final Button buy = (Button) row.findViewById(R.id.btnBuy);
        // Item 1 costs 5 coins, exactly the balance that check-in gives, so buying it should leave
        // 0.
        assertEquals("5 金币", buy.getText().toString());

        buy.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // txtVwRight is the confirming button of the purchase dialog.
        confirm.getWindow().findViewById(R.id.txtVwRight).performClick();
        TestServer.waitFor(() -> "已下载".equals(buy.getText().toString()));

        assertEquals(0, serverUser().getJSONObject("coins").getInt("amount"));
        assertEquals(0, LocalData.userInfo.coins.amount);
        assertEquals(1, serverRows("user_items"));
        ItemsReps.DBItem local = UserDatabaseApi.getUserItem(mUid, 1);
        assertTrue(local.purchase && local.download);
        EmoticonSetBean set = installedSet("小黄脸");
        assertEquals(3, set.emoticonList.size());
        for (EmoticonBean bean : set.emoticonList) {
            assertTrue(new File(bean.iconUri.substring("file://".length()) + "GIF").exists());
            // msgUri holds JSON whose image_url must carry a fid= parameter.
            assertTrue(new JSONObject(bean.msgUri).getString("image_url").contains("fid="));
        }

        CoinsBuyRecordActivity records = Robolectric.buildActivity(CoinsBuyRecordActivity.class).setup().get();
        final ListView recordList = (ListView) records.findViewById(R.id.tvBuyRecordListView);
        // Reuses CoinsActivityTest.row to find the first CoinsDetail row among the buy records.
        TestServer.waitFor(() -> CoinsActivityTest.row(recordList) >= 0);
        View record = recordList.getAdapter().getView(CoinsActivityTest.row(recordList), null, recordList);
        // The full-width minus sign shows the 5 coins spent.
        assertEquals("－5", ((TextView) record.findViewById(R.id.tvDetailCoins)).getText().toString());

        MyEmoticonActivity mine = Robolectric.buildActivity(MyEmoticonActivity.class).setup().get();
        final ListView mineList = (ListView) mine.findViewById(R.id.listVwContent);
        TestServer.waitFor(() -> firstUserItem(mineList) >= 0);
        View mineRow = mineList.getAdapter().getView(firstUserItem(mineList), null, mineList);
        assertEquals("小黄脸", ((TextView) mineRow.findViewById(R.id.txtVwTitle)).getText().toString());
    }

    /**
     * Returns the position of the first ItemsReps.UserItem row, or -1 while the adapter is missing
     * or has none.
     */
    private static int firstUserItem(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ItemsReps.UserItem) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void detailScreenShowsThePackage() throws Exception {
        // Item 2 is opened without checking in, since only its title, grid of two emoticons and
        // 30-coin price are checked.
        final EmoticonPackageDetailActivity detail = Robolectric.buildActivity(EmoticonPackageDetailActivity.class,
                EmoticonPackageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.gridVwEmoticon);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals("萌宠", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("30 金币", ((Button) detail.findViewById(R.id.btnBuy)).getText().toString());
    }

    @Test
    public void paidPackageWhoseDownloadFailedDownloadsAgainWithoutBuying() throws Exception {
        checkInAndLoadUser();
        JSONObject pkg = mServer.table("mall_items").getJSONObject(0).getJSONObject("src_object");
        String md5 = pkg.getString("package_md5");
        // The package is given a package_md5 it will not match, so the download fails after the
        // purchase has gone through.
        pkg.put("package_md5", "0123456789abcdef0123456789abcdef");
        try {
            EmoticonPackageDetailActivity detail = Robolectric.buildActivity(EmoticonPackageDetailActivity.class,
                    EmoticonPackageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
            final Button buy = (Button) detail.findViewById(R.id.btnBuy);
            // The price label shows that the details have loaded and that the item is not yet
            // bought.
            TestServer.waitFor(() -> "5 金币".equals(buy.getText().toString()));
            buy.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.getWindow().findViewById(R.id.txtVwRight).performClick();
            TestServer.waitFor(() -> buy.getVisibility() == View.VISIBLE && "下载".equals(buy.getText().toString()));

            // The second click must open no new dialog, so there is no second purchase prompt, and
            // it hides the button while the download runs.
            Dialog shown = ShadowDialog.getLatestDialog();
            buy.performClick();
            assertTrue(ShadowDialog.getLatestDialog() == shown);
            assertEquals(View.GONE, buy.getVisibility());
            TestServer.waitFor(() -> buy.getVisibility() == View.VISIBLE);
            // The balance stays at 0 and there is still one user_items row, so the retry did not
            // charge the user again.
            assertEquals(0, LocalData.userInfo.coins.amount);
            assertEquals(1, serverRows("user_items"));
        } finally {
            pkg.put("package_md5", md5);
        }
    }

    @Test
    public void tooFewCoinsShowsGoEarnAndSendsNothing() throws Exception {
        checkInAndLoadUser();
        // Item 2 costs 30 coins, more than the 5 that check-in gives.
        View row = mallRow(2);
        row.findViewById(R.id.btnBuy).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，去做任务赚取金币吧",
                ((TextView) dialog.getWindow().findViewById(R.id.txtVwDesc)).getText().toString());
        // The dialog's right-hand button must start CoinsActivity, where coins are earned.
        dialog.getWindow().findViewById(R.id.txtVwRight).performClick();
        assertEquals(CoinsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // No user_items row is added and the server balance stays at 5, so no purchase request was
        // sent.
        assertEquals(0, serverRows("user_items"));
        assertEquals(5, serverUser().getJSONObject("coins").getInt("amount"));
    }

    @Test
    public void packageNotMatchingItsMd5IsNotInstalled() throws Exception {
        JSONObject pkg = mServer.table("mall_items").getJSONObject(2).getJSONObject("src_object");
        String md5 = pkg.getString("package_md5");
        pkg.put("package_md5", "0123456789abcdef0123456789abcdef");
        try {
            View row = mallRow(3);
            final Button buy = (Button) row.findViewById(R.id.btnBuy);
            // Unlike the paid item, no confirm dialog is pressed here before waiting for the
            // download to end.
            buy.performClick();
            // Waits until the button shows the download label again and a local user-item record
            // exists for item 3.
            TestServer.waitFor(() -> buy.getVisibility() == View.VISIBLE && "下载".equals(buy.getText().toString())
                    && UserDatabaseApi.getUserItem(mUid, 3) != null);
            // Runs any main-looper tasks still queued, so a late install would show before the
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(null, installedSet("手势"));
            // The local record exists but its download flag stays false when the package fails its
            // md5 check.
            assertFalse(UserDatabaseApi.getUserItem(mUid, 3).download);
        } finally {
            pkg.put("package_md5", md5);
        }
    }
}

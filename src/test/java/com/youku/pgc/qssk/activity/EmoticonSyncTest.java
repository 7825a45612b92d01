/*
 * Checks that an item bought through the cloud API, before any local record of it exists, is
 * written to the local user database when application startup runs again. A new user signs in on
 * the shared stub server, buys item 3 and waits for the reply. The item must still be absent
 * locally; after onCreate the test polls until it appears as purchased but not downloaded.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.database.UserDatabaseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.NewUser;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class EmoticonSyncTest {

    @Test
    public void packagesBoughtElsewhereAreKnownAfterTheAppStarts() throws Exception {
        // The number's last digits come from nanoTime modulo 100000, so each run is likely to sign
        // in a user with no earlier purchases.
        String uid = NewUser.signIn(TestServer.get(), "1340" + (System.nanoTime() % 100000));
        final AtomicBoolean done = new AtomicBoolean();
        ItemsReqs.BuyItem buy = new ItemsReqs.BuyItem();
        buy.item_id = 3;
        CloudApi.sendReq(buy, new BaseListener() {
            @Override
            public void onFinish(ErrorCode code) {
                done.set(true);
            }
        });
        TestServer.waitFor(done::get);
        assertNull(UserDatabaseApi.getUserItem(uid, 3));

        // the app starts again with the user signed in
        RuntimeEnvironment.getApplication().onCreate();
        TestServer.waitFor(() -> UserDatabaseApi.getUserItem(uid, 3) != null);
        assertEquals(true, UserDatabaseApi.getUserItem(uid, 3).purchase);
        assertEquals(false, UserDatabaseApi.getUserItem(uid, 3).download);
    }
}

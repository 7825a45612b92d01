/*
 * Sends requests through CloudApi to the StubServer started by TestServer and records the
 * listener's callbacks. A reply is parsed into the request's response object, and the callbacks
 * arrive on the main thread as data, then success or failed, then finish. Lists with different
 * filters each get their own answer, and a server error code and its text reach onFailed. A
 * request with invalid arguments fails without being sent. Each test waits for onFinish by idling
 * the main looper through TestServer.waitFor.
 */
package com.youku.pgc.cloudapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.youku.pgc.TestServer;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsReq;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.NewUser;

@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

	/** Records the callbacks in order, and whether each ran on the main thread. */
	static class Recorder extends BaseListener {
		/**
		 * Entries such as data@main, success and finish let the order be compared as one string.
		 */
		final List<String> calls = new ArrayList<String>();
		JsonResponse resp;
		ErrorCode failed;
		boolean finished;

		@Override
		public ErrorCode OnRespData(JsonResponse r) {
			resp = r;
			calls.add("data" + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@bg"));
			// Returns what the base listener returns, so recording does not change which of
			// success or failed follows.
			return super.OnRespData(r);
		}

		@Override
		public void onSuccess() {
			calls.add("success");
		}

		@Override
		public void onFailed(ErrorCode code) {
			failed = code;
			calls.add("failed");
		}

		@Override
		public void onFinish(ErrorCode code) {
			calls.add("finish");
			finished = true;
		}
	}

	@Before
	public void setUp() {
		TestServer.get();
		CacheMgr.setContext(RuntimeEnvironment.getApplication());
		// nobody signed in: the start reads the (empty) saved sign-in
		User.setContext(RuntimeEnvironment.getApplication());
		User.loadUserTokenInfo();
	}

	@Test
	public void replyIsParsedIntoTheRequestsResponseObjectOnTheMainThread() throws Exception {
		ItemsReqs.GetItem req = new ItemsReqs.GetItem();
		req.id = 1;
		final Recorder rec = new Recorder();
		CloudApi.sendReq(req, rec);
		TestServer.waitFor(() -> rec.finished);

		// Exactly these three callbacks in this order, with the data callback on the main looper.
		assertEquals("[data@main, success, finish]", rec.calls.toString());
		ItemsReps.Item item = (ItemsReps.Item) rec.resp.mResq;
		assertEquals(1, item.id);
		assertEquals("小黄脸", item.name);
		// The parsed item and the response point at each other, and the response keeps the request
		// that was sent.
		assertSame(rec.resp, item.resp);
		assertSame(req, rec.resp.mReq);
	}

	/**
	 * Sends one request and returns once onFinish has run.
	 */
	private static Recorder send(BaseReq req) throws Exception {
		final Recorder rec = new Recorder();
		CloudApi.sendReq(req, rec);
		TestServer.waitFor(() -> rec.finished);
		return rec;
	}

	@Test
	public void listsWithOtherFiltersAreNotAnsweredFromEachOthersCache() throws Exception {
		ItemsReqs.ListItem normal = new ItemsReqs.ListItem();
		normal.status = ItemsDefine.EItemStatus.NORMAL;
		send(normal);
		ItemsReqs.ListItem blocked = new ItemsReqs.ListItem();
		blocked.status = ItemsDefine.EItemStatus.BLOCKED;
		// only the server's (empty) list arrives, no cached list of the other status first
		assertEquals("[data@main, success, finish]", send(blocked).calls.toString());

		// The number ends in nanoTime digits so that repeated runs sign in different users; the
		// two by-user lists that follow differ only in category, and the second must not be served
		// from the first's cache.
		NewUser.signIn(TestServer.get(), "1360" + (System.nanoTime() % 100000));
		ItemsReqs.ListItemByUser emoji = new ItemsReqs.ListItemByUser();
		emoji.category = ItemsDefine.EItemCategory.EMOJI;
		send(emoji);
		assertEquals("[data@main, success, finish]", send(new ItemsReqs.ListItemByUser()).calls.toString());
	}

	@Test
	public void serverErrorCodeReachesOnFailedWithErrorCodesText() throws Exception {
		ItemsReqs.BuyItem req = new ItemsReqs.BuyItem();
		req.item_id = 1;
		final Recorder rec = new Recorder();
		CloudApi.sendReq(req, rec);
		TestServer.waitFor(() -> rec.finished);

		assertEquals("[data@main, failed, finish]", rec.calls.toString());
		// The server's code arrives in failed.code and its text in failed.desc.
		assertEquals(ErrorCode.ERR_TOKEN_IS_NULL, rec.failed.code);
		assertEquals("token不能为空", rec.failed.desc);
	}

	@Test
	public void requestWhoseArgsAreInvalidFailsWithoutBeingSent() throws Exception {
		final Recorder rec = new Recorder();
		// AddCoins with no fields set fails with ERR_PARAMS; OnRespData still runs, since resp is
		// read below, but it carries no JSON reply.
		CloudApi.sendReq(new CoinsReq.AddCoins(), rec);
		TestServer.waitFor(() -> rec.finished);

		assertEquals(ErrorCode.ERR_PARAMS, rec.failed.code);
		assertTrue(rec.resp.mJsonResponse == null);
	}
}

/*
 * Exercises paging and caching of a CloudContentListView fed by the mall-items API against the
 * test server. setUp clears the cache and adds one data source with a page size of 2. It records
 * each dataset callback in mEvents, a failure as its error name and a success as a snapshot of the
 * item names at that moment. Each test triggers refresh or loadData and waits for the running
 * event total before comparing snapshots and row counts.
 */
package com.youku.pgc.qssk.tpl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.adapter.MallItemListAdapter;
import com.youku.pgc.qssk.datasource.CloudApiDataSource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudContentListViewTest {

	private CloudContentListView mList;
	private CloudApiDataSource mSource;
	/**
	 * One entry per callback, in arrival order; onLoadMore adds nothing, so the counts passed to
	 * waitForEvents include only successes and failures.
	 */
	private final List<String> mEvents = new ArrayList<String>();

	@Before
	public void setUp() {
		TestServer.get();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CacheMgr.setContext(activity);
		// Clearing prevents a page cached by an earlier test from producing an extra success event
		// and shifting every expected count.
		CacheMgr.clearAll();
		mList = new CloudContentListView(activity);
		ItemsReqs.ListItem req = new ItemsReqs.ListItem();
		// With a page size of 2 the assertions expect pages of 2 and then 1 item: 3 rows in total,
		// after which no more data is available.
		req.count = 2;
		mSource = mList.addDataSource(req, new EmptyRespObj(R.string.order_empty_search),
				new MallItemListAdapter(activity, null));
		mSource.getDataset().addListener(new CloudApiDataset.DataSourceListener() {
			@Override
			public void onLoadDataFailed(EApi api, CloudApiDataset.DataSourceError error) {
				mEvents.add(error.name());
			}

			@Override
			public void onLoadDataSuccess(EApi api) {
				mEvents.add(names());
			}

			@Override
			public void onLoadMore(EApi api) {
			}
		});
	}

	private String names() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < mSource.getCount(); i++) {
			// Joins the names with a trailing ';', so items named A and B give "A;B;", which makes
			// two snapshots directly comparable.
			b.append(((ItemsReps.Item) mSource.getItem(i)).name).append(';');
		}
		return b.toString();
	}

	private void waitForEvents(final int n) throws Exception {
		// Events are only ever appended, so n is a running total, not the number of new events.
		TestServer.waitFor(() -> mEvents.size() >= n);
	}

	@Test
	public void pagedListAdvancesToTheEndAndRefreshStartsAgain() throws Exception {
		mSource.refresh();
		waitForEvents(1);
		assertEquals(2, mSource.getCount());

		mSource.loadData();
		waitForEvents(2);
		// The second page adds one row: 2 + 1 = 3.
		assertEquals(3, mSource.getCount());

		mSource.loadData();
		waitForEvents(3);
		// A third loadData past the end arrives as a failure event and leaves the 3 rows in place.
		assertEquals("NOMORE_DATA_ERROR", mEvents.get(2));
		assertEquals(3, mSource.getCount());

		mList.onRefresh();
		// onRefresh must produce two more events, taking the total from 3 to 5.
		waitForEvents(5);
		// the refresh shows page 1 from the cache, then page 1 from the server: the list is two rows again
		assertEquals(mEvents.get(0), mEvents.get(3));
		assertEquals(mEvents.get(0), mEvents.get(4));
	}

	@Test
	public void cachedPageIsShownBeforeTheFreshOne() throws Exception {
		mSource.refresh();
		waitForEvents(1);
		String before = mEvents.get(0);

		// Changes the first item of the server's table in place, so only the fresh response
		// carries the new name and the cached page keeps the old one.
		JSONObject item = TestServer.get().table("mall_items").getJSONObject(0);
		String name = item.getString("name");
		item.put("name", "改名");
		try {
			mSource.refresh();
			waitForEvents(3);
		} finally {
			item.put("name", name);
		}
		// Event 1 is the cached page, identical to the first load; event 2 is the server's page,
		// differing only by the rename, and the row count stays at one page of 2.
		assertEquals(before, mEvents.get(1));
		assertEquals(before.replace(name, "改名"), mEvents.get(2));
		assertEquals(2, mSource.getCount());
	}
}

/*
 * Tests the report screen against the stub server. setUp adds user 7001 with a token the server
 * maps to it and signs the client in. open() builds the screen from the intent
 * ReportActivity.openActivity starts, and lastReport reads the newest row of the server's reports
 * table. One test sends a full report and expects a stored row and a success toast; the other
 * expects a refused report to leave the screen open and the button usable for a retry.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.qssk.user.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class ReportActivityTest {

	private StubServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = TestServer.get();
		mServer.table("users").put(new JSONObject().put("uid", "7001").put("nick", "a"));
		// The server resolves report-token to uid 7001, so reports sent in this session are
		// recorded under that uid.
		mServer.tokens.put("report-token", "7001");
		User.onLoginSuccess("7001", "report-token");
	}

	private ActivityController<ReportActivity> open(String id) {
		// A bare activity acts as the caller so the report screen gets exactly the intent
		// openActivity builds for the id, REPORT_USER and REPORT_USER_NICK.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ReportActivity.openActivity(caller, id, CommunityDefine.EReportType.REPORT_USER,
				CommunityDefine.EReportSubType.REPORT_USER_NICK);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(ReportActivity.class, intent).setup();
	}

	private JSONObject lastReport() throws Exception {
		JSONArray reports = mServer.table("reports");
		// Returns the last row appended, or null when the table is empty.
		return reports.length() == 0 ? null : reports.getJSONObject(reports.length() - 1);
	}

	@Test
	public void reportWithReasonAndTextIsRecordedAndCloses() throws Exception {
		final ReportActivity activity = open("8001").get();
		((RadioButton) activity.findViewById(R.id.rbRumour)).setChecked(true);
		((EditText) activity.findViewById(R.id.txtVwContent)).setText("fake news");
		activity.findViewById(R.id.tvCommit).performClick();
		// The report is sent asynchronously, so the test polls until the screen finishes before
		// reading the server.
		TestServer.waitFor(() -> activity.isFinishing());

		JSONObject report = lastReport();
		assertEquals("8001", report.getString("oid"));
		assertEquals("7001", report.getString("uid"));
		assertEquals(CommunityDefine.EReportReason.REPORT_RUMOUR.ordinal(), report.getInt("reason"));
		assertEquals(CommunityDefine.EReportType.REPORT_USER.ordinal(), report.getInt("type"));
		assertEquals(CommunityDefine.EReportSubType.REPORT_USER_NICK.ordinal(), report.getInt("sub_type"));
		assertEquals("fake news", report.getString("content"));
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedReportKeepsScreenOpenForRetry() throws Exception {
		// An empty id must bring the failure toast, keep the screen open and add no report row.
		final ReportActivity activity = open("").get();
		int before = mServer.table("reports").length();
		activity.findViewById(R.id.tvCommit).performClick();
		TestServer.waitFor(() -> "举报失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(before, mServer.table("reports").length());

		// the button is free again: a second try is sent
		ShadowToast.reset();
		activity.findViewById(R.id.tvCommit).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(activity.findViewById(R.id.tvCommit).isClickable());
	}
}

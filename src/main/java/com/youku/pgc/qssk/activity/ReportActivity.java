/*
 * Lets the user report an item. Callers use openActivity, which puts the target id and the report
 * type, and an optional subtype, into extras as enum names. parseExtras reads them back, and the
 * screen finishes when the id or type is missing. A radio group picks the reason through a table
 * of view ids. Commit sends a ReportPost through CloudApi; on error code 0 the keyboard is hidden,
 * a toast is shown and the screen closes, and on failure a retry toast is shown.
 */
package com.youku.pgc.qssk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.KeyboardUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine.EReportReason;
import com.youku.pgc.cloudapi.community.CommunityDefine.EReportSubType;
import com.youku.pgc.cloudapi.community.CommunityDefine.EReportType;
import com.youku.pgc.cloudapi.community.report.ReportReqs.ReportPost;

public class ReportActivity extends BaseActivity {
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String SUB_TYPE = "subtype";
	
	/**
	 * Maps radio button ids to reasons. An id not in the table shows a toast and keeps the
	 * previous reason.
	 */
	static final SparseArray<EReportReason> sReportReasonMap = new SparseArray<EReportReason>();
	static {
		sReportReasonMap.append(R.id.rbSexy, EReportReason.REPORT_SEXY_VULGARITY);
		sReportReasonMap.append(R.id.rbGuideShare, EReportReason.REPORT_GUIDE_SHARE);
		sReportReasonMap.append(R.id.rbPohtical, EReportReason.REPORT_POHTICAL_SENS);
		sReportReasonMap.append(R.id.rbIllegality, EReportReason.REPORT_ILLEGALITY);
		sReportReasonMap.append(R.id.rbAdHarass, EReportReason.REPORT_AD_HARASS);
		sReportReasonMap.append(R.id.rbRumour, EReportReason.REPORT_RUMOUR);
		sReportReasonMap.append(R.id.rbOther, EReportReason.REPORT_OTHER);
	}
	
	/**
	 * Defaults to REPORT_OTHER, so submitting without touching the radio group still sends a
	 * reason.
	 */
	private EReportReason mReason = EReportReason.REPORT_OTHER;	
	private String mId;	
	private EReportType mType;	
	private EReportSubType mSubType;
	private TextView mTxtVwContent;
	private View mTvCommit;
	/**
	 * Set when a submission starts so repeated taps do not send again; cleared on success or in
	 * onFailed.
	 */
	private boolean mIsReporting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		
		parseExtras();
		initView();
	}
	
	private void initView() {
		mTvCommit = findViewById(R.id.tvCommit);
		mTxtVwContent = (TextView) findViewById(R.id.txtVwContent);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				EReportReason reason = sReportReasonMap.get(checkedId);
				if (reason == null) {
					ToastUtils.show("invalid reason");
				}
				else {
					mReason = reason;
				}
			}
		});
		
		mTvCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onReport();
			}
		});
	}

	private void onReport() {
		if (mIsReporting) {
			return;
		}
		
		mIsReporting = true;
		
		if (mReason == null) {
			ToastUtils.show("请选择一种");
			return;
		}
		
		final ReportPost reportReq = new ReportPost();
		reportReq.oid = mId;
		reportReq.type = mType;
		reportReq.sub_type = mSubType;
		reportReq.reason = mReason;
		// The free-text content is sent as typed, including an empty string.
		reportReq.content = mTxtVwContent.getText().toString();
		CloudApi.sendReq(reportReq, new BaseListener() {
			@Override
			public ErrorCode OnRespData(	JsonResponse jsonResponse) {
				SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
				// Only error code 0 counts as success. The listener returns the response's own
				// error code in every case.
				if (sjResponse.getErrorCode() == 0) {
					KeyboardUtils.hideSoftKeyBoard(ReportActivity.this);
					ToastUtils.show("举报成功");
					finish();
					mIsReporting = false;
				}
				return jsonResponse.mErrorCode;
			}
			
			@Override
			public void onPreGet() {				
			}
			
			@Override
			public void onFailed(ErrorCode retCode) {
				ToastUtils.show("举报失败，请重试");
				mIsReporting = false;
			}
		});
	}

	public static void openActivity(Context context, String id, EReportType type) {
		Intent intent = new Intent(context, ReportActivity.class);
		// A null id is stored as "", so parseExtras does not finish on it. The type travels as its
		// name(), which valueOf turns back into the same constant.
		intent.putExtra(ID, id == null ? "" : id);
		intent.putExtra(TYPE, type.name());
		context.startActivity(intent);
	}

	public static void openActivity(Context context, String id, EReportType type, EReportSubType subtype) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ID, id == null ? "" : id);
		intent.putExtra(TYPE, type.name());
		// The three-argument overload writes no subtype, so mSubType stays null for those callers.
		intent.putExtra(SUB_TYPE, subtype.name());
		context.startActivity(intent);
	}
	
	private void parseExtras() {
		mId = getIntent().getStringExtra(ID);
		String eName = getIntent().getStringExtra(TYPE);
		String subName = getIntent().getStringExtra(SUB_TYPE);
		// finish() only asks the activity to close; onCreate still goes on to initView afterwards.
		if (mId == null || eName == null) {
			finish();
		}
		else {
			mType = EReportType.valueOf(eName);
			// An absent or empty subtype leaves mSubType null. valueOf throws
			// IllegalArgumentException for a name that matches no constant.
			if (!TextUtils.isEmpty(subName)) {
				mSubType = EReportSubType.valueOf(subName);
			}
		}
	}
}

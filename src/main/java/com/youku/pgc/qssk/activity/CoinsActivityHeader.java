/*
 * A header view for the coins screen showing the cached coin balance and three actions: the
 * emoticon mall, the purchase record and the check-in screen. initView binds the views and click
 * targets and ends by calling initData, which writes the balance from LocalData and sends a
 * ListSignIn request whose response enables the check-in button only if today is not yet signed.
 * CoinsActivity calls initData again on resume to refresh both. All three clicks go through the
 * one onClick switch on view id, each starting an activity with mmContext.
 */
package com.youku.pgc.qssk.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.framework.base.BaseView;
import com.youku.framework.utils.TimeUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.cloudapi.community.checkin.CheckInResps;
import com.youku.pgc.qssk.LocalData;

import java.util.Calendar;
import java.util.List;

public class CoinsActivityHeader  extends BaseView  implements
		View.OnClickListener  {

	private TextView tTwWCoins;
	private ViewGroup tTwWEmoticonMall;
	private ViewGroup tTwWBuyRecord;
	private Button tTwWCheckInButton;

	public CoinsActivityHeader(Context context) {
		this(context, null);
	}

	public CoinsActivityHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CoinsActivityHeader(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.coins_activity_header,
				this);
	}

	@Override
	protected void initView() {
		tTwWCoins = (TextView) findViewById(R.id.tTwWCoins);
		tTwWEmoticonMall = (ViewGroup) findViewById(R.id.tTwWEmoticonMall);
		tTwWBuyRecord = (ViewGroup) findViewById(R.id.tTwWBuyRecord);
		tTwWCheckInButton = (Button) findViewById(R.id.tTwWCheckInButton);

		tTwWEmoticonMall.setOnClickListener(this);
		tTwWBuyRecord.setOnClickListener(this);
		tTwWCheckInButton.setOnClickListener(this);
		// Called here so the balance and button state are filled as soon as the views are bound.
		initData();
	}

	public void initData() {
		
		// Concatenating with an empty string turns the numeric amount into text for the TextView.
		tTwWCoins.setText("" +LocalData.userInfo.coins.amount);		
		
		CheckInReqs.ListSignIn item = new CheckInReqs.ListSignIn();
        CloudApi.sendReq(item, new BaseListener(){
            @Override
            public ErrorCode OnRespData(JsonResponse jsonObj) {
                super.OnRespData(jsonObj);
                List<Calendar> selectDays = null;
                if (jsonObj.isSuccess() && jsonObj.mResq instanceof BaseRespArray) {
                    selectDays = CheckInResps.getSignInCal((BaseRespArray) jsonObj.mResq);
                    // Same rule as the check-in screen: the button stays enabled only when today
                    // is missing from the server's sign-in days.
                    if (!TimeUtils.containsToday(selectDays)) {
                        tTwWCheckInButton.setEnabled(true);
                    } else {
                    	tTwWCheckInButton.setEnabled(false);
                    	tTwWCheckInButton.setText("已签到");
                    }                   
                }
                
                return jsonObj.mErrorCode;
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tTwWEmoticonMall:
			Intent intentMall = new Intent(mmContext,
					EmoticonMallActivity.class);
			mmContext.startActivity(intentMall);
			break;
		case R.id.tTwWBuyRecord:
			Intent intentBR = new Intent(mmContext,
					CoinsBuyRecordActivity.class);
			mmContext.startActivity(intentBR);
			break;
		// The button only opens CheckInActivity; the sign-in request itself is sent from that
		// screen.
		case R.id.tTwWCheckInButton:
			Intent intentCB = new Intent(mmContext, CheckInActivity.class);
			mmContext.startActivity(intentCB);
			break;
		}

	}
}

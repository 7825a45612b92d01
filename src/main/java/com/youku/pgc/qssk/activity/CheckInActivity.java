/*
 * Shows a month calendar of the user's sign-in days with a check-in button and a link to the
 * points history. On creation the button is disabled and the calendar empty; a ListSignIn request
 * then fills mSelectDays, enables the button only if today is missing, and redraws the calendar.
 * Pressing the button sends a SignIn request; on a granted reward today is appended to
 * mSelectDays, the calendar is redrawn, a success dialog shows the points, and the shared
 * LocalData user info is updated with the new balance and streak. mSelectDays is thus written by
 * the list response and extended by the sign-in response.
 */
package com.youku.pgc.qssk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.ui.widget.calendar.MonthView;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.cloudapi.community.checkin.CheckInResps;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.dialog.CheckInSuccessDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CheckInActivity extends BaseActivity {

    private MonthView mMonthView;
    private Button mBtnCheckIn;
    private View mTxtVwListScore;
    private TextView mTxtVwPoints;
    /**
     * Sign-in dates from the server; the sign-in handler appends today to this list to redraw the
     * calendar without reloading.
     */
    private List<Calendar> mSelectDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_activity);
        initView();
        initData();
    }

    private void initData() {
        CheckInReqs.ListSignIn item = new CheckInReqs.ListSignIn();
        CloudApi.sendReq(item, new BaseListener(){
            @Override
            public ErrorCode OnRespData(JsonResponse jsonObj) {
                // The base handler runs first, but this method returns the response's own error
                // code rather than the base result.
                super.OnRespData(jsonObj);
                List<Calendar> selectDays = null;
                if (jsonObj.isSuccess()
                        && jsonObj.mResq instanceof BaseRespArray) {
                    selectDays = CheckInResps.getSignInCal((BaseRespArray) jsonObj.mResq);
                    mSelectDays = selectDays;
                    
                    
                    // The button stays usable only while today is absent from the server's sign-in
                    // list; otherwise it is locked and labelled as already signed in.
                    if (!TimeUtils.containsToday(selectDays)) {
                        mBtnCheckIn.setEnabled(true);
                    } else {
                        mBtnCheckIn.setEnabled(false);
                        mBtnCheckIn.setText("已签到");
                    }
                    mMonthView.init(null, Calendar.getInstance(Locale.getDefault()), selectDays);
                }
                
                return jsonObj.mErrorCode;
            }
        });
    }

    private void initView() {
        ScrollView sv = (ScrollView)findViewById(R.id.scrollView);
        sv.setVerticalScrollBarEnabled(false);
        mMonthView = (MonthView) findViewById(R.id.monthView);
        mBtnCheckIn = (Button) findViewById(R.id.btnCheckIn);
        
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("签到送金币");
        mTxtVwListScore = findViewById(R.id.txtVwListScore);
        mTxtVwPoints = (TextView) findViewById(R.id.txtVwPoints);
        mTxtVwPoints.setText("＋5");
        
        // Draws the current month with no marked days until the list request answers.
        mMonthView.init(null, Calendar.getInstance(Locale.getDefault()), null);
        // Disabled by default so the user cannot sign in before the server has said whether today
        // is already done.
        mBtnCheckIn.setEnabled(false);
        mBtnCheckIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CheckInReqs.SignIn req = new CheckInReqs.SignIn();
                CloudApi.sendReq(req, new BaseListener() {
                    @Override
                    public void onFailed(ErrorCode retCode) {
                        super.onFailed(retCode);
                        // An "already checked in" error is treated as the signed-in state rather
                        // than as a failure, so it locks the button instead of showing the failure
                        // toast.
                        if (retCode.code == ErrorCode.ERR_ALREADDY_CHECK_IN) {
                            mBtnCheckIn.setEnabled(false);
                            mBtnCheckIn.setText("已签到");
                        } else {

                            ToastUtils.show("签到失败");                    
                        }
                    }

                    @Override
                    public ErrorCode OnRespData(JsonResponse jsonObj) {
                        // On an unsuccessful response the error code is returned straight away,
                        // without calling the base handler and without touching the view.
                        if (!jsonObj.isSuccess()) {                            
                            return jsonObj.mErrorCode;
                        }

                        if (jsonObj.mResq instanceof CheckInResps.SignInResps) {
                            CheckInResps.SignInResps resp = (CheckInResps.SignInResps) jsonObj.mResq;
                            // A non-empty cur_profit marks a granted reward; only the points of
                            // its first entry are shown in the success dialog.
                            if (!resp.cur_profit.isEmpty()) {
                                mBtnCheckIn.setEnabled(false);
                                mBtnCheckIn.setText("已签到");
                                mSelectDays.add(Calendar.getInstance(Locale.getDefault()));
                                mMonthView.init(null, Calendar.getInstance(Locale.getDefault()), mSelectDays);
                                CheckInSuccessDialog.show(CheckInActivity.this, resp.cur_profit
                                        .get(0).points);
                            }
                            // The returned points replace the stored coin balance rather than
                            // adding to it, and only when a coins object exists and points is
                            // positive; the streak is copied in the same step.
                            if (LocalData.userInfo.coins != null && resp.points > 0) {
                                LocalData.userInfo.coins.amount = resp.points;
                                LocalData.userInfo.growth.continuous = resp.continuous;
                            }
                        }

                        // Runs after any update above, so the label reflects the new streak from
                        // this response.
                        if (LocalData.userInfo.growth != null
                                && LocalData.userInfo.growth.continuous > 0) {
                            mMonthView.setDesc(String.format("连续签到%d天", LocalData.userInfo.growth.continuous));
                        }
                        
                        return super.OnRespData(jsonObj);
                    }
                });
            }
        });
        
        mTxtVwListScore.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens the points history screen.
                startActivity(new Intent(CheckInActivity.this, CheckInScoreActivity.class));
            }
        });
        
        // Shows the cached streak straight away, before any server response arrives.
        if (LocalData.userInfo.growth != null
                && LocalData.userInfo.growth.continuous > 0) {
            mMonthView.setDesc(String.format("连续签到%d天", LocalData.userInfo.growth.continuous));
        }
    }
}

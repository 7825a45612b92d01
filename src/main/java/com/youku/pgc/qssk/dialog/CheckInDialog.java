/*
 * Shows a full-screen check-in dialog with a month calendar marking the given sign-in days and,
 * when known, the current streak. The close icon dismisses it; the check-in button sends a SignIn
 * request whose listener decides the outcome. Success closes the dialog, may open the success
 * dialog and updates the cached coin balance. An already-checked-in error disables the button and
 * closes at once, and any other failure shows a toast and closes after three seconds.
 */
package com.youku.pgc.qssk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.framework.ui.widget.calendar.MonthView;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.checkin.CheckInReqs;
import com.youku.pgc.cloudapi.community.checkin.CheckInResps;
import com.youku.pgc.qssk.LocalData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CheckInDialog {
	public static void show(final Context context, List<Calendar> signInDays) {
		final AlertDialog dlg = new AlertDialog.Builder(context)
				.create();
		// Touching outside the dialog does not close it.
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();

		Window window = dlg.getWindow();
		// Content is placed on the window after show(), so the views below are looked up through
		// the window.
		window.setContentView(R.layout.check_in_dlg);

		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		final View imgVwClose = window.findViewById(R.id.imgVwClose);
		final TextView btnCheckIn = (TextView) window
				.findViewById(R.id.btnCheckIn);
		MonthView monthView = (MonthView) window.findViewById(R.id.monthView);
		monthView.init(null, Calendar.getInstance(Locale.getDefault()),
				signInDays);
		// The streak line is set only when growth data exists and the count is positive; otherwise
		// setDesc is not called.
		if (LocalData.userInfo.growth != null
				&& LocalData.userInfo.growth.continuous > 0) {
			monthView.setDesc(String.format("连续签到%d天",
					LocalData.userInfo.growth.continuous));
		}

		imgVwClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		btnCheckIn.setOnClickListener(new View.OnClickListener() {
			// Shared between the click and its delayed close task: each click clears it, so a
			// close scheduled by an earlier failure is dropped unless the latest request has also
			// failed.
			boolean bIsToDismiss = false;
			@Override
			public void onClick(final View v) {
				bIsToDismiss = false;
				CheckInReqs.SignIn req = new CheckInReqs.SignIn();
				CloudApi.sendReq(req, new BaseListener() {
					@Override
					public void onFailed(ErrorCode retCode) {
						super.onFailed(retCode);
						// Already checked in is treated as final: the button is disabled and the
						// dialog closes at once.
						if (retCode.code == ErrorCode.ERR_ALREADDY_CHECK_IN) { // 不允许再次签到
							btnCheckIn.setEnabled(false);
							btnCheckIn.setText("已签到");
							dlg.dismiss();
						} else {
							bIsToDismiss = true;
							ToastUtils.show("签到失败，本窗口将在3秒后关闭");
							// The close task is posted on the clicked view and, after 3 seconds,
							// closes the dialog only if no newer click has cleared the flag.
							v.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (bIsToDismiss) {
										dlg.dismiss();
									}
								}
							}, 3*1000);
						}
					}
					@Override
					public ErrorCode OnRespData(JsonResponse resp) {
						ErrorCode ret;
						// On an unsuccessful response the error code is returned without calling
						// the parent handler.
						if (!resp.isSuccess()) {
							ret = resp.mErrorCode;
						} else {
							if (resp.mResq instanceof CheckInResps.SignInResps) {
								CheckInResps.SignInResps resps = (CheckInResps.SignInResps)resp.mResq;

								// The success dialog shows the points of the first profit entry;
								// with no entries the dialog just closes.
								if (!resps.cur_profit.isEmpty()) {
									dlg.dismiss();
									CheckInSuccessDialog.show(context, resps.cur_profit.get(0).points);
								} else {
									dlg.dismiss();
								}

								// 更新金币数量
								if (LocalData.userInfo.coins != null && resps.points > 0) {
									// Skipped when points is zero or less, so the stored balance
									// is then left unchanged.
									LocalData.userInfo.coins.amount = resps.points;
								}
							}

							// The parent handler runs for every successful response, including one
							// that is not a SignInResps, in which case the dialog stays open.
							ret = super.OnRespData(resp);
						}
						return ret;
					}
				});
			}
		});
	}
}

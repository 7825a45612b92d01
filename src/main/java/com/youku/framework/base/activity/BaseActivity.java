/*
 * Base screen that keeps ActivityManager's stack in step with its own lifecycle and owns one
 * reusable progress dialog. Creating or resuming moves the screen to the top of that stack;
 * destroying it closes the dialog and then removes the screen.
 */
package com.youku.framework.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.youku.framework.controller.ActivityManager;

/**
 * Base of the app's screens. Keeps ActivityManager's stack (the resumed screen is on top) and
 * offers a wait dialog.
 */
public class BaseActivity extends FragmentActivity {
    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // addActivity removes before adding, so resuming moves this screen to the top rather than
        // listing it twice.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window does not outlive the
        // activity.
        closeWaitDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showWaitDialog(String msg, boolean cancelable) {
        // One dialog is made on first use and reused; later calls only update its message and
        // cancelability.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
        }
        mWaitDialog.setMessage(msg);
        mWaitDialog.setCancelable(cancelable);
        mWaitDialog.show();
    }

    public void closeWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Closes the screen.
     */
    public void back() {
        finish();
    }
}

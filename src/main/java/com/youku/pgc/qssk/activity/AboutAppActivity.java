/*
 * Shows the about screen's title, the app name and the installed version name, which is read from
 * PackageManager.
 */
package com.youku.pgc.qssk.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;

/**
 * About the app: its name and version.
 */
public class AboutAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutapp);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.about_title);
		((TextView) findViewById(R.id.txtVwName)).setText(R.string.app_name);
		String version;
		// NameNotFoundException is a checked exception; if it is thrown, the version falls back to
		// an empty string.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		((TextView) findViewById(R.id.txtVwVersion)).setText(getString(R.string.about_version, version));
	}
}

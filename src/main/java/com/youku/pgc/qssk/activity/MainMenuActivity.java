/*
 * Hosts a two-page ViewPager, Discover and Me, and keeps the tab views in step with the visible
 * page. A tab click moves the pager, and a page change updates the selected state. The starting
 * intent, or a new one, picks the page from its extras. Scanner results arriving in
 * onActivityResult are matched by prefix to open a user's home or a group.
 */
package com.youku.pgc.qssk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.barcode.ZBarCodeActivity;
import com.youku.pgc.qssk.chat.SubjectHomeActivity;

/**
 * The main screen: the Discover and Me tabs. "selected_tab" 4 opens the user's own tab. It also
 * receives what the scanner read for the Discover tab and opens the user or group it names.
 */
public class MainMenuActivity extends BaseActivity implements View.OnClickListener {
	public static final String SELECTED_TAB = "selected_tab";
	public static final int TAB_ME = 4;

	private ViewPager mViewPager;
	private View[] mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		// mTabs also sets the page count, so its order must match the pages built in getItem.
		mTabs = new View[] { findViewById(R.id.ttVwTabDiscover), findViewById(R.id.ttVwTabMe) };
		findViewById(R.id.ttVwTabDiscover).setOnClickListener(this);
		// The Me click target is the layout around the tab, while mTabs holds the inner tab view
		// that shows selection.
		findViewById(R.id.layoutTabMe).setOnClickListener(this);
		NoticeMgr.noticeBindTextView(ENoticeType.ENOTICE_ME, null, (TextView) findViewById(R.id.ttVwNoticeMe));

		mViewPager = (ViewPager) findViewById(R.id.viewPagerMainMenu);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new DiscoverActivityFragment() : new MeActivityFragment();
			}

			@Override
			public int getCount() {
				return mTabs.length;
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras.
		setIntent(intent);
		selectTab(intent);
	}

	private void selectTab(Intent intent) {
		// Only TAB_ME (4) maps to page 1; any other value, or no extra, maps to page 0.
		int tab = intent.getIntExtra(SELECTED_TAB, 0) == TAB_ME ? 1 : 0;
		mViewPager.setCurrentItem(tab, false);
		// The highlight is set directly because selecting the page that is already current does
		// not fire onPageSelected.
		selectTab(tab);
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		// Every clicked view other than the Discover tab goes to page 1.
		mViewPager.setCurrentItem(v.getId() == R.id.ttVwTabDiscover ? 0 : 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ZBarCodeActivity.RESULT_SCANNED && data != null) {
			openBarcode(data.getStringExtra(ZBarCodeActivity.EXTRAKEY_BARCODE));
		}
	}

	/** A user's code opens that user's home, a group's code the group. */
	private void openBarcode(String code) {
		if (code == null) {
			return;
		}
		String userPrefix = getString(R.string.barcode_user_prefix);
		String groupPrefix = getString(R.string.barcode_group_prefix);
		if (code.startsWith(userPrefix)) {
			CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
			// With a user prefix P, the code P123 yields uid 123. The user prefix is tried before
			// the group prefix.
			user.uid = code.substring(userPrefix.length());
			UserHomeActivity.startMe(this, user);
		} else if (code.startsWith(groupPrefix)) {
			try {
				// If the rest of a group code is not a whole number, parseLong throws, the
				// exception is swallowed and nothing opens.
				SubjectHomeActivity.startMe(this, Long.parseLong(code.substring(groupPrefix.length())), true);
			} catch (NumberFormatException e) {
			}
		}
	}
}

/*
 * Shows the user's "me" menu as a fixed list of rows, sends each tap to another screen, and lets
 * the user pick a new home background image. onCreateView inflates the layout once and returns
 * that same view on later calls. onActivityCreated builds the views, listener and adapter once,
 * and each onResume reloads user info into the list. For the background, showMyDialog chooses a
 * target path in mTmpBackgroundPath and opens the photo selector. The result comes back as an
 * EventBus ActivityResultEvent, which stores a file URL for the new background and announces the
 * change through both a service broadcast and EventBus.
 */
package com.youku.pgc.qssk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.framework.base.activity.BaseEventFragment;
import com.youku.framework.events.ActivityResultEvent;
import com.youku.framework.utils.FileUtils;
import com.youku.framework.utils.Log;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine.EMeType;
import com.youku.pgc.cloudapi.community.CommunityDefine.UserBaseInfo;
import com.youku.pgc.cloudapi.community.CommunityDefine.UserInfo;
import com.youku.pgc.cloudapi.community.cms.CmsResps;
import com.youku.pgc.cloudservice.CloudDataService;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.events.UserInfoChangeEvent;
import com.youku.pgc.photoselector.ui.PhotoSelectorActivity;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.LocalData.LoadDataListener;
import com.youku.pgc.qssk.adapter.MeListVwAdapter;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.downloader.view.DownloadActivity;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.PathUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MeActivityFragment extends BaseEventFragment implements OnClickListener,OnItemClickListener {
	/**
	 * Root view inflated once and kept, so every onCreateView call returns the same view instead
	 * of inflating again.
	 */
	private View mVmFragment;
	/**
	 * Rows in display order; onItemClick looks up the tapped position in this list, so it must
	 * stay the same list the adapter was given.
	 */
	ArrayList<CmsResps.MeListItem> mList;
	private ListView mListView;
	private View mLayoutAfter;	
	MeListVwAdapter  mAdapter;
	/**
	 * Null until onActivityCreated first runs; once set, it marks that the views, listener and
	 * adapter have been built.
	 */
	protected Activity mActivity; 

	/**
	 * Request code handed to the photo selector when the user picks a background.
	 */
	public static final int SELECT_BACKGROUND = 1;
	private static final  String TAG = "MeActivityFragment";
	protected UserBaseInfo  userBaseInfo;
	protected UserInfo userInfo;
	/**
	 * Output path chosen when the background option is tapped; onPhotoSelectResult checks that a
	 * file exists here before using it.
	 */
	private String mTmpBackgroundPath;
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		if(mVmFragment == null){	 
			mVmFragment = inflater.inflate(R.layout.fragment_main_me, container, false);
        }

		Log.i(TAG, "onCreateView");
		return mVmFragment;
	}
	
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
        // Setup runs only on the first call; later calls keep the existing views, listeners and
        // adapter.
        if (mActivity == null) {
            Log.i(TAG, "Activity");
            mActivity = getActivity();
            initView();
            initListener();
            initAdapter();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // refreshData returns early if initAdapter has not yet built the adapter.
        refreshData();
    }

    
	
	private void initView() {	   
		// The list is found through the host activity, so the fragment view must already be in the
		// activity's hierarchy, which holds by onActivityCreated.
		mListView = (ListView) getActivity().findViewById(R.id.listVwMe);
		mLayoutAfter  =  mVmFragment.findViewById(R.id.layoutAfter);
	}

	private void initListener() {		 	
		// Tapping the layoutAfter area opens UserBarcodeActivity.
		mLayoutAfter.setOnClickListener(new OnClickListener() {			  
				  @Override
				  public void onClick(View arg0) {			    	 
					startActivity(new Intent(getActivity(), UserBarcodeActivity.class));
				 	
				}
			});	
	}


	/**
	 * Builds nine rows, five entries and four dividers; for example position 2 is ME_DOWNLOAD and
	 * position 8 is ME_SETTING.
	 */
	private void initAdapter() {
		mList = new ArrayList<CmsResps.MeListItem>();
		//add list	
		mList.add(new CmsResps.MeListItem(EMeType.ME_INFO));
		mList.add(new CmsResps.MeListItem(EMeType.ME_DIVIDER_AREA));
		mList.add(new CmsResps.MeListItem(EMeType.ME_DOWNLOAD));
		mList.add(new CmsResps.MeListItem(EMeType.ME_DIVIDER_LINE));
		mList.add(new CmsResps.MeListItem(EMeType.ME_NEWS));
		mList.add(new CmsResps.MeListItem(EMeType.ME_DIVIDER_LINE));
		mList.add(new CmsResps.MeListItem(EMeType.ME_FAVORITE));
		mList.add(new CmsResps.MeListItem(EMeType.ME_DIVIDER_AREA));
		mList.add(new CmsResps.MeListItem(EMeType.ME_SETTING));
		
		mAdapter = new MeListVwAdapter(getActivity(), mList, null);

		// 将适配器添加到ListView上
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// 监听ListView上每个item的点击时间
		mListView.setOnItemClickListener(this);
		
	}
	
	@Override
	public void onClick(View arg0) {	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {		 
		// The position indexes mList directly, so position 4 gives ME_NEWS and opens
		// MyMessageActivity3. Divider rows match no case, so tapping them does nothing.
		final CmsResps.MeListItem data = mList.get(position);
		 
		switch (data.type) {
		case ME_INFO:
			showMyDialog();
			break;
		case ME_COINS:
		  startActivity(new Intent(getActivity(), CoinsActivity.class));
			break;
		case ME_EMOTICONS_MALL:
			 startActivity(new Intent(getActivity(), EmoticonMallActivity.class));
			 break;
		case ME_CHECK_IN:
			 startActivity(new Intent(getActivity(), CheckInActivity.class));
			 break;
		case ME_DOWNLOAD:
			DownloadActivity.statMe(getActivity(), 0);
			break;

		case ME_NEWS:
			startActivity(new Intent(getActivity(), MyMessageActivity3.class));
			break;
		case ME_PUBLISH:
			 startActivity(new Intent(getActivity(), UserHomeActivity.class));
			break;
		case ME_FAVORITE:
			 startActivity(new Intent(getActivity(), FavoriteActivity.class));
			 break;		 
		case ME_SETTING:
			 startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}
	 
	public void refreshData(){
		if( mAdapter == null ){
			Log.i(TAG, "refreshData null");
			return;
		}
		// Redraws the list twice, once when cached user info loads and again when the API data
		// arrives.
		LocalData.requestUserInfo(new LoadDataListener(){
			@Override
			public void onCacheDataLoaded() {
				mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onApiDataLoaded() {
				mAdapter.notifyDataSetChanged();
			}		
		});
	}
	
    private void showMyDialog() {
		// The custom layout is set on the window after show(), so the layout the dialog installs
		// while showing does not replace it.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dlg_alert_opt5);
		final TextView tvContent1 = (TextView) window.findViewById(R.id.tv_content1);
		tvContent1.setText(R.string.menu_user_background_change);
		tvContent1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Builds a unique file name from the publish photo directory, the user id and the
				// current millis, e.g. dir + "u7" + "12345" + ".png".
				mTmpBackgroundPath = PathUtils.getPublishPhotoDir() + User.getUserId() + System.currentTimeMillis() + ".png";
				// Passes the selector the target width and height from dimension resources and the
				// output path; the values 3 and 0 are passed as they stand.
				PhotoSelectorActivity.startMeForResult(getActivity(), SELECT_BACKGROUND, null, 3, 0, 
						getResources().getDimensionPixelSize(R.dimen.user_home_background_width),
						getResources().getDimensionPixelSize(R.dimen.user_home_background_height), mTmpBackgroundPath);
				dlg.dismiss();
			}
		});
		dlg.setCanceledOnTouchOutside(true);
    }

  	/**
  	 * Activity results reach this fragment as EventBus events; greenrobot EventBus delivers
  	 * onEventMainThread handlers on the main thread.
  	 */
  	public void onEventMainThread(ActivityResultEvent event){
  		onPhotoSelectResult(event.action, event.result, event.data);
  	}

	public void onPhotoSelectResult(final int action, int resultCode, Intent data) {
		// Handles only results whose action is 3. Result code 2 triggers a fresh login, and any
		// other non-OK code is ignored.
		if (action == 3) {
			if (resultCode != Activity.RESULT_OK) {
				if (resultCode == 2) {
					User.doUserLogAgain(getActivity());
				}
			} else if (data != null && data.getExtras() != null) {
				final Intent intent = new Intent(Broadcast.USER_INFO_CHANGE);
				
				// Nothing is stored unless the selector actually wrote a file at the path chosen
				// in showMyDialog.
				if (FileUtils.isFileExist(mTmpBackgroundPath)) {
					String tmpBackground = "file:///" + mTmpBackgroundPath;
					UserDatabaseApi.setUserHomeBackgroundUrlSync(tmpBackground);
					
					// Drops any disk-cached image under this URL so the loader reads the new file
					// rather than an older copy with the same key.
					ImageLoader.getInstance().getDiskCache().remove(tmpBackground);
					// Notifies the cloud service through the USER_INFO_CHANGE intent and
					// in-process subscribers through UserInfoChangeEvent.
					CloudDataService.postServiceAction(intent);
					EventBus.getDefault().post(new UserInfoChangeEvent());
				}
			}
		}
	}
 

}

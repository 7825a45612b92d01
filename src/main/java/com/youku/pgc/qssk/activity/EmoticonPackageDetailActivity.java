/*
 * Shows one emoticon package and lets the user buy and download it. The package comes either as a
 * JSON string extra, parsed on the spot, or as an item id fetched from the cloud API. Either way
 * mEmojiItem and mEmojiPackage are filled and updateUIByData renders them, picking the buy
 * button's state from the user's stored DBItem. A click on the button either starts the download
 * straight away (already bought) or goes through confirmation dialogs and a BuyItem request.
 * mDownloadHandler then tracks progress and records the item as downloaded once it is unpacked;
 * onResume re-renders so the button follows the stored state.
 */
package com.youku.pgc.qssk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.utils.Utils;
import com.youku.emoticons.view.I.IView;
import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.cloudapi.cloudresource.emoji.EmojiReps;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.adapter.EmoticonAdapter;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.dialog.PurchaseConfirmDialog;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.utils.DownloadEmoticonUtils;
import com.youku.pgc.utils.DownloadManager;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 表情包详情界面
 */
public class EmoticonPackageDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Intent extra keys; parseExtra checks EXTRA_DATA first, so it wins when both are present.
	 */
	private static final String EXTRA_DATA = "data";
	private static final String EXTRA_ID = "id";
	
	private TextView mTvHeadTitle;
	private ImageView mImgVwBackground;
	private TextView mTxtVwTitle;
	private TextView mTxtVwDesc;
	private Button mBtnBuy;
	private ProgressBar mPbProgressbar;
	private GridView mGridVwEmoticon;
	private EmoticonAdapter mAdapter;
	
	private TextView mTvMyEmoticonPackage;
	
	/**
	 * Set only on the id path, from the extra.
	 */
	long mItemId;
	ItemsReps.Item mEmojiItem;
	EmojiReps.EmojiPackage mEmojiPackage;
	/**
	 * The user's stored record for this item, or null when none exists; re-read on every
	 * updateUIByData and replaced after a successful purchase.
	 */
	ItemsReps.DBItem dbItem;
	
	/**
	 * Created during activity construction, so it is bound to the main looper; the API callback
	 * posts here and updateUIByData runs on that thread whichever thread delivered the response.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			EHandleMessageCode eCode =EHandleMessageCode.toEnum(msg.what);
			switch (eCode) {
			case MSG_ITEM_INFO_RECV:
				updateUIByData();
				break;
			}
		};
	};
	
	enum EHandleMessageCode{
		UNKNOW,
		MSG_ITEM_INFO_RECV,
		MAX;
		
		public static EHandleMessageCode toEnum(int ordinal){
			// Only ordinals strictly between UNKNOW and MAX map through, e.g. 1 gives
			// MSG_ITEM_INFO_RECV while 0, 2 or -1 give UNKNOW, which the switch above ignores.
			return (ordinal > UNKNOW.ordinal()  && ordinal < MAX.ordinal()) ? EHandleMessageCode.values()[ordinal] : EHandleMessageCode.UNKNOW;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emoticon_package_detail_activity);
		// Views must exist before parseExtra, because the JSON path calls updateUIByData
		// synchronously.
		initView();
		parseExtra();
	}
	
	public static Intent getIntent(Context context,long id){
		Intent intent = new Intent(context,EmoticonPackageDetailActivity.class);
		intent.putExtra(EXTRA_ID, id);
		// NEW_TASK lets callers start this screen from a non-activity Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	public static Intent getIntent(Context context,JSONObject emojiPackage){
		Intent intent = new Intent(context,EmoticonPackageDetailActivity.class);
		// The JSONObject travels as its string form and is parsed back in processExtraData.
		intent.putExtra(EXTRA_DATA, emojiPackage.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	public static void openActivity(Context context,long id){
		if(context != null){
			Intent intent = getIntent(context, id);
			if(intent != null){
				context.startActivity(intent);
			}		
		}
	}
	
	public static void openActivity(Context context,JSONObject emojiPackage){
		if(emojiPackage == null || context == null){return;}
		Intent intent = getIntent(context, emojiPackage);
		if(intent != null){
			context.startActivity(intent);
		}		
	}
	
	private void initView(){
		mTvHeadTitle = (TextView) findViewById(R.id.tvTitle);
		mImgVwBackground = (ImageView)findViewById(R.id.imgVwBackground);
		mTxtVwTitle = (TextView)findViewById(R.id.txtVwTitle);
		mTxtVwDesc = (TextView)findViewById(R.id.txtVwDesc);
		mBtnBuy = (Button)findViewById(R.id.btnBuy);
		mPbProgressbar = (ProgressBar)findViewById(R.id.pbProgressbar);
		mGridVwEmoticon = (GridView)findViewById(R.id.gridVwEmoticon);
		mTvMyEmoticonPackage = (TextView)findViewById(R.id.tvMyEmoticonPackage);
		
		mBtnBuy.setOnClickListener(this);
		mTvMyEmoticonPackage.setOnClickListener(this);
	}
	
	private void parseExtra(){
		Intent intent = getIntent();
		// With neither extra present, a toast is shown and the screen closes.
		if(intent.hasExtra(EXTRA_DATA)){
			processExtraData(intent.getStringExtra(EXTRA_DATA));
		}else if(intent.hasExtra(EXTRA_ID)){
			processExtraId(intent.getLongExtra(EXTRA_ID, 0));
		}else{
			ToastUtils.show("表情包信息错误");
			finish();
			return;
		}
	}
	
	private void processExtraId(long longExtra) {
		mItemId = longExtra;
		ItemsReqs.GetItem getItemReq = new ItemsReqs.GetItem();
		getItemReq.id = mItemId;
		showWaitDialog("正在获取表情包信息...", false);
		CloudApi.sendReq(getItemReq, new BaseListener(){

			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				// A UI update is posted only when mIsChange is set and the payload is an Item;
				// otherwise the screen stays empty, and only onFailed closes it.
				if(jsonResponse != null && jsonResponse.mIsChange){
					if(jsonResponse.mResq instanceof ItemsReps.Item){
						mEmojiItem =  (ItemsReps.Item) jsonResponse.mResq;
						// The package content is parsed from the item's src_object.
						mEmojiPackage = new EmojiReps.EmojiPackage().parseJSON(mEmojiItem.src_object);
						mHandler.sendEmptyMessage(EHandleMessageCode.MSG_ITEM_INFO_RECV.ordinal());
					}
				}
				return super.OnRespData(jsonResponse);
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				EmoticonPackageDetailActivity.this.finish();
				super.onFailed(retCode);
			}

			@Override
			public void onFinish(ErrorCode retCode) {
				// Closes the wait dialog opened above; super is not called here.
				closeWaitDialog();
			}
			
		});
	}

	private void processExtraData(String str) {
		if (!StringUtils.isEmpty(str)){
			// A parse failure yields null and falls through to finish().
			JSONObject jPackageInfo = JSONUtils.parseJSONObjct(str, null);
			if(jPackageInfo != null){
				mEmojiItem = new ItemsReps.Item().parseJSON(jPackageInfo);
				mEmojiPackage = new EmojiReps.EmojiPackage().parseJSON(mEmojiItem.src_object);
				updateUIByData();
				return;
			}
		}
		finish();
	}

	private void updateUIByData() {
		// Both objects are required; otherwise the screen closes.
		if (mEmojiItem != null && mEmojiPackage !=null) {
			// Re-read on every call, so a purchase or download recorded since the last render is
			// reflected.
			dbItem = UserDatabaseApi.getUserItem(User.getUserId(), mEmojiItem.id);
			mTvHeadTitle.setText(mEmojiPackage.name);
			mAdapter = new EmoticonAdapter(EmoticonPackageDetailActivity.this, mEmojiPackage.toEmoticonBeanList());
			EmoticonSetBean beanSet=mEmojiPackage.toEmoticonBeanSet(null);
			int width = Utils.getDisplayWidthPixels(this);
			// Splits the display width into beanSet.row equal cells after removing the row-1 gaps,
			// e.g. width 1080, row 4, gap 20px: (1080 - 3*20) / 4 = 255.
			int height = (width - (beanSet.row - 1)*Utils.dip2px(this, beanSet.horizontalSpacing))/beanSet.row;
			mAdapter.setHeight(height, Utils.dip2px(this,beanSet.itemPadding));
			final ArrayList<String> imageList = mEmojiPackage.getImageList();
			final ArrayList<String> thumbList = mEmojiPackage.getThumbList();
			mAdapter.setOnItemListener(new IView(){
				@Override
				public void onItemClick(EmoticonBean gridInfo) {
					new ImageShowWindow(EmoticonPackageDetailActivity.this)
						   .setImageSaveEnable(false)
						   .showImages(imageList, thumbList.indexOf(gridInfo.iconUri));
				}
				
				public void onItemDisplay(EmoticonBean gridInfo) {}
				
				public void onItemLongClick(EmoticonBean gridInfo) {}

				@Override
				public void onPageChangeTo(int page) {
				}
				
			});
			mGridVwEmoticon.setAdapter(mAdapter);
			
			ImageDisplayHelper.displayImage(mEmojiPackage.image_url, mImgVwBackground, ImageDisplayHelper.EImageType.TYPE_BANNER);
			
			mTxtVwTitle.setText(mEmojiItem.name);
			mTxtVwDesc.setText(mEmojiItem.desc);
			
			// Downloaded disables the button; bought but not downloaded shows "下载"; otherwise a
			// priced item shows its cost, e.g. price 30 gives "30 金币", and a free one shows "下载".
			if(dbItem != null && dbItem.download){
				mBtnBuy.setEnabled(false);
				mBtnBuy.setText("已下载");
				
			}else if(dbItem != null && dbItem.purchase){   //已购买，未下载
				mBtnBuy.setText("下载");
				
			}else{
				if(mEmojiItem.price > 0){
					mBtnBuy.setText(String.format("%d 金币", mEmojiItem.price));
				}else{
					mBtnBuy.setText("下载");
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until the item has loaded.
		if(mEmojiItem == null){return;}
		switch (v.getId()) {
		case R.id.tvMyEmoticonPackage:
			MyEmoticonActivity.openActivity(EmoticonPackageDetailActivity.this);
			break;
		case R.id.btnBuy:
			// Already bought: the progress bar replaces the button and the download starts with no
			// purchase request.
			if(dbItem != null && dbItem.purchase){     //已购买，未下载
				mBtnBuy.setVisibility(View.GONE);
				mPbProgressbar.setProgress(0);
				mPbProgressbar.setVisibility(View.VISIBLE);
				new DownloadEmoticonUtils(mEmojiItem, this, mDownloadHandler).downLoadPackage();
				
			}else{ //未购买
				if(mEmojiItem.price > 0){
					// A balance below the price, e.g. 20 coins for a price of 30, opens the
					// mission dialog, whose confirm goes to CoinsActivity; when coins is null the
					// balance check is skipped and the purchase dialog shows.
					if(LocalData.userInfo.coins != null && LocalData.userInfo.coins.amount < mEmojiItem.price){
						PurchaseConfirmDialog.showGoToMissionDialog(EmoticonPackageDetailActivity.this, mEmojiItem, 
								new PurchaseConfirmDialog.ConfirmOnClickListener(){

									@Override
									public void onClick(AlertDialog dlg, View v) {
										dlg.dismiss();
										CoinsActivity.openActivity(EmoticonPackageDetailActivity.this);
									}
							
						}, 
						new PurchaseConfirmDialog.ConfirmOnClickListener(){

							@Override
							public void onClick(AlertDialog dlg, View v) {
								dlg.dismiss();
							}
						});
						return;
					}else{				
						PurchaseConfirmDialog.showPurchaseDialog(EmoticonPackageDetailActivity.this, mEmojiItem,
								new PurchaseConfirmDialog.ConfirmOnClickListener(){

									@Override
									public void onClick(AlertDialog dlg, View v) {
										dlg.dismiss();
										// true turns on the success and failure toasts for a
										// confirmed paid purchase.
										purchaseEmoji(true);
									}
							}, 
							new PurchaseConfirmDialog.ConfirmOnClickListener(){

								@Override
								public void onClick(AlertDialog dlg, View v) {
									dlg.dismiss();
								}
						});
					}
				}else{
					// Free items are bought without a dialog and without toasts.
					purchaseEmoji(false);
				}
			}
			break;
		}	
	}

	private void purchaseEmoji(final boolean showPurchase) {
		ItemsReqs.BuyItem buyItemReq = new ItemsReqs.BuyItem();
		buyItemReq.item_id = mEmojiItem.id;
		showWaitDialog("正在购买...", false);
		CloudApi.sendReq(buyItemReq, new BaseListener(){

			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				if(jsonResponse != null){
					// Any non-null response carrying an Item counts as a completed purchase.
					if(jsonResponse.mResq instanceof ItemsReps.Item){
						if(showPurchase){
							ToastUtils.show("购买成功，下载表情包...");
						}
						if(LocalData.userInfo.coins != null){
							// Local balance only, e.g. 50 - 30 leaves 20.
							LocalData.userInfo.coins.amount -= mEmojiItem.price;
						}
						// The item is recorded (here and in dbItem) as purchased but not
						// downloaded, so a failed download leaves it re-downloadable without
						// paying again.
						dbItem = ItemsReps.DBItem.toDBItem(mEmojiItem, true, false);
						UserDatabaseApi.upsertUserItem(User.getUserId(), dbItem);
						// The button is hidden and the progress bar shown until mDownloadHandler
						// restores them.
						mBtnBuy.setVisibility(View.GONE);
						
						mPbProgressbar.setProgress(0);
						mPbProgressbar.setVisibility(View.VISIBLE);
						new DownloadEmoticonUtils(mEmojiItem, EmoticonPackageDetailActivity.this, mDownloadHandler).downLoadPackage();
						
					}
				}
				return super.OnRespData(jsonResponse);
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				super.onFailed(retCode);
				if(showPurchase){
					ToastUtils.show("购买失败，请重试...");
				}
				// Undoes the button/bar swap, which matters when the request came from a state
				// where the bar was visible.
				mBtnBuy.setVisibility(View.VISIBLE);
				mPbProgressbar.setVisibility(View.GONE);
				
			}

			@Override
			public void onFinish(ErrorCode retCode) {
				super.onFinish(retCode);
				closeWaitDialog();
			}		
				
		});
	}
	
	private Handler mDownloadHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Download callbacks: progress from arg1, a full bar when loaded, the button back with a
			// retry toast when loading or unpacking fails, and the item marked downloaded once
			// unpacked. Other values are ignored.
			switch (msg.what) {
			case DownloadManager.DOWNLOADING:
				mPbProgressbar.setProgress(msg.arg1);
				break;
			case DownloadManager.DOWNLOAD_FINISH:
				mPbProgressbar.setProgress(100);
				break;
			case DownloadManager.DOWNLOAD_FAILED:
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setText("下载");
				ToastUtils.show("下载失败，请重新下载...");
				break;
			case DownloadEmoticonUtils.RESOLVE_PACKAGE_FINISH:
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setEnabled(false);
				mBtnBuy.setText("已下载");
				// The stored record now says purchased and downloaded, so the next updateUIByData
				// (e.g. from onResume) shows "已下载".
				UserDatabaseApi.upsertUserItem(User.getUserId(), ItemsReps.DBItem.toDBItem(mEmojiItem, true, true));
				break;
			case DownloadEmoticonUtils.RESOLVE_PACKAGE_FAILED:
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setText("下载");
				ToastUtils.show("下载失败，请重新下载...");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Re-renders on return from other screens such as CoinsActivity or MyEmoticonActivity. On
		// first launch via the data extra it runs right after onCreate's render.
		if(mEmojiItem != null && mEmojiPackage !=null){
			updateUIByData();
		}
	}
	
	
}

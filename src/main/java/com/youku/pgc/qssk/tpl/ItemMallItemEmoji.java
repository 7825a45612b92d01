/*
 * List row for one emoticon package in the mall. Each bind reads the server item and the current
 * user's local database record, and from them chooses the buy button's label and whether it is
 * enabled. A button tap either downloads a package already bought, buys a free one at once, points
 * to earning coins, or asks to confirm a paid purchase. A successful purchase records the item as
 * bought and starts the download. mHandler then shows progress and records the item as downloaded
 * once the package has been unpacked.
 */
package com.youku.pgc.qssk.tpl;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.activity.CoinsActivity;
import com.youku.pgc.qssk.activity.EmoticonPackageDetailActivity;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.dialog.PurchaseConfirmDialog;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.DownloadEmoticonUtils;
import com.youku.pgc.utils.DownloadManager;
import com.youku.pgc.utils.ImageDisplayHelper;

public class ItemMallItemEmoji extends ItemBaseView implements View.OnClickListener {

	ItemsReps.Item mEmojiItem;
	/**
	 * Local purchase and download record for the current user, or null when none exists; it is
	 * read again on each bind.
	 */
	ItemsReps.DBItem dbItem;

	private ImageView mImgVwItem;
	private TextView mTxtVwTitle;
	private TextView mTxtVwDesc;
	private Button mBtnBuy;
	private ProgressBar mPbProgressbar;

	public ItemMallItemEmoji(Context context) {
		super(context);
	}

	public ItemMallItemEmoji(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMallItemEmoji(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findView() {
		mImgVwItem = (ImageView) findViewById(R.id.imgVwItem);
		mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
		mTxtVwDesc = (TextView) findViewById(R.id.txtVwDesc);
		mBtnBuy = (Button) findViewById(R.id.btnBuy);
		mPbProgressbar = (ProgressBar) findViewById(R.id.pbProgressbar);

		// The row and the buy button share this listener: the button id buys or downloads, and any
		// other id opens the detail page.
		this.setOnClickListener(this);
		mBtnBuy.setOnClickListener(this);
	}

	@Override
	protected void updateUIData(Object data) {
		if (data instanceof ItemsReps.Item) {
			mEmojiItem = (ItemsReps.Item) data;
			dbItem = UserDatabaseApi.getUserItem(User.getUserId(), mEmojiItem.id);

			ImageDisplayHelper.displayImage(mEmojiItem.image_url, mImgVwItem, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);

			mTxtVwTitle.setText(mEmojiItem.name);
			mTxtVwDesc.setText(mEmojiItem.desc);

			// The record is checked before the price: downloaded beats purchased, which beats the
			// price label. For example, price 30 shows "30 金币", and a price of 0 or less shows the
			// download label.
			if (dbItem != null && dbItem.download) {
				mBtnBuy.setEnabled(false);
				mBtnBuy.setText("已下载");
			} else if (dbItem != null && dbItem.purchase) {
				mBtnBuy.setEnabled(true);
				mBtnBuy.setText("下载");
			} else {
				mBtnBuy.setEnabled(true);

				if (mEmojiItem.price > 0) {
					mBtnBuy.setText(String.format("%d 金币", mEmojiItem.price));
				} else {
					mBtnBuy.setText("下载");
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuy:

			// Already bought but not downloaded, so no purchase request is sent; the progress bar
			// takes the button's place.
			if (dbItem != null && dbItem.purchase) {
				// 已经购买了，直接显示下载
				mBtnBuy.setVisibility(View.GONE);
				mPbProgressbar.setProgress(0);
				mPbProgressbar.setVisibility(View.VISIBLE);
				new DownloadEmoticonUtils(mEmojiItem, mmContext, mHandler).downLoadPackage();
			} else if (mEmojiItem.price <= 0) {
				purchaseEmoji(false);
			} else if (LocalData.userInfo.coins != null && LocalData.userInfo.coins.amount < mEmojiItem.price) {

				// 金币不足 提示并引导赚取金币
				PurchaseConfirmDialog.showGoToMissionDialog(getContext(), mEmojiItem, new PurchaseConfirmDialog.ConfirmOnClickListener() {
					@Override
					public void onClick(AlertDialog dlg, View view) {
						dlg.dismiss();
						CoinsActivity.openActivity(getContext());
					}
				}, new PurchaseConfirmDialog.ConfirmOnClickListener() {
					@Override
					public void onClick(AlertDialog dlg, View view) {
						dlg.dismiss();
					}
				});

			} else {
				// 显示购买确认框。点击购买后进行购买操作
				PurchaseConfirmDialog.showPurchaseDialog(getContext(), mEmojiItem, new PurchaseConfirmDialog.ConfirmOnClickListener() {
					@Override
					public void onClick(AlertDialog dlg, View view) {
						dlg.dismiss();
						purchaseEmoji(true);
					}
				}, new PurchaseConfirmDialog.ConfirmOnClickListener() {
					@Override
					public void onClick(AlertDialog dlg, View view) {
						dlg.dismiss();
					}
				});
			}

			break;

		default:
			// 打开表情包详情页
			EmoticonPackageDetailActivity.openActivity(getContext(), mEmojiItem.id);
			break;
		}
	}

	/**
	 * Does nothing unless the context is a BaseActivity, since that activity owns the wait dialog
	 * opened here and closed in onFinish.
	 */
	private void purchaseEmoji(final boolean showPurchase) {
		if (mmContext instanceof BaseActivity) {
			final BaseActivity baseActivity = (BaseActivity) mmContext;
			ItemsReqs.BuyItem buyItemReq = new ItemsReqs.BuyItem();
			buyItemReq.item_id = mEmojiItem.id;
			baseActivity.showWaitDialog("正在购买...", false);
			CloudApi.sendReq(buyItemReq, new BaseListener() {
				@Override
				public ErrorCode OnRespData(JsonResponse resp) {
					// Success is recognized by the response being an Item. The local balance then
					// drops by the price, e.g. 100 minus 30 leaves 70, and the record is saved as
					// purchased but not downloaded before the download starts.
					if (resp != null && resp.mResq instanceof ItemsReps.Item) {
						if (showPurchase) {
							ToastUtils.show("购买成功，下载表情包...");
						}
						// 更新金币数量
						if (LocalData.userInfo.coins != null) {
							LocalData.userInfo.coins.amount -= mEmojiItem.price;
						}
						// 记录道具为已购买
						UserDatabaseApi.upsertUserItem(User.getUserId(), ItemsReps.DBItem.toDBItem(mEmojiItem, true, false));
						// 开始下载道具
						mBtnBuy.setVisibility(View.GONE);
						mPbProgressbar.setProgress(0);
						mPbProgressbar.setVisibility(View.VISIBLE);
						new DownloadEmoticonUtils(mEmojiItem, mmContext, mHandler).downLoadPackage();
					}
					return super.OnRespData(resp);
				}

				@Override
				public void onSuccess() {
					super.onSuccess();

				}

				@Override
				public void onFailed(ErrorCode retCode) {
					super.onFailed(retCode);
					// 购买失败
					if (showPurchase) {
						ToastUtils.show("购买失败，请重试...");
					}
					// Puts the buy button back in place of the progress bar.
					mBtnBuy.setVisibility(View.VISIBLE);
					mPbProgressbar.setVisibility(View.GONE);

				}

				@Override
				public void onFinish(ErrorCode retCode) {
					super.onFinish(retCode);
					baseActivity.closeWaitDialog();
				}

			});

		}
	}

	/**
	 * new Handler() binds to the looper of the thread that constructs this view, so these UI
	 * updates run there. arg1 of DOWNLOADING is progress, which DOWNLOAD_FINISH completes at 100.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DownloadManager.DOWNLOADING: // 更新下载进度
				mPbProgressbar.setProgress(msg.arg1);
				break;
			// Only fills the bar; the button comes back when RESOLVE_PACKAGE_FINISH or
			// RESOLVE_PACKAGE_FAILED arrives.
			case DownloadManager.DOWNLOAD_FINISH:
				mPbProgressbar.setProgress(100);
				break;
			case DownloadManager.DOWNLOAD_FAILED: // 下载失败
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setText("下载");
				ToastUtils.show("下载失败，请重新下载...");
				break;
			// Only this message marks the item as downloaded, so the next bind shows the disabled
			// downloaded label.
			case DownloadEmoticonUtils.RESOLVE_PACKAGE_FINISH: // 下载完成
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setEnabled(false);
				mBtnBuy.setText("已下载");
				// 下载成功 在数据库中记录道具为已购买并已下载
				UserDatabaseApi.upsertUserItem(User.getUserId(), ItemsReps.DBItem.toDBItem(mEmojiItem, true, true));
				break;
			// Like DOWNLOAD_FAILED, this brings back the download label; the record stays
			// purchased, so tapping again downloads without buying.
			case DownloadEmoticonUtils.RESOLVE_PACKAGE_FAILED:
				mPbProgressbar.setVisibility(View.GONE);
				mBtnBuy.setVisibility(View.VISIBLE);
				mBtnBuy.setText("下载");
				ToastUtils.show("下载失败，请重新下载...");
				break;
			default:
				break;
			}
		}
	};
}

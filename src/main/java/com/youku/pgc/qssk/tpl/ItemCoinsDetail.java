/*
 * Binds one coin history entry to a row. findView caches the three text views, then updateUIData
 * fills them from a CoinsResp.CoinsDetail and ignores any other kind of data.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.framework.utils.TimeUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsDefine;
import com.youku.pgc.cloudapi.cloudmall.coins.CoinsResp;

public class ItemCoinsDetail extends ItemBaseView{
	
	private TextView mTvDetailOperation;
	private TextView mTvDetailCoins;
	private TextView mTvDetailTime;
	
	CoinsResp.CoinsDetail detail;
	
	public ItemCoinsDetail(Context context) {
		super(context);
	}
	
	public ItemCoinsDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ItemCoinsDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void findView() {
		mTvDetailOperation = (TextView) findViewById(R.id.tvDetailOperation);
		mTvDetailCoins = (TextView) findViewById(R.id.tvDetailCoins);
		mTvDetailTime = (TextView) findViewById(R.id.tvDetailTime);
	}
	
	@Override
	public void updateUIData(Object data) {
		if (data instanceof CoinsResp.CoinsDetail) {
			detail = (CoinsResp.CoinsDetail) data;
			
			// Only an entry whose reason maps to a known enum value and whose operation passes
			// isLegal is written; otherwise the three views keep whatever text they already had.
			if (CoinsDefine.CoinsReasonEnum.toEnum(detail.reason) != null && CoinsDefine.CoinsOperationEnum.isLegal(detail.operation)) {
				mTvDetailOperation.setText(CoinsDefine.CoinsReasonEnum.toEnum(detail.reason).name);
				// An operation equal to the ordinal of INCREASE gets a full-width plus sign, and
				// any other legal operation a full-width minus, so an amount of 5 reads "＋5" or
				// "－5".
				mTvDetailCoins.setText(detail.operation == CoinsDefine.CoinsOperationEnum.INCREASE.ordinal() ? "＋" + detail.amount : "－" + detail.amount);
				// ctime is treated as seconds: it is multiplied by 1000L to get the milliseconds
				// the formatter takes, and the long literal keeps the product from overflowing
				// int.
				mTvDetailTime.setText(TimeUtils.getDateStrWithPattern(detail.ctime * 1000L, "yyyy-MM-dd"));
			}
			
		}
	}
}

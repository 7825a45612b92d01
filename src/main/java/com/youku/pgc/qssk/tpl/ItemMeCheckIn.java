/*
 * Shows the signed-in user's coin balance in one text row, filled from the global
 * LocalData.userInfo rather than from the data passed to updateUIData.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.qssk.LocalData;

public class ItemMeCheckIn extends ItemBaseView{
    private TextView mTxtVwPoint;

    public ItemMeCheckIn(Context context) {
        super(context);
    }

    public ItemMeCheckIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMeCheckIn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findView() {
        mTxtVwPoint = (TextView)findViewById(R.id.txtVwPoint);
    }

    @Override
    protected void updateUIData(Object data) {
        // With no coin info, the text keeps whatever it showed before. findView must have run
        // first so that mTxtVwPoint is set.
        if (LocalData.userInfo.coins != null) {
            mTxtVwPoint.setText(String.format("我的金币 %d", LocalData.userInfo.coins.amount));
        }
    }
}

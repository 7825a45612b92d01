/*
 * Lists EmoticonBean items as image cells for a grid. Each cell takes the height and padding from
 * setHeight, loads its icon through the emoticon ImageLoader, and passes a tap to the listener
 * from setOnItemListener. Sizes are applied on every bind, so a setHeight call reaches a cell only
 * when it is next made or rebound.
 */
package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.utils.imageloader.ImageLoader;
import com.youku.emoticons.view.I.IView;

import java.util.ArrayList;

/**
 * A grid of emoticons, square cells of the given height; a tap is handed to the IView.
 */
public class EmoticonAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<EmoticonBean> mData;
    /**
     * Cell height stays WRAP_CONTENT until setHeight gives a pixel value; the width always fills
     * the column.
     */
    private int mHeight = AbsListView.LayoutParams.WRAP_CONTENT;
    private int mPadding;
    private IView mOnItemListener;

    public EmoticonAdapter(Context context, ArrayList<EmoticonBean> data) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mData = data != null ? data : new ArrayList<EmoticonBean>();
    }

    public void setHeight(int height, int padding) {
        mHeight = height;
        mPadding = padding;
    }

    public void setOnItemListener(IView listener) {
        mOnItemListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled ImageView is reused; layout, padding, description, image and click handler
        // are all reset below, so nothing from its previous emoticon remains.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight));
        iv.setPadding(mPadding, mPadding, mPadding, mPadding);
        final EmoticonBean bean = mData.get(position);
        iv.setContentDescription(bean.content);
        ImageLoader.getInstance(mContext).displayImage(bean.iconUri, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are ignored.
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(bean);
                }
            }
        });
        return iv;
    }
}

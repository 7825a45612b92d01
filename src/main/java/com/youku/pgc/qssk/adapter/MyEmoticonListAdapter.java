/*
 * Lists the user's emoticons with one row layout for every item; the second constructor also hands
 * a BaseDataSource to the base adapter, while the first passes only the context and click
 * listener.
 */
package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;

import com.youku.framework.base.datasource.BaseDataSource;
import com.youku.pgc.R;

public class MyEmoticonListAdapter extends ListVwBaseAdapter {
	
	public MyEmoticonListAdapter(Context context, View.OnClickListener l) {
		super(context, l);
	}

	public MyEmoticonListAdapter(Context context, BaseDataSource dataSource, View.OnClickListener l) {
		super(context, dataSource, l) ;
	}
	
	@Override
	protected int findLayoutId(Object dt, int position) {return R.layout.item_my_emoticon;}

}

/*
 * Picks row layouts and view-type numbers for store items. getItemViewType returns an item's
 * category ordinal, so rows of one category share recycled views, and findLayoutId maps a category
 * to a layout; only the emoji category maps to one.
 */
package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;

public class MallItemListAdapter extends ListVwBaseAdapter {
	
	public MallItemListAdapter(Context ctx, View.OnClickListener clk) { 
		super(ctx,clk); 
	}

	@Override
	protected int findLayoutId(Object dt, int position) {
		int reid = 0 ;
		
		if(dt instanceof ItemsReps.Item) {
			ItemsReps.Item dataItem = (ItemsReps.Item)dt ;
			
			// A null category, any category other than EMOJI, or an object that isn't an Item
			// leaves the id at 0.
			if(dataItem.category!=null) {
				switch(dataItem.category) {
				case EMOJI:
					reid = R.layout.item_mall_item_emoji ;
					break ;
				default:
				}
			}
		}
		
		return reid ;
	}
	
	@Override
	public int getItemViewType(int pos) {
		Object item = getItem(pos) ;
		
		if(item instanceof ItemsReps.Item) {
			ItemsReps.Item dt = (ItemsReps.Item)item ;
			if(dt.category!=null)
				return dt.category.ordinal() ;
		}
		
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return ItemsDefine.EItemCategory.MAX.ordinal() ;
	}

}

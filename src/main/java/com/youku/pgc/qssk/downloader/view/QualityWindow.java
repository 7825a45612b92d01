/*
 * Shows a bottom-anchored popup listing one tappable text row per quality string, with the current
 * selection coloured differently. The popup and its rows are built on the first call to show and
 * kept in fields. Later calls only show the same popup again, so changed arguments are ignored
 * until a new instance is used. Taps on a row go to the caller's listener, and touches above the
 * list close the popup through dismiss.
 */
package com.youku.pgc.qssk.downloader.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;

import java.util.Set;

public class QualityWindow {
    
    /**
     * Null until the first show; dismiss and isShowing treat null as not shown.
     */
    PopupWindow popupWindow;
    LinearLayout view;
    Context context;
    
    public void show(View v, String selectQuality, Set<String> qualityies, final View.OnClickListener onClickListener) {
        if(popupWindow == null) {
            context = v.getContext();
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setBackgroundResource(R.color.white);
            view.setPadding(0, 49, 0, 49);
            
            // Row order follows the Set's iteration order, so an unordered set gives no fixed
            // order.
            for(final String q : qualityies) {
                
                TextView qualityItem = new TextView(context);
                qualityItem.setGravity(Gravity.CENTER);
                qualityItem.setText(q);
                qualityItem.setTextSize(20);
                qualityItem.setPadding(0, 28, 0, 28);
                // The quality string is stored as the tag so the shared listener can tell which
                // row was clicked from the view it receives.
                qualityItem.setTag(q);
                // Exact, case-sensitive match; if no entry equals selectQuality, every row gets
                // the plain colour.
                if(q.equals(selectQuality))
                    qualityItem.setTextColor(context.getResources().getColor(R.color.textff3333));
                else
                    qualityItem.setTextColor(context.getResources().getColor(R.color.text333333));
                view.addView(qualityItem, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                qualityItem.setOnClickListener(onClickListener);
            }
            
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupWindow = new PopupWindow();
            View contentView = (ViewGroup) li.inflate(R.layout.view_quality_popupwindown, null);
            ((ViewGroup)contentView).addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Touches above the quality list close the popup
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    if(event.getY() < rect.top) {
                        dismiss();
                    }
                    return false;
                }
            });
            
        }
        // Anchored to the bottom of the window that holds v, with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    
    

    public void dismiss() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
    /**
     * Returns false before the first show as well as after dismissal.
     */
    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }
}

/*
 * Shows a bare alert dialog with a custom layout and the points, e.g. 5 as "＋5". A tap outside
 * cancels it, and a tap on its title dismisses it.
 */
package com.youku.pgc.qssk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youku.pgc.R;

/**
 * Tells that today's check-in earned points; a tap anywhere closes it.
 */
public class CheckInSuccessDialog {

    public static void show(Context context, int points) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

        Window window = dlg.getWindow();
        // The content is set after show(), since the dialog installs its own layout when first
        // shown and would replace one set earlier.
        window.setContentView(R.layout.check_in_succ_dlg);
        ((TextView) window.findViewById(R.id.txtVwPoints)).setText(String.format("＋%d", points));
        window.findViewById(R.id.txtVwTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
}

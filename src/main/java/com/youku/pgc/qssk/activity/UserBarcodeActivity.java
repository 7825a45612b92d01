/*
 * Shows the signed-in user's name and a QR code of the barcode_user_prefix string followed by the
 * user id. encode draws that code into a square bitmap of SIZE pixels.
 */
package com.youku.pgc.qssk.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.qssk.user.User;

/**
 * The signed-in user's QR code: the app's user-code prefix (barcode_user_prefix) and the user id,
 * which the scanner reads back.
 */
public class UserBarcodeActivity extends BaseActivity {

	/**
	 * Width and height in pixels of both the QR matrix and the bitmap; encode indexes pixels
	 * assuming they are equal.
	 */
	private static final int SIZE = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_barcode);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.popupwindow_barcode);
		((TextView) findViewById(R.id.txtVwName)).setText(User.getUserName());
		try {
			String code = getString(R.string.barcode_user_prefix) + User.getUserId();
			((ImageView) findViewById(R.id.imgVwBarcode)).setImageBitmap(encode(code));
		} catch (WriterException e) {
			// If encoding fails the image is left empty while the title and name still show.
			e.printStackTrace();
		}
	}

	static Bitmap encode(String text) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
		int[] pixels = new int[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Rows are laid out one after another, so pixel (x, y) sits at y * SIZE + x; with
				// SIZE 400 the point (3, 2) is index 803. A set module becomes black, everything
				// else white.
				pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
	}
}

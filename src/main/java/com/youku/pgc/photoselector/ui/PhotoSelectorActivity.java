/*
 * Lists the paths of the device's MediaStore images, newest first, in a grid of thumbnails. A tap
 * decodes the chosen file, scales it and writes it as a PNG. The result then goes back both
 * through setResult and as an ActivityResultEvent. startMeForResult packs the action, the caller's
 * hash, the size and the output path as extras. onItemClick and back read them again from
 * getIntent.
 */
package com.youku.pgc.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.events.ActivityResultEvent;
import com.youku.pgc.R;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Picks one of the device's images, writes it scaled to the asked size as a PNG at the asked path,
 * and reports the result both with setResult and as an ActivityResultEvent carrying the action and
 * the caller's hash.
 */
public class PhotoSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_HASH = "hash";
	public static final String EXTRA_WIDTH = "width";
	public static final String EXTRA_HEIGHT = "height";
	public static final String EXTRA_OUT_PATH = "out_path";

	/**
	 * Filled once in onCreate; a grid position is an index into this list.
	 */
	private final List<String> mPhotos = new ArrayList<String>();

	/**
	 * Opens the picker for request; the picked image is written to outPath at width x height
	 * (its own size when these are not positive).
	 */
	public static void startMeForResult(Activity activity, int request, Object selected, int action, int flag,
			int width, int height, String outPath) {
		Intent intent = new Intent(activity, PhotoSelectorActivity.class);
		intent.putExtra(EXTRA_ACTION, action);
		// The caller's hashCode travels back in the event, so listeners can tell which activity
		// started this picker.
		intent.putExtra(EXTRA_HASH, activity.hashCode());
		intent.putExtra(EXTRA_WIDTH, width);
		intent.putExtra(EXTRA_HEIGHT, height);
		intent.putExtra(EXTRA_OUT_PATH, outPath);
		activity.startActivityForResult(intent, request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoselector);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.photo_select_title);
		// Only the DATA column, which holds the file path, is asked for, so getString(0) reads the
		// path. DATE_ADDED DESC puts the newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		while (cursor != null && cursor.moveToNext()) {
			mPhotos.add(cursor.getString(0));
		}
		if (cursor != null) {
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.gridVwPhotos);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_photoitem, mPhotos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the grid offers one, and inflates a new row only
				// otherwise.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.layout_photoitem, parent, false);
				ImageDisplayHelper.displayImage("file://" + getItem(position), (ImageView) view.findViewById(R.id.imgThumb),
						ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
				return view;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String outPath = getIntent().getStringExtra(EXTRA_OUT_PATH);
		// A missing width or height reads as 0, which makes write keep the source size.
		if (write(mPhotos.get(position), outPath, getIntent().getIntExtra(EXTRA_WIDTH, 0),
				getIntent().getIntExtra(EXTRA_HEIGHT, 0))) {
			Intent data = new Intent();
			data.putExtra(EXTRA_OUT_PATH, outPath);
			// On success the output path is sent back so the caller can open the written file.
			back(RESULT_OK, data);
		} else {
			// A file that can't be decoded, a missing out path or a failed write all end as
			// RESULT_CANCELED with no data.
			back(RESULT_CANCELED, null);
		}
	}

	@Override
	public void onBackPressed() {
		back(RESULT_CANCELED, null);
	}

	private void back(int result, Intent data) {
		// setResult must come before finish, or onActivityResult would not get this result.
		setResult(result, data);
		// Action and hash fall back to 0 when they are missing from the intent.
		EventBus.getDefault().post(new ActivityResultEvent(result, getIntent().getIntExtra(EXTRA_ACTION, 0),
				getIntent().getIntExtra(EXTRA_HASH, 0), data));
		finish();
	}

	/** Writes the image at path, scaled to width x height, as a PNG at outPath. */
	static boolean write(String path, String outPath, int width, int height) {
		// decodeFile returns null for a file it can't read or decode, and write then returns
		// false.
		Bitmap src = BitmapFactory.decodeFile(path);
		if (src == null || outPath == null) {
			return false;
		}
		// Scales only when both sides are positive, and the aspect ratio isn't kept. For example,
		// 1000x500 asked at 200x200 is stretched to a square, while 200x0 keeps 1000x500.
		Bitmap out = width > 0 && height > 0 ? Bitmap.createScaledBitmap(src, width, height, true) : src;
		File file = new File(outPath);
		// Creates any missing folders on the way to outPath. If the folder still can't be made,
		// the stream below throws and false is returned.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream stream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 is ignored; the result is compress's own
			// success flag.
			boolean ok = out.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

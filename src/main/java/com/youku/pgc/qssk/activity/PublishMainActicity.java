/*
 * Builds its screen in code: a length-limited text field, a photo that opens the system picker
 * when tapped, and a send button. A picked image is copied into the app cache and previewed.
 * publish then checks the text and hands the message id, text and photo path to the background
 * comment task before closing.
 */
package com.youku.pgc.qssk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudservice.AsyncPublishCommentTask;
import com.youku.pgc.cloudservice.AsyncTaskMgr;
import com.youku.pgc.utils.ContentProUtils;
import com.youku.pgc.utils.TextFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a comment with a photo on the content item of the extra "msg_id". The comment is queued
 * like a text comment; the task uploads the photo, posts the comment and then broadcasts
 * USER_PUBLISH_COMMENT.
 */
public class PublishMainActicity extends BaseActivity {
	public static final String EXTRA_MSG_ID = "msg_id";
	static final int REQUEST_PHOTO = 1;

	private String mMsgId;
	private EditText mEditText;
	private ImageView mImgPhoto;
	private String mPhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMsgId = getIntent().getStringExtra(EXTRA_MSG_ID);
		// Without a target message there is nothing to comment on, so the screen closes; the
		// return stops the view setup.
		if (TextUtils.isEmpty(mMsgId)) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mEditText = new EditText(this);
		mEditText.setHint(R.string.comment_input_hint);
		mEditText.setFilters(new InputFilter[] { new TextFilter(ContentProUtils.COMMENT_MAX_LEN) });
		root.addView(mEditText);
		mImgPhoto = new ImageView(this);
		mImgPhoto.setImageResource(R.drawable.default_image_156_156);
		mImgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
			}
		});
		// Size is in pixels, 320 by 320, not density-independent units.
		root.addView(mImgPhoto, new LinearLayout.LayoutParams(320, 320));
		Button send = new Button(this);
		send.setText(R.string.btn_text_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
		root.addView(send);
		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// The timestamp in the name gives each pick its own file.
			File file = new File(getCacheDir(), "publish_" + System.currentTimeMillis() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop. The 8 KB buffer
				// bounds memory whatever the image size.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
				// The path is saved only after the copy finishes, so a failed copy leaves any
				// earlier photo in place.
				mPhotoPath = file.getPath();
				mImgPhoto.setImageURI(Uri.fromFile(file));
			} catch (Exception e) {
				ToastUtils.show(getString(R.string.reply_failed));
			}
		}
	}

	void publish() {
		String text = ContentProUtils.commentPro(mEditText.getText().toString()).trim();
		// The text check runs only when there is no photo, so a photo with empty text is accepted.
		// A nonzero check result is passed to the toast.
		if (mPhotoPath == null) {
			int ret = ContentProUtils.commentCheck(text);
			if (ret != 0) {
				ToastUtils.show(ret);
				return;
			}
		}
		AsyncPublishCommentTask task = new AsyncPublishCommentTask();
		task.setMediaComment(mMsgId, text, mPhotoPath);
		// The task key is COMMENT_POST.ACTION followed by the message id; for message 42 it is
		// ACTION plus 42.
		AsyncTaskMgr.addTask(EApi.COMMENT_POST.ACTION + mMsgId, task);
		// Closes at once; the upload and the post run in the queued task after the screen is gone.
		finish();
	}
}

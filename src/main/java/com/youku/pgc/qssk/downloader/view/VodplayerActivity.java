/*
 * Full-screen activity that plays one video, given as parallel path and duration arrays plus a
 * title, all passed in the starting intent. onCreate builds the player and hands it a single-video
 * list set to autoplay. It then hides two player controls and routes the back button to finish.
 * The lifecycle callbacks forward resume, pause, destroy and orientation changes to the same
 * player.
 */
package com.youku.pgc.qssk.downloader.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.belnelia.sdk.opentools.player.VODPlayer;
import com.belnelia.sdk.opentools.player.entity.Video;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.youku.pgc.R;

public class VodplayerActivity extends Activity {

	
	
	/**
	 * Keys shared by startMe, which writes the extras, and onCreate, which reads them back.
	 */
	private static final String EXTRA_PATHS = "paths";
	private static final String EXTRA_DURS = "durs";
	private static final String EXTRA_NAME = "name";
	
	VODPlayer vodPlayer;
	String[] paths;
	double[] durs;
	String name;
	
	ViewGroup rlGrp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vodplayer);
		
		rlGrp = (ViewGroup) findViewById(R.id.rlGrp);
		
		Intent intent = getIntent();
		// Missing extras come back as null and are passed to the player unchanged.
		paths = intent.getStringArrayExtra(EXTRA_PATHS);
		durs = intent.getDoubleArrayExtra(EXTRA_DURS);
		name = intent.getStringExtra(EXTRA_NAME);
		
		vodPlayer = new VODPlayer(this, true);
		rlGrp.addView(vodPlayer.getPlayerView());
		
		VideoLists videoLists = new VideoLists();
		Video video = new Video();
		
		videoLists.VideoName = name;
		video.durs = durs;
		video.paths = paths;
		videoLists.addVideo(video);
		videoLists.isAutoPlay = true;
		vodPlayer.playVideo(videoLists);
		
		// Hides two controls inside the player's view; the ids must exist in the player layout or
		// findViewById returns null.
		vodPlayer.getPlayerView().findViewById(R.id.full_hd).setVisibility(View.GONE);
		vodPlayer.getPlayerView().findViewById(R.id.full_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vodPlayer.getPlayerView().findViewById(R.id.iv_full_half_selected).setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(vodPlayer != null){
			vodPlayer.resumeVideo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(vodPlayer != null){
			vodPlayer.pauseVideo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(vodPlayer != null){
			vodPlayer.destroyVideo();
		}
	}

	public static void startMe(Activity context, String[] paths, double[] durs, String name) {
		Intent intent = new Intent(context, VodplayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray(EXTRA_PATHS, paths);
		bundle.putDoubleArray(EXTRA_DURS, durs);
		bundle.putString(EXTRA_NAME, name);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("VodplayerActivity", "onConfigurationChanged " + newConfig.orientation);
		if(vodPlayer != null){
			vodPlayer.changeOrientationOnFull(newConfig.orientation);
		}
	}
}

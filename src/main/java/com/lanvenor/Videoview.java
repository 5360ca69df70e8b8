/*
 * Plays the video at the address passed in the intent, with the system playback controls, and
 * starts it at once; the back button closes the screen. Each time the screen becomes visible, it
 * reports the analytics path from the intent as one view.
 */
package com.lanvenor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * Plays one video of the video gallery. MediaCenterSub passes the video's address as URL and its
 * analytics path as TRACKER.
 */
public class Videoview extends Activity implements View.OnClickListener {
	VideoView myvideoview;
	Button btn_back_list;
	String bundle_url, bundle_tracker;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		Bundle b = getIntent().getExtras();
		bundle_url = b.getString("URL");
		bundle_tracker = b.getString("TRACKER");

		btn_back_list = (Button) findViewById(R.id.btn_back_list);
		btn_back_list.setOnClickListener(this);

		myvideoview = (VideoView) findViewById(R.id.myvideoview);
		MediaController controller = new MediaController(this);
		// Anchoring places the controller's bar against the video view.
		controller.setAnchorView(myvideoview);
		myvideoview.setMediaController(controller);
		myvideoview.setVideoURI(Uri.parse(bundle_url));
		myvideoview.requestFocus();
		myvideoview.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs again when the screen comes back from the background, so each return counts
		// as another view.
		mGaTracker.sendView(bundle_tracker);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back_list) {
			finish();
		}
	}
}

package com.lanvenor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.lang.reflect.Method;

public class Splash extends Activity {
	/**
	 * Starts at 1 so the first delayed call raises it to 2 and navigates. Any later call finds a
	 * different value and does nothing.
	 */
	int counter = 1;
	/**
	 * True once a start of this process has passed; Share.arabicMODE then holds the language in
	 * use, which a later start keeps.
	 */
	static boolean languageRestored;
	SharedPreferences DOT_preferences;
	private Runnable updateTask;
	private Handler guiThread;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		DOT_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		initThreading();
		// Splash stays on screen for 3000 ms, 3 seconds, before moving on.
		guiThread.postDelayed(updateTask, 3000);
	}

	/** Leaving before the 3 seconds are up cancels the move on to the next screen. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		guiThread.removeCallbacks(updateTask);
	}

	private void initThreading() {
		guiThread = new Handler();
		updateTask = new Runnable() {
			public void run() {
				changeImage();
			}
		};
	}

	private void changeImage() {
		counter++;
		if (counter == 2) {
			// true means a language was chosen earlier on Landing, so that screen is skipped. A new
			// process starts in English, so the language chosen there is restored.
			if (DOT_preferences.getBoolean("LANGUAGE", false)) {
				if (!languageRestored)
					Share.arabicMODE = DOT_preferences.getBoolean("ARABIC", false);
				Intent menu = new Intent(Splash.this, Home.class);
				startActivity(menu);
				finish();
				setActivityAnimation(Splash.this, R.anim.slide_right, R.anim.slide_left);
			} else {
				Intent menu = new Intent(Splash.this, Landing.class);
				startActivity(menu);
				finish();
				setActivityAnimation(Splash.this, R.anim.slide_right, R.anim.slide_left);
			}
			languageRestored = true;
		}

	}

	public static void setActivityAnimation(Activity obj, int animIn, int animOut) {
		try {
			Method myMethod = Activity.class.getMethod("overridePendingTransition", new Class[] { int.class, int.class });
			myMethod.invoke(obj, animIn, animOut);
		} catch (Exception e) {
		}
	}
}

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
			// true means a language was chosen earlier on Landing, so that screen is skipped.
			if (DOT_preferences.getBoolean("LANGUAGE", false)) {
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

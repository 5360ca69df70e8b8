/*
 * A language picker: each of its two buttons starts Home, sets Share.arabicMODE, and stores the
 * choice in the default shared preferences. It then finishes itself and applies a transition
 * animation. It also swaps the header's background and height when the orientation changes.
 */
package com.lanvenor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class Landing extends Activity implements View.OnClickListener {
	Button landing_btn_english, landing_btn_arabic;
	TextView landing_tv_copyright;
	SharedPreferences DOT_preferences;
	LinearLayout lnr_landing_header;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing);

		landing_btn_english = (Button) findViewById(R.id.landing_btn_english);
		landing_btn_arabic = (Button) findViewById(R.id.landing_btn_arabic);
		landing_tv_copyright = (TextView) findViewById(R.id.landing_tv_copyright);
		lnr_landing_header = (LinearLayout) findViewById(R.id.lnr_landing_header);

		landing_btn_english.setOnClickListener(this);
		landing_btn_arabic.setOnClickListener(this);

		DOT_preferences = PreferenceManager.getDefaultSharedPreferences(this);

	}

	@Override
	public void onClick(View v) {
		if (v == landing_btn_english) {
			// Starting Home before setting the flag is harmless. Home reads Share.arabicMODE in
			// onResume, which runs on this UI thread only after onClick returns.
			Intent menu = new Intent(Landing.this, Home.class);
			startActivity(menu);
			Share.arabicMODE = false;
			SharedPreferences.Editor editor = DOT_preferences.edit();
			// Both buttons store true under LANGUAGE, which records that a choice was made, and
			// the choice under ARABIC, from which Splash restores Share.arabicMODE in a new
			// process.
			editor.putBoolean("LANGUAGE", true);
			editor.putBoolean("ARABIC", false);
			// commit writes synchronously, so both keys are stored before this screen finishes.
			editor.commit();
			// The transition is requested after finish, because overridePendingTransition applies
			// to the startActivity or finish call just before it.
			finish();
			setActivityAnimation(Landing.this, R.anim.hyperspace_in, R.anim.hyperspace_out);
		} else if (v == landing_btn_arabic) {
			Intent menu = new Intent(Landing.this, Home.class);
			startActivity(menu);
			Share.arabicMODE = true;
			SharedPreferences.Editor editor = DOT_preferences.edit();
			editor.putBoolean("LANGUAGE", true);
			editor.putBoolean("ARABIC", true);
			editor.commit();
			finish();
			setActivityAnimation(Landing.this, R.anim.hyperspace_in, R.anim.hyperspace_out);
		}
	}

	/**
	 * Looks up overridePendingTransition by reflection. If the lookup or the call throws, the
	 * exception is swallowed and the default transition plays.
	 */
	public static void setActivityAnimation(Activity obj, int animIn, int animOut) {
		try {
			Method myMethod = Activity.class.getMethod("overridePendingTransition", new Class[] { int.class, int.class });
			myMethod.invoke(obj, animIn, animOut);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gets the wide header image and its height; portrait gets the normal ones. Any
        // other orientation value leaves the header as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	lnr_landing_header.setBackgroundResource(R.drawable.topbar_land);
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.lnr_home_topbar_height_land));
        	lnr_landing_header.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	lnr_landing_header.setBackgroundResource(R.drawable.topbar);
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.lnr_home_topbar_height));
        	lnr_landing_header.setLayoutParams(layoutParams);
        }
	}
}

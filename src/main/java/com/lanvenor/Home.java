/*
 * The main menu screen: it binds its buttons to one click handler, sets the icon margin and which
 * top bar shows by orientation, and picks English or Arabic button images from Share.arabicMODE
 * each time it resumes. Clicks open other screens, an external browser page, or WEBview after
 * filling Share's web fields. When the NOTIFICATION preference is true, each resume starts
 * getXMLDATA, which fetches an XML document for the stored NEWS_ID in the background. Its
 * onPostExecute parses that response and calls showNotification for each item whose updates value
 * is not "0". The fetch hands its result to the UI callback through the parser and xml_response
 * fields, not through its return value.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Home extends Activity implements View.OnClickListener {
	Button btn_home_latestupdates, btn_home_mawaqifservices, btn_home_publictrans, btn_home_customercare, btn_home_career, btn_home_mediacenter, btn_home_home, btn_home_link, btn_home_msg, btn_home_quest, btn_home_settings;
	LinearLayout lnr_home_icons, lnr_home_topbar, lnr_home_topbar_land;
	/**
	 * Read in onResume for NOTIFICATION and by the background fetch for NEWS_ID. It is set in
	 * onCreate, which the framework always runs before onResume.
	 */
	SharedPreferences DOT_preferences;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute on the UI thread.
	 * AsyncTask makes the worker's writes visible to onPostExecute.
	 */
	XMLParser parser;
	String xml_response;
	NodeList page, nl;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		//Get an Analytics tracker for screen views.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		

		btn_home_latestupdates = (Button) findViewById(R.id.btn_home_latestupdates);
		btn_home_mawaqifservices = (Button) findViewById(R.id.btn_home_mawaqifservices);
		btn_home_publictrans = (Button) findViewById(R.id.btn_home_publictrans);
		btn_home_customercare = (Button) findViewById(R.id.btn_home_customercare);
		btn_home_career = (Button) findViewById(R.id.btn_home_career);
		btn_home_mediacenter = (Button) findViewById(R.id.btn_home_mediacenter);
		
		btn_home_home = (Button) findViewById(R.id.btn_home_home);
		btn_home_link = (Button) findViewById(R.id.btn_home_link);
		btn_home_msg = (Button) findViewById(R.id.btn_home_msg);
		btn_home_quest = (Button) findViewById(R.id.btn_home_quest);
		btn_home_settings = (Button) findViewById(R.id.btn_home_settings);
		
		lnr_home_icons = (LinearLayout) findViewById(R.id.lnr_home_icons);
		
		lnr_home_topbar = (LinearLayout) findViewById(R.id.lnr_home_topbar);
		lnr_home_topbar_land = (LinearLayout) findViewById(R.id.lnr_home_topbar_land);

		btn_home_latestupdates.setOnClickListener(this);
		btn_home_mawaqifservices.setOnClickListener(this);
		btn_home_publictrans.setOnClickListener(this);
		btn_home_customercare.setOnClickListener(this);
		btn_home_career.setOnClickListener(this);
		btn_home_mediacenter.setOnClickListener(this);
		
		btn_home_home.setOnClickListener(this);
		btn_home_link.setOnClickListener(this);
		btn_home_msg.setOnClickListener(this);
		btn_home_quest.setOnClickListener(this);
		btn_home_settings.setOnClickListener(this);
		
		DOT_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so each return to this screen from a child screen can start
		// another fetch.
		if (DOT_preferences.getBoolean("NOTIFICATION", false))
			new getXMLDATA().execute("");

		Display display = getWindowManager().getDefaultDisplay();
		// Width below height is treated as portrait, so a display of 480 by 800 gets the top icon
		// margin. Equal sides fall to the landscape branch.
		if (display.getWidth() < display.getHeight()) {
			// The new params copy the current width and height, so only the margins change.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lnr_home_icons.getLayoutParams());
			lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btn_home_menuIcons_TopMargin), 0, 0);
			lnr_home_icons.setLayoutParams(lp);
			lnr_home_topbar_land.setVisibility(View.GONE);
			lnr_home_topbar.setVisibility(View.VISIBLE);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lnr_home_icons.getLayoutParams());
			lp.setMargins(0, 0, 0, 0);
			lnr_home_icons.setLayoutParams(lp);
			lnr_home_topbar.setVisibility(View.GONE);
			lnr_home_topbar_land.setVisibility(View.VISIBLE);
		}
		// Re-read on every resume, so a change to Share.arabicMODE made while another screen was
		// in front shows up on return.
		if (Share.arabicMODE) {
			btn_home_home.setBackgroundResource(R.drawable.home_ar1);
			btn_home_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_home_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_home_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_home_settings.setBackgroundResource(R.drawable.settings_ar);
			
			btn_home_latestupdates.setBackgroundResource(R.drawable.latestupdates_ar);
			btn_home_mawaqifservices.setBackgroundResource(R.drawable.mawaqifservices_ar);
			btn_home_publictrans.setBackgroundResource(R.drawable.publictrans_ar);
			btn_home_customercare.setBackgroundResource(R.drawable.customercare_ar);
			btn_home_career.setBackgroundResource(R.drawable.career_ar);
			btn_home_mediacenter.setBackgroundResource(R.drawable.mediacenter_ar);
		} else {
			btn_home_home.setBackgroundResource(R.drawable.home1);
			btn_home_link.setBackgroundResource(R.drawable.weblink);
			btn_home_msg.setBackgroundResource(R.drawable.sms);
			btn_home_quest.setBackgroundResource(R.drawable.quest);
			btn_home_settings.setBackgroundResource(R.drawable.settings);
			
			btn_home_latestupdates.setBackgroundResource(R.drawable.latestupdates);
			btn_home_mawaqifservices.setBackgroundResource(R.drawable.mawaqifservices);
			btn_home_publictrans.setBackgroundResource(R.drawable.publictrans);
			btn_home_customercare.setBackgroundResource(R.drawable.customercare);
			btn_home_career.setBackgroundResource(R.drawable.career);
			btn_home_mediacenter.setBackgroundResource(R.drawable.mediacenter);
		}
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Sends a screen view each time the activity becomes visible, including returns from child
	  // screens.
	  mGaTracker.sendView("/HomeScreen");
	}

	@Override
	public void onClick(View v) {
		Intent newActivity;
		// Buttons are matched by reference against the fields bound in onCreate.
		if (v == btn_home_link) {
			if (Share.arabicMODE) {
				// ar
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				// en
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_home_msg) {
			newActivity = new Intent(Home.this, ContactUs.class);
			// REORDER_TO_FRONT brings an existing instance of the target forward instead of
			// stacking a new copy.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_quest) {
			newActivity = new Intent(Home.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_settings) {
			newActivity = new Intent(Home.this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_mawaqifservices) {
			newActivity = new Intent(Home.this, MawaqifEServices.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_mediacenter) {
			newActivity = new Intent(Home.this, MediaCenter.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_latestupdates) {
			newActivity = new Intent(Home.this, LatestUpdates.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_publictrans) {
			newActivity = new Intent(Home.this, PublicTransport.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_customercare) {
			newActivity = new Intent(Home.this, CustomerCare.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_home_career) {
			// These Share fields are written before WEBview starts, so they already hold this
			// page's name, address and title when it runs.
			Share.web_viewName = "/Careers";
			if (Share.arabicMODE) {				
				Share.webview_link = "http://careers.jobs-portal.example:8010/OA_HTML/IrcVisitor.jsp?L=AR";
				Share.webview_header = "الوظائف";
			} else {
				Share.webview_link = "http://careers.jobs-portal.example:8010/OA_HTML/IrcVisitor.jsp";
				Share.webview_header = "Careers";
			}
			newActivity = new Intent(Home.this, WEBview.class);
			startActivityForResult(newActivity, 10);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Does the same layout work as onResume, keyed on the reported orientation. Any other
		// orientation value leaves the layout unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lnr_home_icons.getLayoutParams());
			lp.setMargins(0, 0, 0, 0);
			lnr_home_icons.setLayoutParams(lp);

			lnr_home_topbar.setVisibility(View.GONE);
			lnr_home_topbar_land.setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lnr_home_icons.getLayoutParams());
			lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.btn_home_menuIcons_TopMargin), 0, 0);
			lnr_home_icons.setLayoutParams(lp);

			lnr_home_topbar_land.setVisibility(View.GONE);
			lnr_home_topbar.setVisibility(View.VISIBLE);
		}
	}

	private void showNotification() {
		CharSequence msg, appName;
		// The message and the title both follow the language in force when the notification is
		// posted.
		if (Share.arabicMODE) {
			msg = "لقد قمنا بنشر مادة إعلامية جديدة على قسم التحديثات الإعلامية: إقرأ";
			appName = "دائرة النقل";
		} else {
			msg = "We have a media update on the Latest Updates section:";
			appName = "DoT";
		}

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
		// Tapping the notification opens LatestUpdates.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, LatestUpdates.class), 0);
		notification.setLatestEventInfo(this, appName, msg, contentIntent);
		// AUTO_CANCEL removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Every call uses id 1, so a later call replaces the notification already shown. Items
		// with updates "2" and "5" still leave one visible notification.
		nm.notify(1, notification);
	}

	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			// The returned flag plays no part in the outcome. onPostExecute decides from
			// xml_response instead.
			Boolean temp_resp = false;
			// Reset first, so a failed fetch leaves null and onPostExecute skips parsing rather
			// than reusing an earlier response.
			xml_response = null;
			try {
				parser = new XMLParser();
				xml_response = parser.getXmlFromUrl("http://www.portal.example/androidapp/notification.xml/?id=" + DOT_preferences.getString("NEWS_ID", "")); 
			} catch (Exception ex) {
				// A failed fetch is only logged. xml_response stays null and no notification
				// follows.
				System.out.println("Errorddd : " + ex.toString());
			}
			System.out.println("DATA:" + xml_response);
			return temp_resp;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// A null response means the fetch failed or returned nothing, so nothing is
				// parsed.
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {
							for (int temp = 0; temp < nl.getLength(); temp++) {
								String tempUpdates = XMLParser.getValue((Element) nl.item(temp), "updates");
								Log.e("tempUpdates", "" + tempUpdates);								
										// Only the exact string "0" suppresses the notification.
										// Any other text, such as "1" or "abc", posts it.
										if (!tempUpdates.equals("0"))
											showNotification();
							}
						}
					}
				}
			} catch (Exception ex) {
				// Any parse or lookup failure is logged and ends the loop. Notifications already
				// posted stay, and the screen is otherwise unaffected.
				ex.printStackTrace();
				Log.e("Error", ex.toString());
			}
		}
	}
	
	
}

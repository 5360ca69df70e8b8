/*
 * Shows a list screen for one media-center category chosen by the "ID" extra, fetching an XML feed
 * in the background and adding one tappable row per item to the rr container. onCreate binds the
 * views and reads the extras. onStart sends an analytics page view. onResume picks the portrait or
 * landscape header set, applies Arabic or English drawables from the shared Share.arabicMODE flag,
 * redraws the header through updateHeader and starts getXMLDATA unless a fetch is running.
 * getXMLDATA downloads into xml_response on a worker thread, then parses it on the UI thread and
 * calls row or rowVideo for each item. The language button flips the shared flag, restyles the
 * screen and fetches again.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Suppresses deprecation warnings from calls such as Display.getWidth, Display.getHeight and
 * WebView.clearView used below.
 */
@SuppressWarnings("deprecation")
public class MediaCenterSub extends Activity implements OnClickListener {
	/**
	 * Container for every row and separator line. It is emptied in onCreate, in onResume and on a
	 * language switch, before a fetch appends new rows.
	 */
	LinearLayout rr;
	/**
	 * Inflater that row and rowVideo use to build each list row.
	 */
	LayoutInflater linf;
	/**
	 * bundle_id comes from the "ID" extra and selects the feed, the row type and the screen a tap
	 * opens. bundle_title starts empty and takes the "TITLE" extra. updateHeader then replaces it
	 * with the localized category title, whose length decides whether the header scrolls.
	 */
	String bundle_id, bundle_title = "";
	/**
	 * Back, search and language buttons come in a portrait set and a _land set. Only the set for
	 * the current orientation is visible, and onClick treats both buttons of each pair the same
	 * way.
	 */
	Button btn_mcentersub_home, btn_mcentersub_msg, btn_mcentersub_quest,
			btn_mcentersub_settings, btn_mcentersub_lang,
			btn_mcentersub_searchMain, btn_mcentersub_searchMain_land,
			btn_mcentersub_back, btn_mcentersub_back_land,
			btn_mcentersub_lang_land, btn_mcentersub_link;
	Button btnGo_searchbar_mcentersub;
	EditText etKey_searchbar_mcentersub;
	/**
	 * rlv_mcentersub_top and rlv_mcentersub_searchbar are shown in portrait, and
	 * rlv_mcentersub_top_land is shown in landscape.
	 */
	RelativeLayout rlv_mcentersub_top, rlv_mcentersub_top_land,
			rlv_mcentersub_searchbar;
	/**
	 * Header WebViews that render bundle_title as HTML, one for each orientation.
	 */
	WebView wv_mcentersub_header, wv_mcentersub_header_land;
	/**
	 * Replaced in each doInBackground and read again in onPostExecute to build the DOM, so the
	 * parser from the fetch that is finishing must still be in this field.
	 */
	XMLParser parser;
	/**
	 * Raw feed text written by the worker thread and read in onPostExecute. A null value means the
	 * download failed or threw.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * nl holds the "item" elements of the most recently parsed document.
	 */
	NodeList nl, page;
	/**
	 * English category name set in onStart. It is used as the analytics path and as the prefix of
	 * the view names handed to Details and Videoview. It stays empty until an ID of 1, 2, 3, 4 or
	 * 6 is seen.
	 */
	String tempVIew = "";
	/**
	 * Analytics instance and tracker are created in onCreate, and the tracker is used in onStart.
	 */
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.mediacenter_sub);
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance
				.getTracker("UA-XXXXXXXX-X");

		btn_mcentersub_home = (Button) findViewById(R.id.btn_mcentersub_home);
		btn_mcentersub_link = (Button) findViewById(R.id.btn_mcentersub_link);
		btn_mcentersub_msg = (Button) findViewById(R.id.btn_mcentersub_msg);
		btn_mcentersub_quest = (Button) findViewById(R.id.btn_mcentersub_quest);
		btn_mcentersub_settings = (Button) findViewById(R.id.btn_mcentersub_settings);
		btn_mcentersub_searchMain = (Button) findViewById(R.id.btn_mcentersub_searchMain);
		btn_mcentersub_back = (Button) findViewById(R.id.btn_mcentersub_back);
		btnGo_searchbar_mcentersub = (Button) findViewById(R.id.btnGo_searchbar_mcentersub);
		etKey_searchbar_mcentersub = (EditText) findViewById(R.id.etKey_searchbar_mcentersub);
		btn_mcentersub_lang = (Button) findViewById(R.id.btn_mcentersub_lang);
		wv_mcentersub_header = (WebView) findViewById(R.id.wv_mcentersub_header);
		// Each header WebView gets JavaScript enabled and has its cache, content and history
		// cleared, so it starts blank until updateHeader loads the title.
		wv_mcentersub_header.getSettings().setJavaScriptEnabled(true);
		wv_mcentersub_header.clearCache(true);
		wv_mcentersub_header.clearView();
		wv_mcentersub_header.clearHistory();

		btn_mcentersub_searchMain_land = (Button) findViewById(R.id.btn_mcentersub_searchMain_land);
		btn_mcentersub_back_land = (Button) findViewById(R.id.btn_mcentersub_back_land);
		btn_mcentersub_lang_land = (Button) findViewById(R.id.btn_mcentersub_lang_land);
		wv_mcentersub_header_land = (WebView) findViewById(R.id.wv_mcentersub_header_land);
		wv_mcentersub_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mcentersub_header_land.clearCache(true);
		wv_mcentersub_header_land.clearView();
		wv_mcentersub_header_land.clearHistory();

		rlv_mcentersub_searchbar = (RelativeLayout) findViewById(R.id.rlv_mcentersub_searchbar);
		rlv_mcentersub_top = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top);
		rlv_mcentersub_top_land = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// This assignment replaces the inflater fetched on the line above, so rows are inflated
		// with the Activity as context.
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mcentersub);
		rr.removeAllViews();
		Bundle bundle = new Bundle();
		// getExtras returns null when the activity is started without extras. In that case
		// bundle_id stays null and bundle_title stays empty.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			bundle_id = bundle.getString("ID");
			bundle_title = bundle.getString("TITLE");
			Log.e("", "bundle_id::::::::" + bundle_id);
			Log.e("", "bundle_title::::::::" + bundle_title);

		}
		// Every button shares this one listener, and onClick tells them apart by comparing
		// references.
		btn_mcentersub_home.setOnClickListener(this);
		btn_mcentersub_link.setOnClickListener(this);
		btn_mcentersub_msg.setOnClickListener(this);
		btn_mcentersub_quest.setOnClickListener(this);
		btn_mcentersub_settings.setOnClickListener(this);
		btn_mcentersub_searchMain.setOnClickListener(this);
		btn_mcentersub_back.setOnClickListener(this);
		btnGo_searchbar_mcentersub.setOnClickListener(this);
		btn_mcentersub_lang.setOnClickListener(this);
		btn_mcentersub_searchMain_land.setOnClickListener(this);
		btn_mcentersub_back_land.setOnClickListener(this);
		btn_mcentersub_lang_land.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared because the fetch started below appends rows. Without clearing, each return to
		// this screen would duplicate the list.
		rr.removeAllViews();
		Display getOrient = getWindowManager().getDefaultDisplay();
		// Orientation is judged by display size: width below height counts as portrait, and square
		// or wider counts as landscape. For example, 480x800 selects the portrait set.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);
			// In Arabic mode the back and go buttons use their Arabic drawables. The language
			// button shows the language that a tap switches to, so it shows English here.
			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcentersub
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcentersub
						.setBackgroundResource(R.drawable.gobutton1_en);
			}
		} else {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_mcentersub_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land
						.setBackgroundResource(R.drawable.language_en);
				// The go button sits in the portrait search bar but is restyled here too, so it is
				// already correct when the device turns back to portrait.
				btnGo_searchbar_mcentersub
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_mcentersub_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcentersub
						.setBackgroundResource(R.drawable.gobutton1_en);
			}

		}
		// updateHeader recomputes bundle_title, so from here on the header shows the localized
		// category title rather than the "TITLE" extra.
		updateHeader();
		if (Share.arabicMODE) {
			btn_mcentersub_home.setBackgroundResource(R.drawable.home_ar);
			btn_mcentersub_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mcentersub_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_mcentersub_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mcentersub_settings
					.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_mcentersub_home.setBackgroundResource(R.drawable.home);
			btn_mcentersub_link.setBackgroundResource(R.drawable.weblink);
			btn_mcentersub_msg.setBackgroundResource(R.drawable.sms);
			btn_mcentersub_quest.setBackgroundResource(R.drawable.quest);
			btn_mcentersub_settings.setBackgroundResource(R.drawable.settings);
		}

		// Every resume that finds no fetch running fetches the list again. Returning from Details,
		// Videoview or any screen opened below reloads the rows, which is why rr is emptied first.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");

		// delete video file if exists
		try {
			// Any exception here, for example from storage access, is printed and ignored so the
			// rest of onResume is unaffected.
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() //We get the SdCard path
					 + "/DOT.mp4");
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs before onResume each time the screen becomes visible. The ID maps to the English name,
	 * so the page-view path is the same in both languages. For example, ID "3" sends "/" plus
	 * Share.mc_Events_en. An ID outside the list leaves tempVIew unchanged, which sends "/" on a
	 * first start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (bundle_id.equals("1")) {
			tempVIew = Share.mc_PressReleases_en;
		} else if (bundle_id.equals("2")) {
			tempVIew = Share.mc_PublicAnnounce_en;
		} else if (bundle_id.equals("3")) {
			tempVIew = Share.mc_Events_en;
		} else if (bundle_id.equals("4")) {
			tempVIew = Share.mc_Tenders_en;
		} else if (bundle_id.equals("6")) {
			tempVIew = Share.mc_Video_en;
		}
		mGaTracker.sendView("/" + tempVIew);
	}

	/**
	 * Adds one single-line row showing the title and date, followed by a separator line. row_id
	 * and row_title are captured for the click handler. IDs 1, 2 and 4 open Details, ID 3 opens
	 * EventPhotoGallery, and a tap under any other ID does nothing.
	 */
	private void row(final String row_id, final String row_title,
			final String row_date) {
		// Inflated without a parent; rr.addView below attaches it.
		View v = linf.inflate(R.layout.row_singleline, null);
		// If setting the text or gravity throws, the error is printed and the row is still added,
		// possibly showing default text.
		try {
			((TextView) v.findViewById(R.id.tv_rowSingleline))
					.setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.tv_rowDoublelines))
					.setVisibility(View.GONE);
			// Text is right-aligned in Arabic mode and left-aligned in English mode.
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_rowSingleline))
						.setGravity(Gravity.RIGHT);
				((TextView) v.findViewById(R.id.tv_rowSingleline_sub))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_rowSingleline))
						.setGravity(Gravity.LEFT);
				((TextView) v.findViewById(R.id.tv_rowSingleline_sub))
						.setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_rowSingleline))
					.setText(row_title);
			((TextView) v.findViewById(R.id.tv_rowSingleline_sub))
					.setText(row_date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bundle_id.equals("1") || bundle_id.equals("2")
						|| bundle_id.equals("4")) {
					// Set before Details starts, so Details can read the view name, for example
					// "/" plus the category name plus " - DetailView".
					Share.details_viewName = "/"+tempVIew + " - DetailView";
					Intent i = new Intent(MediaCenterSub.this, Details.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					i.putExtras(b);
					// Started with request code 10, like every screen opened from this activity.
					// On return, onResume runs and refetches the list.
					startActivityForResult(i, 10);
				} else if (bundle_id.equals("3")) {
					Intent i = new Intent(MediaCenterSub.this,
							EventPhotoGallery.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					i.putExtras(b);
					startActivityForResult(i, 10);
				}
			}
		});
		rr.addView(v);
		LinearLayout seprator = new LinearLayout(MediaCenterSub.this);
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);
	}

	/**
	 * Adds a row that shows only the double-line text view with the title. A tap opens Videoview
	 * with the item's video link as "URL" and "TRACKER" set to "/" + tempVIew + " - " + row_title.
	 * For example, a category "Videos" and a title "Opening" give "/Videos - Opening".
	 */
	private void rowVideo(final String row_title, final String row_videoThumb,
			final String row_videoLink) {
		View v = linf.inflate(R.layout.row_singleline, null);
		try {
			((TextView) v.findViewById(R.id.tv_rowSingleline))
					.setVisibility(View.GONE);
			((TextView) v.findViewById(R.id.tv_rowDoublelines))
					.setVisibility(View.VISIBLE);
			// Alignment follows the language: right for Arabic, left for English.
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_rowDoublelines))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_rowDoublelines))
						.setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_rowDoublelines))
					.setText(row_title);

		} catch (Exception e) {
			e.printStackTrace();
		}
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MediaCenterSub.this, Videoview.class);
				Bundle b = new Bundle();
				b.putString("URL", row_videoLink);
				b.putString("TRACKER", "/"+tempVIew + " - " + row_title);
				i.putExtras(b);
				startActivityForResult(i, 10);
			}
		});
		rr.addView(v);
		LinearLayout seprator = new LinearLayout(MediaCenterSub.this);
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);

	}



	/**
	 * Back finishes the activity, and search toggles the search bar. The link button opens the
	 * portal's mobile home page in a browser. Home, FAQ, Settings and ContactUs open their
	 * screens, and go starts a search. The language buttons switch the language and reload the
	 * list.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_mcentersub_back || v == btn_mcentersub_back_land) {
			finish();
		} else if (v == btn_mcentersub_searchMain
				|| v == btn_mcentersub_searchMain_land) {
			// searchVisible starts false, so the first tap shows the bar and the next one hides
			// it.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mcentersub))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_mcentersub))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
		} else if (v == btn_mcentersub_link) {
			// The Arabic or English page is chosen from the current language flag.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_mcentersub_home) {
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the screen in this
			// task to the front instead of stacking a new one.
			Intent newActivity = new Intent(MediaCenterSub.this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_quest) {
			Intent newActivity = new Intent(MediaCenterSub.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_settings) {
			Intent newActivity = new Intent(MediaCenterSub.this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_msg) {
			Intent newActivity = new Intent(MediaCenterSub.this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btnGo_searchbar_mcentersub) {
			// The keyword is not trimmed, so input of only spaces still starts a search. Only
			// empty input shows the toast.
			if (etKey_searchbar_mcentersub.getText().toString().length() > 0) {
				Intent new_activity = new Intent(MediaCenterSub.this,
						Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mcentersub.getText()
						.toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mcentersub))
						.setVisibility(View.GONE);
				// The bar is hidden after a search starts, so it is closed when the user returns.
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == btn_mcentersub_lang || v == btn_mcentersub_lang_land) {
			// Rows are cleared before the fetch at the end of this branch refills them in the new
			// language. Share.arabicMODE is a static field, so the switch also applies to every
			// other screen that reads it.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				// Only the button set for the current orientation is restyled here. onResume
				// restyles the other set the next time it runs.
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mcentersub_back
							.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mcentersub_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			}
			// Recomputes bundle_title in the new language and redraws the header.
			updateHeader();
			if (Share.arabicMODE) {
				btn_mcentersub_home.setBackgroundResource(R.drawable.home_ar);
				btn_mcentersub_link
						.setBackgroundResource(R.drawable.weblink_ar);
				btn_mcentersub_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_mcentersub_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_mcentersub_settings
						.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_mcentersub_home.setBackgroundResource(R.drawable.home);
				btn_mcentersub_link.setBackgroundResource(R.drawable.weblink);
				btn_mcentersub_msg.setBackgroundResource(R.drawable.sms);
				btn_mcentersub_quest.setBackgroundResource(R.drawable.quest);
				btn_mcentersub_settings
						.setBackgroundResource(R.drawable.settings);
			}
			// Unlike onResume, starts a new fetch without checking whether one is still running,
			// and points fetch at the new task.
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * Maps the ID and the language flag to bundle_title, then loads the header HTML into the
	 * WebView for the current orientation. An ID outside 1, 2, 3, 4 and 6 keeps the current
	 * bundle_title.
	 */
	private void updateHeader() {
		if (Share.arabicMODE) {
			if (bundle_id.equals("1")) {
				bundle_title = Share.mc_PressReleases_ar;
			} else if (bundle_id.equals("2")) {
				bundle_title = Share.mc_PublicAnnounce_ar;
			} else if (bundle_id.equals("3")) {
				bundle_title = Share.mc_Events_ar;
			} else if (bundle_id.equals("4")) {
				bundle_title = Share.mc_Tenders_ar;
			} else if (bundle_id.equals("6")) {
				bundle_title = Share.mc_Video_ar;
			}
		} else {
			if (bundle_id.equals("1")) {
				bundle_title = Share.mc_PressReleases_en;
			} else if (bundle_id.equals("2")) {
				bundle_title = Share.mc_PublicAnnounce_en;
			} else if (bundle_id.equals("3")) {
				bundle_title = Share.mc_Events_en;
			} else if (bundle_id.equals("4")) {
				bundle_title = Share.mc_Tenders_en;
			} else if (bundle_id.equals("6")) {
				bundle_title = Share.mc_Video_en;
			}

		}

		// titles longer than 12 characters scroll as a marquee
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			// A 13-character title scrolls, while a 12-character title is centered. Arabic titles
			// scroll rightward and English titles leftward. getDimension returns a float, so the
			// font size attribute is written as a decimal number.
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources()
												.getDimension(
														R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}

			// Transparent background, so the header layout behind the WebView shows through.
			wv_mcentersub_header.setBackgroundColor(0x00000000);
		} else {
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources()
												.getDimension(
														R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}

			wv_mcentersub_header_land.setBackgroundColor(0x00000000);
		}
	}

	boolean searchVisible = false;

	/**
	 * Runs when the activity handles the orientation change itself instead of being recreated. It
	 * swaps the header sets and redraws the header with the current bundle_title. It does not call
	 * updateHeader, restyle the buttons or refetch.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Uses the reported orientation instead of comparing display width and height as onResume
		// does.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);

			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources()
												.getDimension(
														R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}
			wv_mcentersub_header_land.setBackgroundColor(0x00000000);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources()
												.getDimension(
														R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}
			wv_mcentersub_header.setBackgroundColor(0x00000000);
		}
	}

	/**
	 * Downloads the feed for the current ID and language, then builds the rows. pd is shown as a
	 * modal dialog that cannot be cancelled in onPreExecute, and is dismissed at the end of
	 * onPostExecute.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading text follows the current language.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(MediaCenterSub.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(MediaCenterSub.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;
			// Reset first, so a failed download reaches onPostExecute as null and shows the
			// connection alert instead of reusing the previous response.
			xml_response = null;
			try {
				parser = new XMLParser();
				// ID "6" loads the video gallery feed, and any other ID loads the media-room feed
				// with the ID as a query parameter. Arabic mode adds an Arabic language parameter.
				if (Share.arabicMODE) {
					if (bundle_id.equals("6")) {
						xml_response = parser
								.getXmlFromUrl("http://www.portal.example/androidapp/videogallery.xml/?ln=ar");
					} else {
						xml_response = parser
								.getXmlFromUrl("http://www.portal.example/androidapp/mediaroom.xml/?id="
										+ bundle_id + "&ln=ar");
					}
				} else {
					if (bundle_id.equals("6")) {
						xml_response = parser
								.getXmlFromUrl("http://www.portal.example/androidapp/videogallery.xml/");
					} else {
						xml_response = parser
								.getXmlFromUrl("http://www.portal.example/androidapp/mediaroom.xml/?id="
										+ bundle_id);
					}
				}
			} catch (Exception e) {
				// On any exception the error is printed and xml_response stays null.
				System.out.println("Errorddd : " + e.toString());
			}
			System.out.println("DATA:" + xml_response);

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				// There are three outcomes. Null text shows the connection alert. A document with
				// no children, or with no "item" elements, shows "No Data found". Otherwise one
				// row is added per item, in document order.
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						Element e;
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {
							for (int i = 0; i < nl.getLength(); i++) {
								e = (Element) nl.item(i);
								// Video items read the "title", "enclosure" and "video" tags.
								// Other items read "id", "title" and "pubDate".
								if (bundle_id.equals("6")) {
								
									rowVideo(XMLParser.getValue(e, "title"),XMLParser.getValue(e, "enclosure"),
											XMLParser.getValue(e, "video"));

								} else {
									row(XMLParser.getValue(e, "id"),
											XMLParser.getValue(e, "title"),
											XMLParser.getValue(e, "pubDate"));
								}
							}

						} else {
							// The alert cannot be dismissed with the back key; OK cancels it.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MediaCenterSub.this);
							builder.setMessage("No Data found")
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MediaCenterSub.this);
						builder.setMessage("No Data found")
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MediaCenterSub.this);
					builder.setMessage("Check your Internet connection")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (Exception e) {
				// A parsing exception is logged, and rows added before it stay on screen.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Runs after the try block, so the progress dialog is dismissed even when parsing
			// threw.
			pd.dismiss();
		}
	}

}

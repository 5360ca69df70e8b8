/*
 * Downloads an XML feed of news items in the current language and lists each item as a tappable
 * row that opens a detail or photo-gallery screen, under a header line and a bar of navigation
 * buttons. onCreate binds the views once. onResume, onConfigurationChanged and the language button
 * each choose the portrait or landscape top bar and repaint the header text and button images from
 * the static Share.arabicMODE flag and the Share.latest_update_ar or latest_update_en text. The
 * getXMLDATA task downloads the feed into xml_response off the UI thread. Back on the UI thread it
 * parses the feed with the same parser field, saves the first item's id under NEWS_ID and calls
 * row once per item. The list container rr is emptied before each fetch so new rows do not pile
 * onto old ones.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements View.OnClickListener itself, so the one onClick method handles every top-bar,
 * bottom-bar and search button registered in onCreate, telling them apart by comparing view
 * references.
 */
public class LatestUpdates extends Activity implements View.OnClickListener {

	/**
	 * Portrait and landscape layouts each have their own back, search and language buttons (the
	 * _land ones), while the bottom-bar buttons and the search Go button exist once and are
	 * restyled in both orientations.
	 */
	Button btn_mcentersub_home, btn_mcentersub_link, btn_mcentersub_msg,
	btn_mcentersub_quest, btn_mcentersub_settings,
	btn_mcentersub_searchMain, btn_mcentersub_back, btn_mcentersub_mc,
	btnGo_searchbar_mcentersub, btn_mcentersub_lang,btn_mcentersub_searchMain_land, btn_mcentersub_back_land, btn_mcentersub_lang_land;
	/**
	 * rlv_mcentersub_top and rlv_mcentersub_searchbar are shown together in portrait, and
	 * rlv_mcentersub_top_land replaces both in landscape.
	 */
	RelativeLayout rlv_mcentersub_searchbar, rlv_mcentersub_top;
	/**
	 * rr is the container that every row and separator is appended to; lnr_mcentersub_mc holds the
	 * media-center button, which is shown only after a feed with items has loaded.
	 */
	LinearLayout lnr_mcentersub_mc, rr;
	LayoutInflater linf;
	EditText etKey_searchbar_mcentersub;
	/**
	 * Mirrors whether the search bar and its image are showing; the search buttons flip it and a
	 * successful search resets it to false, so it must always change together with those two
	 * views.
	 */
	boolean searchVisible = false;
	WebView wv_mcentersub_header, wv_mcentersub_header_land;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	// XMLParser Parser
	XMLParser parser;
	/**
	 * Raw feed text written by doInBackground and read by onPostExecute; null after a run means
	 * the download returned nothing or threw.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * nl holds the item elements of the most recently parsed feed, read only inside onPostExecute.
	 */
	NodeList nl, page;
	// Preferences
	SharedPreferences DOT_preferences;
	/**
	 * Set to true at the start of each fetch and cleared when the first item is handled, so only
	 * the first item's id is saved under NEWS_ID.
	 */
	boolean store_newsid = false;
	RelativeLayout rlv_mcentersub_top_land;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacenter_sub);

		mGaInstance = GoogleAnalytics.getInstance(this);
		// Tracker used by onStart to report a screen view each time the activity becomes visible.
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_mcentersub_home = (Button) findViewById(R.id.btn_mcentersub_home);
		btn_mcentersub_link = (Button) findViewById(R.id.btn_mcentersub_link);
		btn_mcentersub_msg = (Button) findViewById(R.id.btn_mcentersub_msg);
		btn_mcentersub_quest = (Button) findViewById(R.id.btn_mcentersub_quest);
		btn_mcentersub_settings = (Button) findViewById(R.id.btn_mcentersub_settings);
		btn_mcentersub_lang = (Button) findViewById(R.id.btn_mcentersub_lang);
		btn_mcentersub_searchMain = (Button) findViewById(R.id.btn_mcentersub_searchMain);
		btn_mcentersub_back = (Button) findViewById(R.id.btn_mcentersub_back);
		btn_mcentersub_mc = (Button) findViewById(R.id.btn_mcentersub_mc);
		lnr_mcentersub_mc = (LinearLayout) findViewById(R.id.lnr_mcentersub_mc);
		wv_mcentersub_header = (WebView) findViewById(R.id.wv_mcentersub_header);

		btnGo_searchbar_mcentersub = (Button) findViewById(R.id.btnGo_searchbar_mcentersub);
		etKey_searchbar_mcentersub = (EditText) findViewById(R.id.etKey_searchbar_mcentersub);
		
		btn_mcentersub_searchMain_land = (Button) findViewById(R.id.btn_mcentersub_searchMain_land);
		btn_mcentersub_back_land = (Button) findViewById(R.id.btn_mcentersub_back_land);
		btn_mcentersub_lang_land = (Button) findViewById(R.id.btn_mcentersub_lang_land);
		
		wv_mcentersub_header_land = (WebView) findViewById(R.id.wv_mcentersub_header_land);
		// Only the landscape header gets this setup: JavaScript is enabled and its cache, view and
		// history are cleared before any HTML is loaded into it.
		wv_mcentersub_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mcentersub_header_land.clearCache(true);
		wv_mcentersub_header_land.clearView();
		wv_mcentersub_header_land.clearHistory();
		rlv_mcentersub_searchbar = (RelativeLayout) findViewById(R.id.rlv_mcentersub_searchbar);
		rlv_mcentersub_top = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top);
		rlv_mcentersub_top_land = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top_land);
		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(LatestUpdates.this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mcentersub);
		// Starts the list empty; onResume and the language button clear it again before each
		// refill.
		rr.removeAllViews();

		// Preferences
		DOT_preferences = PreferenceManager.getDefaultSharedPreferences(LatestUpdates.this);

		// Listeners
		btn_mcentersub_home.setOnClickListener(this);
		btn_mcentersub_link.setOnClickListener(this);
		btn_mcentersub_msg.setOnClickListener(this);
		btn_mcentersub_quest.setOnClickListener(this);
		btn_mcentersub_settings.setOnClickListener(this);
		btn_mcentersub_searchMain.setOnClickListener(this);
		btn_mcentersub_back.setOnClickListener(this);
		btn_mcentersub_mc.setOnClickListener(this);
		btnGo_searchbar_mcentersub.setOnClickListener(this);
		btn_mcentersub_lang.setOnClickListener(this);
		btn_mcentersub_searchMain_land.setOnClickListener(this);
		btn_mcentersub_back_land.setOnClickListener(this);
		btn_mcentersub_lang_land.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears old rows before the fetch below repopulates the list, so returning from a detail
		// screen does not show each item twice.
		rr.removeAllViews();
		
		// Orientation is judged by the display size, not the configuration: width smaller than
		// height counts as portrait, so 480 by 800 shows the portrait bars while 800 by 480, or a
		// square display, takes the landscape branch.
		android.view.Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);
			
			// In Arabic mode the back, language and Go buttons take the _ar images, and the
			// language button shows the English icon, offering the switch to the other language.
			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				
				// Header text longer than 12 characters scrolls in a marquee, rightward for Arabic
				// and leftward for English; for example "Summer events" has 13 characters and
				// scrolls, while a 12-character text stays static and bold. The font size
				// attribute is the dimension resource in pixels, a float joined into the markup as
				// text.
				if (Share.latest_update_ar.length() > 12) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_ar)
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_ar)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				// A fully transparent background (alpha 0) lets the layout behind the WebView show
				// through the header.
				wv_mcentersub_header.setBackgroundColor(0x00000000);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				
				if (Share.latest_update_en.length() > 12) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_en)
									+ "</b></marquee></FONT></body></html>",
							 "text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_en)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(0x00000000);
			}
		} else {
			// Landscape hides the portrait top bar and the search bar row and shows the landscape
			// top bar with its own back, search and language buttons.
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
				
				// The single Go button is restyled here as well, so it already matches the
				// language when the layout returns to portrait.
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				
				if (Share.latest_update_ar.length() > 12) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_ar)
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_ar)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(0x00000000);
			} else {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				
				if (Share.latest_update_en.length() > 12) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_en)
									+ "</b></marquee></FONT></body></html>",
							 "text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_en)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(0x00000000);
			}
		}

		// The bottom bar exists only once, so it is restyled after the orientation branch
		// whichever top bar is visible.
		if (Share.arabicMODE) {
			btn_mcentersub_home.setBackgroundResource(R.drawable.home_ar);
			btn_mcentersub_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mcentersub_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_mcentersub_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mcentersub_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_mcentersub_home.setBackgroundResource(R.drawable.home);
			btn_mcentersub_link.setBackgroundResource(R.drawable.weblink);
			btn_mcentersub_msg.setBackgroundResource(R.drawable.sms);
			btn_mcentersub_quest.setBackgroundResource(R.drawable.quest);
			btn_mcentersub_settings.setBackgroundResource(R.drawable.settings);
		}
		// Starts a fetch only when none has run yet or the last one has finished; a resume during
		// a running fetch leaves that task to fill the rows just cleared above. The empty-string
		// argument is not read by doInBackground.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports a screen view on every start, including returns from the screens this one opens.
		mGaTracker.sendView("/Latest Updates");
	}

	/**
	 * Escapes HTML special characters with TextUtils.htmlEncode before the header text is placed
	 * inside markup, e.g. "A & B" becomes "A &amp; B", so the text cannot close or open tags in
	 * the header page.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(text);
	}

	/**
	 * Inflates one list row for a feed item, fills its title and subtitle for the current
	 * language, wires its click to open the item and appends it to rr followed by a one-pixel
	 * separator, so n items give rr 2n children.
	 */
	private void row(final String row_id, final String row_title,
			String row_date, String row_newsType, final String row_newsTypeID) {
		View v = linf.inflate(R.layout.row_multilines, null);

		try {
			// Arabic rows align right and read "date - type"; English rows align left and read
			// "type on date", e.g. newsType "News" with pubDate D gives "News on D".
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_rowMulines)).setGravity(Gravity.RIGHT);
				((TextView) v.findViewById(R.id.tv_rowMulines_sub)).setGravity(Gravity.RIGHT);
				((TextView) v.findViewById(R.id.tv_rowMulines_sub))
				.setText(row_date + " - " + row_newsType);
			} else {
				((TextView) v.findViewById(R.id.tv_rowMulines)).setGravity(Gravity.LEFT);
				((TextView) v.findViewById(R.id.tv_rowMulines_sub)).setGravity(Gravity.LEFT);
				((TextView) v.findViewById(R.id.tv_rowMulines_sub))
				.setText(row_newsType + " on " + row_date);
			}
			((TextView) v.findViewById(R.id.tv_rowMulines)).setText(row_title);
		} catch (Exception e) {
			// A failure while filling the text is only printed; the row still gets its click
			// handler and is added below, possibly with blank text.
			e.printStackTrace();
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a newsTypeID of exactly "3" opens the photo gallery; every other value
				// opens the detail screen. Both routes pass the item's ID and TITLE and use
				// request code 10.
				if (row_newsTypeID.equals("3")) {

					Intent i = new Intent(LatestUpdates.this, EventPhotoGallery.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					i.putExtras(b);
					startActivityForResult(i, 10);

				} else {
					// Written to the static Share.details_viewName only on this branch; the
					// gallery branch leaves whatever value was there before.
					Share.details_viewName = "/Latest Updates - DetailView";
					Intent i = new Intent(LatestUpdates.this, Details.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					i.putExtras(b);
					startActivityForResult(i, 10);
				}
			}
		});

		rr.addView(v);

		// LinearLayout seprator line
		LinearLayout seprator = new LinearLayout(this);
		// Each separator fills the width, is 1 pixel tall and grey #555555, and follows every row,
		// so the last row also has one beneath it.
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));

		rr.addView(seprator);

	}

	@Override
	public void onClick(View v) {
		// Back buttons of both orientations finish this activity.
		if (v == btn_mcentersub_back || v == btn_mcentersub_back_land) {
			finish();
		} else if (v == btn_mcentersub_searchMain || v == btn_mcentersub_searchMain_land) {
			// Toggles the search bar and its image together; the portrait and landscape search
			// buttons share this one flag.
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
			// Opens the mobile website in an external browser, choosing the Arabic or English home
			// page by the current mode.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.tourism-portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.tourism-portal.example/eng/home"));
				startActivity(browserIntent);
			}

		} else if (v == btn_mcentersub_home) {
			// Bottom-bar destinations use FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance
			// of that screen in the task is brought forward instead of a new one being stacked;
			// request code 10 is used for every launch.
			Intent newActivity = new Intent(LatestUpdates.this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_quest) {
			Intent newActivity = new Intent(LatestUpdates.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_settings) {
			Intent newActivity = new Intent(LatestUpdates.this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_msg) {
			Intent newActivity = new Intent(LatestUpdates.this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcentersub_mc) {
			Intent newActivity = new Intent(LatestUpdates.this, MediaCenter.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btnGo_searchbar_mcentersub) {
			// Any non-empty keyword starts a search, so "  " is searched while "" shows a toast.
			// After launching, the bar is hidden and searchVisible reset, so the bar is closed on
			// return.
			if (etKey_searchbar_mcentersub.getText().toString().length() > 0) {
				Intent new_activity = new Intent(LatestUpdates.this, Search.class);
				
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mcentersub.getText()
						.toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				
				// disabling searchbar
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub))
				.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mcentersub))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
			
			
		} else if (v == btn_mcentersub_lang || v == btn_mcentersub_lang_land) {
			// Language switch: clears the rows, then uses the same width-versus-height test as
			// onResume to repaint only the top bar now visible, flipping Share.arabicMODE on the
			// way. Because the flag is a static field of Share, the new language outlives this
			// activity instance.
			rr.removeAllViews();
			android.view.Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					// The flag flips before anything is repainted, so the bottom bar and the fetch
					// below read the new language.
					Share.arabicMODE = false;
					btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);
					
					btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);

					if (Share.latest_update_en.length() > 12) {
						wv_mcentersub_header.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
										+ htmlText(Share.latest_update_en)
										+ "</b></marquee></FONT></body></html>",
								 "text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + htmlText(Share.latest_update_en)
										+ "</b></FONT></body></html>", "text/html",
								"UTF-8", null);
					}
					wv_mcentersub_header.setBackgroundColor(0x00000000);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
					
					btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
					
					if (Share.latest_update_ar.length() > 12) {
						wv_mcentersub_header.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
										+ htmlText(Share.latest_update_ar)
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + htmlText(Share.latest_update_ar)
										+ "</b></FONT></body></html>", "text/html",
								"UTF-8", null);
					}
					wv_mcentersub_header.setBackgroundColor(0x00000000);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);
					
					btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);

					if (Share.latest_update_en.length() > 12) {
						wv_mcentersub_header_land.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
										+ htmlText(Share.latest_update_en)
										+ "</b></marquee></FONT></body></html>",
								 "text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header_land.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + htmlText(Share.latest_update_en)
										+ "</b></FONT></body></html>", "text/html",
								"UTF-8", null);
					}
					wv_mcentersub_header_land.setBackgroundColor(0x00000000);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
					
					btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
					
					if (Share.latest_update_ar.length() > 12) {
						wv_mcentersub_header_land.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
										+ htmlText(Share.latest_update_ar)
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header_land.loadDataWithBaseURL(null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + htmlText(Share.latest_update_ar)
										+ "</b></FONT></body></html>", "text/html",
								"UTF-8", null);
					}
					wv_mcentersub_header_land.setBackgroundColor(0x00000000);
				}
			}

			// Restyles the bottom bar after the flip, matching the new value of Share.arabicMODE.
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
			// Always starts a new fetch for the new language and stores it in fetch, even while an
			// earlier task is still running.
			fetch = new getXMLDATA().execute("");
		}

	}

	/**
	 * Callback method to be invoked when the device's orientation changes.
	 * 
	 * @param newConfig
	 *            The new device configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs when an orientation change reaches the activity without recreating it. It reads
		// newConfig.orientation instead of the display size, restyles only the bars and header,
		// and leaves the rows and the fetch as they are; any other orientation value changes
		// nothing.
		super.onConfigurationChanged(newConfig);

		// Same landscape styling as the landscape branch of onResume, so both entry points give
		// identical bars for a given language.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				
				if (Share.latest_update_ar.length() > 12) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_ar)
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_ar)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(0x00000000);
			} else {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				
				if (Share.latest_update_en.length() > 12) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_en)
									+ "</b></marquee></FONT></body></html>",
							 "text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_en)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(0x00000000);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait shows the portrait top bar and the search bar again and hides the landscape
			// top bar.
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				
				if (Share.latest_update_ar.length() > 12) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_ar)
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_ar)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(0x00000000);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);
				
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				
				if (Share.latest_update_en.length() > 12) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ htmlText(Share.latest_update_en)
									+ "</b></marquee></FONT></body></html>",
							 "text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>" + htmlText(Share.latest_update_en)
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(0x00000000);
			}
		}

	}

	/**
	 * Fetches the feed for the current language and builds the list: onPreExecute and
	 * onPostExecute run on the UI thread around doInBackground on a worker thread, with a progress
	 * dialog shown in between.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {

		/**
		 * Created in onPreExecute and dismissed at the end of onPostExecute, even when parsing
		 * throws.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				// Arguments are an empty title, the loading message, indeterminate true and
				// cancelable false, so the back key cannot close it and only onPostExecute does.
				pd = ProgressDialog.show(LatestUpdates.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(LatestUpdates.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			Boolean success = false;

			// Reset first so a failed download leaves null, which onPostExecute reports as a
			// connection problem instead of reusing the previous feed.
			xml_response = null;

			// calling web-service
			store_newsid = true;
			try {

				// A new parser per run is kept in the field so onPostExecute parses the response
				// with the same instance.
				parser = new XMLParser();

				// Arabic mode adds the ln=ar query parameter to the request; English requests the
				// feed without it.
				if (Share.arabicMODE) {
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/latestupdates.xml/?ln=ar");
				} else {
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/latestupdates.xml/");
				}
			} catch (Exception e) {
				// Any exception is printed and swallowed; xml_response then stays null, which
				// leads to the connection alert.
				System.out.println("Errorddd : " + e.toString());
			}

			System.out.println("DATA:" + xml_response);

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			try {

				// Three outcomes: a null response gives the connection alert; a document with no
				// children or no item elements gives "No Data found"; otherwise each item becomes
				// a row.
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);

					if (doc.hasChildNodes()) {
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {
							for (int i = 0; i < nl.getLength(); i++) {

								Element e = (Element) nl.item(i);
								// Only the first item passes this test, since the flag is cleared
								// inside; its id is committed to the default shared preferences
								// under NEWS_ID, e.g. a feed whose first item has id 57 stores
								// "57".
								if (store_newsid == true) {

									store_newsid = false;
									SharedPreferences.Editor editor = DOT_preferences
											.edit();
									editor.putString("NEWS_ID",
											XMLParser.getValue(e, "id"));
									editor.commit();
									Log.e("NEWS_ID:::",
											"" + XMLParser.getValue(e, "id"));

								}

								// Passes the item's id, title, pubDate, newsType and newsTypeID in
								// that order, matching row's parameters.
								row(XMLParser.getValue(e, "id"),
										XMLParser.getValue(e, "title"),
										XMLParser.getValue(e, "pubDate"),
										XMLParser.getValue(e, "newsType"),
										XMLParser.getValue(e, "newsTypeID"));

							}
							// The media-center button appears only after a feed with items,
							// aligned and imaged for the current language.
							lnr_mcentersub_mc.setVisibility(View.VISIBLE);
							if (Share.arabicMODE) {
								lnr_mcentersub_mc.setGravity(Gravity.RIGHT);
								btn_mcentersub_mc
										.setBackgroundResource(R.drawable.mc_ar);
							} else {
								lnr_mcentersub_mc.setGravity(Gravity.LEFT);
								btn_mcentersub_mc
										.setBackgroundResource(R.drawable.mc_en);
							}
						} else {
							// These alerts cannot be cancelled by the back key; their OK button
							// just closes them and leaves the list empty.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									LatestUpdates.this);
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
								LatestUpdates.this);
						builder.setMessage("No Data found").setCancelable(false)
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
							LatestUpdates.this);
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
				// Any exception from parsing or building rows is printed and logged; rows already
				// added stay in the list.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Dismissed after the try so the progress dialog closes on every outcome, including a
			// thrown exception.
			pd.dismiss();
		}

	}

}

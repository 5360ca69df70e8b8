/*
 * Shows a list screen for one entry, identified by the "ID" and "TITLE" extras of the launching
 * intent. On every resume a background task fetches an XML document for that ID. On the UI thread,
 * each "item" under the first "subitems" element is turned into one tappable row with an image, a
 * title and a separator. The header title is drawn as HTML into one of two WebViews, picked by
 * whether the display is wider than tall, and it scrolls as a marquee when longer than 12
 * characters. The static Share.arabicMODE decides the drawables, text alignment, marquee direction
 * and request language, and the language button flips it and fetches again.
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

import com.lanvenor.lazylist.ImageLoader;
import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PublicTransportSub extends Activity implements View.OnClickListener {

	/**
	 * The "mainitem" elements of the last parsed response; only the first one is read, for the
	 * server's title.
	 */
	NodeList mainList;
	/**
	 * Created again by each fetch in doInBackground and reused in onPostExecute to parse that same
	 * response, so the two halves of one fetch share this instance.
	 */
	XMLParser parser;
	/**
	 * Raw body of the last fetch; set to null at the start of each fetch, so a failed request ends
	 * in the connection alert rather than reusing an older response.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Read from the "ID" extra and appended to the request query; string concatenation writes a
	 * null value as the text "null".
	 */
	String bundle_id;
	Button btn_mes_link, btn_mes_msg, btn_mes_quest, btn_mes_settings,
			btn_mes_home, btn_mes_lang, btn_mes_back, btn_mes_searchMain;
	/**
	 * Container that receives each row and its separator; cleared before every fetch so rows from
	 * earlier responses do not pile up.
	 */
	LinearLayout rr;
	/**
	 * The "subitems" elements of the last response; only the first is searched for "item"
	 * children.
	 */
	NodeList nl;
	ImageLoader imageLoader;
	LayoutInflater linf;
	// For Searching
	Button btnGo_searchbar_mes;
	EditText etKey_searchbar_mes;
	RelativeLayout rlv_mes_searchbar;
	/**
	 * Tracks whether the inner search bar and its image are showing; toggled by either search
	 * button and reset to false once a search starts.
	 */
	boolean searchVisible = false;

	/**
	 * Portrait and landscape top bars; onResume and onConfigurationChanged show one and hide the
	 * other.
	 */
	RelativeLayout rlv_mes_top, rlv_mes_top_land;
	Button btn_mes_back_land, btn_mes_lang_land, btn_mes_searchMain_land;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	/**
	 * Header WebViews for portrait and landscape; updateHeader writes only the one that matches
	 * the current orientation.
	 */
	WebView wv_mes_header, wv_mes_header_land;

	/**
	 * Starts as "" so the length checks in updateHeader work before any title is known; replaced
	 * by the "TITLE" extra and then by the server's title.
	 */
	String bundle_title = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only binds views and registers this activity as the click listener for every button; no
		// data is loaded until onResume.
		setContentView(R.layout.mawaqif_eservices);

		// Get Google analytics instance
		mGaInstance = GoogleAnalytics.getInstance(this);

		// Get tracker.
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_mes_home = (Button) findViewById(R.id.btn_mes_home);
		btn_mes_link = (Button) findViewById(R.id.btn_mes_link);
		btn_mes_msg = (Button) findViewById(R.id.btn_mes_msg);
		btn_mes_quest = (Button) findViewById(R.id.btn_mes_quest);
		btn_mes_settings = (Button) findViewById(R.id.btn_mes_settings);
		btn_mes_searchMain = (Button) findViewById(R.id.btn_mes_searchMain);
		btn_mes_back = (Button) findViewById(R.id.btn_mes_back);
		btn_mes_lang = (Button) findViewById(R.id.btn_mes_lang);
		wv_mes_header = (WebView) findViewById(R.id.wv_mes_header);
		// The header WebViews are cleared before first use, so no page cached earlier appears
		// before updateHeader loads the title markup.
		wv_mes_header.clearCache(true);
		wv_mes_header.clearView();
		wv_mes_header.clearHistory();

		// for Search
		btnGo_searchbar_mes = (Button) findViewById(R.id.btnGo_searchbar_mes);
		etKey_searchbar_mes = (EditText) findViewById(R.id.etKey_searchbar_mes);

		btn_mes_searchMain_land = (Button) findViewById(R.id.btn_mes_searchMain_land);
		btn_mes_back_land = (Button) findViewById(R.id.btn_mes_back_land);
		btn_mes_lang_land = (Button) findViewById(R.id.btn_mes_lang_land);
		wv_mes_header_land = (WebView) findViewById(R.id.wv_mes_header_land);
		wv_mes_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mes_header_land.clearCache(true);
		wv_mes_header_land.clearView();
		wv_mes_header_land.clearHistory();

		rlv_mes_searchbar = (RelativeLayout) findViewById(R.id.rlv_mes_searchbar);

		rlv_mes_top = (RelativeLayout) findViewById(R.id.rlv_mes_top);
		rlv_mes_top_land = (RelativeLayout) findViewById(R.id.rlv_mes_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		linf = LayoutInflater.from(this);

		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mes);

		rr.removeAllViews();

		// row() uses this loader to put each row's image into its ImageView.
		imageLoader = new ImageLoader(getApplicationContext());

		// set OnClickListener
		btn_mes_home.setOnClickListener(this);
		btn_mes_link.setOnClickListener(this);
		btn_mes_msg.setOnClickListener(this);
		btn_mes_quest.setOnClickListener(this);
		btn_mes_settings.setOnClickListener(this);
		btn_mes_searchMain.setOnClickListener(this);
		btn_mes_back.setOnClickListener(this);
		btnGo_searchbar_mes.setOnClickListener(this);
		btn_mes_lang.setOnClickListener(this);

		// For Landscape mode
		btn_mes_searchMain_land.setOnClickListener(this);
		btn_mes_back_land.setOnClickListener(this);
		btn_mes_lang_land.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows are cleared on each resume because a new fetch is about to rebuild them; returning
		// from a child screen reads the same intent extras again.
		rr.removeAllViews();
		Bundle b = new Bundle();
		b = getIntent().getExtras();
		if (b != null) {
			bundle_id = b.getString("ID");

			bundle_title = b.getString("TITLE");

			Log.e("", "bundle_id::::::::" + bundle_id);
		}

		Display getOrient = getWindowManager().getDefaultDisplay();
		// Width below height counts as portrait, e.g. 480x800; a square display falls to the
		// landscape branch.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			// portrait
			rlv_mes_top_land.setVisibility(View.GONE);
			rlv_mes_searchbar.setVisibility(View.VISIBLE);
			rlv_mes_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
			}
		} else {
			// landscape
			rlv_mes_searchbar.setVisibility(View.GONE);
			rlv_mes_top.setVisibility(View.GONE);
			rlv_mes_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
			}
		}

		// Update Title
		updateHeader();

		// For Language
		if (Share.arabicMODE) {
			btn_mes_home.setBackgroundResource(R.drawable.home_ar);
			btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mes_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_mes_home.setBackgroundResource(R.drawable.home);
			btn_mes_link.setBackgroundResource(R.drawable.weblink);
			btn_mes_msg.setBackgroundResource(R.drawable.sms);
			btn_mes_quest.setBackgroundResource(R.drawable.quest);
			btn_mes_settings.setBackgroundResource(R.drawable.settings);
		}

		// A new fetch runs on every resume that finds none running. The header title is redrawn
		// again once the server's title arrives in onPostExecute.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}

	@Override
	public void onStart() {
		// onStart reports the shared sub view name to analytics each time the screen becomes
		// visible.
		super.onStart();

		// View name for Google analytics log
		mGaTracker.sendView(Share.sub_viewName);
	}

	/**
	 * Builds one list row from a response item and appends it to rr, followed by a separator. The
	 * image URL has spaces encoded, e.g. "bus stop.png" becomes "bus%20stop.png". Any exception in
	 * the try, such as a null image string, is printed, and the row is still added and still
	 * clickable, just without whatever came after the failing step.
	 */
	private void row(final String row_id, final String row_title,
			String row_image) {

		View v = linf.inflate(R.layout.row, null);
		try {
			imageLoader.DisplayImage(row_image.replace(" ", "%20"),
					(ImageView) v.findViewById(R.id.iv_row));

			if (Share.arabicMODE)
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.RIGHT);
			else
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.LEFT);

			((TextView) v.findViewById(R.id.tv_row)).setText(row_title);

		} catch (Exception e) {
			e.printStackTrace();
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The ids "176" and "177" (compared as text, ignoring case) open CustomerCareSub,
				// and every other id opens Details_Inflate. Both pass the row's ID and TITLE
				// extras with request code 10.
				if (row_id.equalsIgnoreCase("176")
						|| row_id.equalsIgnoreCase("177")) { 
					// Call customer care class
					Intent new_activity = new Intent(PublicTransportSub.this,
							CustomerCareSub.class);
					// The customer-care analytics name is this screen's view name plus " - " plus
					// the row title, e.g. "X - Bus Info".
					Share.sub_viewCCName = Share.sub_viewName + " - "
							+ row_title;
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					new_activity.putExtras(b);
					startActivityForResult(new_activity, 10);
				} else {
					// Call Detail class
					Intent new_activity = new Intent(PublicTransportSub.this,
							Details_Inflate.class);

					// View name for Google analytics log
					Share.details_viewName = "/Public Transport -  DetailView(Bus Transportation)";

					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);

					new_activity.putExtras(b);

					startActivityForResult(new_activity, 10);
				}
			}
		});

		rr.addView(v);

		/**************** Create Seprator *********************/
		LinearLayout seprator = new LinearLayout(this);
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1)); // 1 is height
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity; portrait and landscape twins of the back, search and
		// language buttons share a branch.
		if (v == btn_mes_back || v == btn_mes_back_land) {
			finish();
		} else if (v == btn_mes_searchMain || v == btn_mes_searchMain_land) {
			// Each press of a search button flips the search bar and its image between gone and
			// visible.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mes))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mes))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mes))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_mes))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
		} else if (v == btn_mes_link) {
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.city-transit.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.city-transit.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_mes_home) {
			Intent newActivity = new Intent(PublicTransportSub.this, Home.class);
			// REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
			// stacking a new one.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_quest) {
			Intent newActivity = new Intent(PublicTransportSub.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_settings) {
			Intent newActivity = new Intent(PublicTransportSub.this,
					Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_msg) {
			Intent newActivity = new Intent(PublicTransportSub.this,
					ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btnGo_searchbar_mes) {
			// Only an empty keyword is rejected with a toast; a keyword made of spaces still
			// starts Search under the "KEYWORD" extra.
			if (etKey_searchbar_mes.getText().toString().length() > 0) {
				// start search activity
				Intent new_activity = new Intent(PublicTransportSub.this,
						Search.class);

				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mes.getText()
						.toString());
				new_activity.putExtras(b);

				startActivityForResult(new_activity, 10);

				((LinearLayout) findViewById(R.id.lnr_searchbar_mes))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mes))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == btn_mes_lang || v == btn_mes_lang_land) {
			// The language switch clears the rows, flips Share.arabicMODE, and re-skins only the
			// back and language buttons of the bar for the current orientation; the other bar's
			// buttons are updated on the next resume.
			rr.removeAllViews();

			Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				// If change to English
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					// If change to Arabic
					Share.arabicMODE = true;
					btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_mes_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mes
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				// If change to English
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mes_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang_land
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					// If change to Arabic
					Share.arabicMODE = true;
					btn_mes_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_mes_lang_land
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mes
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			}

			if (Share.arabicMODE) {
				btn_mes_home.setBackgroundResource(R.drawable.home_ar);
				btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);
				btn_mes_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_mes_home.setBackgroundResource(R.drawable.home);
				btn_mes_link.setBackgroundResource(R.drawable.weblink);
				btn_mes_msg.setBackgroundResource(R.drawable.sms);
				btn_mes_quest.setBackgroundResource(R.drawable.quest);
				btn_mes_settings.setBackgroundResource(R.drawable.settings);
			}

			// Fetches again in the new language; the header is redrawn only when onPostExecute
			// receives the server's title.
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * The title is inserted into HTML markup, so it is entity-encoded first, e.g. "A & B" becomes
	 * "A &amp; B".
	 */
	private String headerTitle() {
		return TextUtils.htmlEncode(bundle_title);
	}

	private void updateHeader() {
		// Titles longer than 12 characters scroll, to the right in Arabic mode and to the left
		// otherwise, e.g. "Bus Transportation" (18 characters) scrolls. Shorter titles such as
		// "Bus Routes" (10) are centered and still. The font size is the resource dimension
		// written as a float, e.g. "3.0".
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			if (bundle_title.length() > 12)
				if (Share.arabicMODE)
					wv_mes_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				else
					wv_mes_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
			else
				wv_mes_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + headerTitle()
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);

			// A transparent background lets the top bar behind the WebView show through the title.
			wv_mes_header.setBackgroundColor(0x00000000);
		} else {
			if (bundle_title.length() > 12)
				if (Share.arabicMODE)
					wv_mes_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				else
					wv_mes_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
			else
				wv_mes_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + headerTitle()
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);

			wv_mes_header_land.setBackgroundColor(0x00000000);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs when the activity itself handles an orientation change. It swaps the top bars and
		// redraws the header with the same markup as updateHeader, but leaves button backgrounds
		// and rows untouched. Orientations other than landscape and portrait change nothing.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// if landscape
			rlv_mes_searchbar.setVisibility(View.GONE);
			rlv_mes_top.setVisibility(View.GONE);
			rlv_mes_top_land.setVisibility(View.VISIBLE);

			if (bundle_title.length() > 12)
				if (Share.arabicMODE)
					wv_mes_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				else
					wv_mes_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
			else
				wv_mes_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + headerTitle()
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);

			wv_mes_header_land.setBackgroundColor(0x00000000);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// if portrait
			rlv_mes_top_land.setVisibility(View.GONE);
			rlv_mes_searchbar.setVisibility(View.VISIBLE);
			rlv_mes_top.setVisibility(View.VISIBLE);

			if (bundle_title.length() > 12)
				if (Share.arabicMODE)
					wv_mes_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				else
					wv_mes_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ headerTitle() + "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
			else
				wv_mes_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>" + headerTitle()
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);

			wv_mes_header.setBackgroundColor(0x00000000);
		}
	}

	/**
	 * Fetches one XML response for bundle_id. onPreExecute shows a loading dialog, doInBackground
	 * downloads on a worker thread, and onPostExecute parses the response on the UI thread, builds
	 * rows, shows alerts on empty results and dismisses the dialog.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is indeterminate and cannot be cancelled, and its text follows the
			// current language.
			if (Share.arabicMODE)
				pd = ProgressDialog.show(PublicTransportSub.this, "",
						Share.alert_loading_ar, true, false);
			else
				pd = ProgressDialog.show(PublicTransportSub.this, "",
						Share.alert_loading_en, true, false);

			pd.show();
		}

		/**
		 * Owned by this task instance; onPostExecute dismisses it after its try/catch, so it is
		 * dismissed even when parsing throws.
		 */
		ProgressDialog pd;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;
			// xml_response is cleared first so that, if the download throws, onPostExecute sees
			// null and shows the connection alert.
			xml_response = null;
			try {
				parser = new XMLParser();
				// Arabic mode adds a language parameter to the query; English sends only the id.
				if (Share.arabicMODE)
					xml_response = parser.getXmlFromUrl("http://city-transit.example/androidapp/transitinfo.xml/?id="
							+ bundle_id + "&ln=ar");
				else
					xml_response = parser.getXmlFromUrl("http://city-transit.example/androidapp/transitinfo.xml/?id="
							+ bundle_id);
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());
			}
			System.out.println("DATA:" + xml_response);
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			// Parsing runs here rather than in doInBackground because updateHeader and row()
			// change views, which must happen on the UI thread.
			try {
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						// The first "mainitem" title replaces the intent's title, and the header
						// is redrawn with it before the rows are built.
						mainList = doc.getElementsByTagName("mainitem");
						Element eMain = (Element) mainList.item(0);
						bundle_title = parser.getValue(eMain, "title");
						updateHeader();
						nl = doc.getElementsByTagName("subitems");

						// Only the first "subitems" element is used; its "item" children become
						// rows in document order, each read by id, title and enclosure.
						Node FPN = nl.item(0);
						Element token = (Element) FPN;

						NodeList oNameList1 = token.getElementsByTagName("item");
						if (oNameList1.getLength() > 0) {

							for (int i = 0; i < oNameList1.getLength(); i++) {

								Element e = (Element) oNameList1.item(i);

								row(parser.getValue(e, "id"),
										parser.getValue(e, "title"),
										parser.getValue(e, "enclosure"));
							}

						} else {
							// A response with no items shows a non-cancelable "No Data found"
							// alert, and the list stays empty.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PublicTransportSub.this);
							builder.setMessage("No Data found")
									.setCancelable(false)
									.setPositiveButton(
											"OK",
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
						// A document without child nodes gets the same "No Data found" alert as an
						// empty item list.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								PublicTransportSub.this);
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
					// A null response, from a failed or thrown download, shows the connection
					// alert instead.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PublicTransportSub.this);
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
				// A parse failure is only logged, with no alert; any rows added before the failure
				// stay on screen.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Reached on every path through onPostExecute, so the loading dialog never outlives
			// its fetch.
			pd.dismiss();
		}
	}
}

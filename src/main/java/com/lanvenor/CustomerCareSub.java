/*
 * Shows a list screen for one entry: the launching intent supplies an ID and a TITLE, a background
 * task downloads XML for that ID, and one tappable row is appended to a LinearLayout for each
 * "item" element. onCreate only binds views and listeners. onResume sets the portrait or landscape
 * bars and language drawables from the static Share.arabicMODE, redraws the header and starts the
 * getXMLDATA task. The task's onPostExecute parses the response, replaces bundle_title with the
 * "mainitem" title, redraws the header and calls row per item. The language button flips
 * Share.arabicMODE and fetches again, so rows and header follow the new language.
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

import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomerCareSub extends Activity implements View.OnClickListener {
	
	/**
	 * Analytics instance and tracker; onStart sends a screen view named Share.sub_viewCCName on
	 * every start, including returns from other screens.
	 */
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	Button btn_mcentersub_lang_land;
	/**
	 * Header text: first the intent's TITLE extra, then replaced by the fetched mainitem title;
	 * the "" default keeps updateHeader's length check working when the intent has no extras.
	 */
	String bundle_title = "";
	/**
	 * Whether the search strip is shown; flipped by either search button and reset to false after
	 * a search is launched.
	 */
	boolean searchVisible = false;
	/**
	 * Portrait and landscape each have their own back, search and language buttons; onClick treats
	 * each pair as one button.
	 */
	Button btnGo_searchbar_mcentersub, btn_mcentersub_back_land,
			btn_mcentersub_searchMain_land, btn_mcentersub_lang;
	EditText etKey_searchbar_mcentersub;
	WebView wv_mcentersub_header_land;
	/**
	 * In portrait the search bar and top bar are visible and the landscape bar is gone; in
	 * landscape only rlv_mcentersub_top_land is visible.
	 */
	RelativeLayout rlv_mcentersub_searchbar, rlv_mcentersub_top,
			rlv_mcentersub_top_land;
	Button btn_mcentersub_searchMain, btn_mcentersub_link, btn_mcentersub_msg,
			btn_mcentersub_quest, btn_mcentersub_settings;
	Button btn_mcentersub_home, btn_mcentersub_back;
	WebView wv_mcentersub_header;
	LayoutInflater linf;
	/**
	 * Container for the rows and their separators; emptied on resume and on a language switch
	 * before new rows arrive.
	 */
	LinearLayout rr;
	/**
	 * Created in doInBackground and reused in onPostExecute to turn xml_response into a DOM
	 * document.
	 */
	XMLParser parser;
	/**
	 * Raw XML written by doInBackground, null when the download threw; onPostExecute uses null to
	 * choose the connection alert.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Taken from the intent's ID extra and appended to the request URL.
	 */
	String bundle_id;
	/**
	 * Every "item" element of the last parsed document, one row each.
	 */
	NodeList nl;
	NodeList mainList;
	NodeList page;

	/**
	 * Binds every view and registers this activity as the click listener of all twelve buttons; no
	 * data is fetched here, because onResume, which follows onCreate, starts the fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacenter_sub);
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		btn_mcentersub_home = (Button) findViewById(R.id.btn_mcentersub_home);
		btn_mcentersub_link = (Button) findViewById(R.id.btn_mcentersub_link);
		btn_mcentersub_msg = (Button) findViewById(R.id.btn_mcentersub_msg);
		btn_mcentersub_quest = (Button) findViewById(R.id.btn_mcentersub_quest);
		btn_mcentersub_settings = (Button) findViewById(R.id.btn_mcentersub_settings);
		btn_mcentersub_searchMain = (Button) findViewById(R.id.btn_mcentersub_searchMain);
		btn_mcentersub_back = (Button) findViewById(R.id.btn_mcentersub_back);
		wv_mcentersub_header = (WebView) findViewById(R.id.wv_mcentersub_header);
		btnGo_searchbar_mcentersub = (Button) findViewById(R.id.btnGo_searchbar_mcentersub);
		etKey_searchbar_mcentersub = (EditText) findViewById(R.id.etKey_searchbar_mcentersub);

		btn_mcentersub_lang = (Button) findViewById(R.id.btn_mcentersub_lang);
		btn_mcentersub_searchMain_land = (Button) findViewById(R.id.btn_mcentersub_searchMain_land);
		btn_mcentersub_back_land = (Button) findViewById(R.id.btn_mcentersub_back_land);
		btn_mcentersub_lang_land = (Button) findViewById(R.id.btn_mcentersub_lang_land);
		wv_mcentersub_header_land = (WebView) findViewById(R.id.wv_mcentersub_header_land);
		// Only the landscape header WebView gets JavaScript enabled and its cache, view and
		// history cleared; the portrait header keeps its defaults.
		wv_mcentersub_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mcentersub_header_land.clearCache(true);
		wv_mcentersub_header_land.clearView();
		wv_mcentersub_header_land.clearHistory();
		rlv_mcentersub_searchbar = (RelativeLayout) findViewById(R.id.rlv_mcentersub_searchbar);
		rlv_mcentersub_top = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top);
		rlv_mcentersub_top_land = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// row inflates each list entry with this activity-context inflater.
		linf = LayoutInflater.from(CustomerCareSub.this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mcentersub);
		rr.removeAllViews();

		Bundle bun = new Bundle();
		// Extras are null when the activity is started without any; bundle_id then stays null and
		// bundle_title stays "".
		bun = this.getIntent().getExtras();
		if (bun != null) {
			bundle_id = bun.getString("ID");
			bundle_title = bun.getString("TITLE");
			Log.e("", "bundle_id::::::::" + bundle_id);
			Log.e("", "bundle_title::::::::" + bundle_title);

		}

		btn_mcentersub_home.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_link.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_msg.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_quest.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_settings.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_searchMain.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_back.setOnClickListener(CustomerCareSub.this);
		btnGo_searchbar_mcentersub.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_lang.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_searchMain_land
				.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_back_land.setOnClickListener(CustomerCareSub.this);
		btn_mcentersub_lang_land.setOnClickListener(CustomerCareSub.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After every resume a fetch, new or still running, appends rows to rr, so it is emptied
		// first.
		// Without this, coming back from a detail screen would show every row twice.
		rr.removeAllViews();
		Display getOrient = getWindowManager().getDefaultDisplay();
		// Portrait means narrower than tall, e.g. 480x800 takes this branch, while 800x480 or a
		// square display takes the landscape branch.
		if (getOrient.getWidth() < getOrient.getHeight()) {

			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);

			// The language button shows the other language's drawable, e.g. language_en while in
			// Arabic mode.
			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
			}
		} else {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE){
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
				// The Go button is restyled even though its bar is hidden in landscape, so it
				// already matches the language after rotating back.
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
			}
			else{
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
			}

		}
		// Uses the current bundle_title, which after an earlier fetch is already the server's
		// title rather than the intent's.
		updateHeader();
		// The bottom buttons look the same in both orientations, so they are styled after the
		// orientation branch.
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
		// The list is fetched on every resume that finds no fetch running, so returning from any
		// other screen reloads it in the current language.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mGaTracker.sendView(Share.sub_viewCCName);
	}

	/**
	 * Inflates a single-line row layout but hides its single-line TextView and shows the
	 * double-line one, limited to 3 lines and right-aligned in Arabic mode, left otherwise. A tap
	 * opens Details_Inflate with this row's ID and TITLE. A 1-pixel grey separator follows each
	 * row, so n items give rr 2n children.
	 */
	private void row(final String row_id, final String row_title) {
		View v = linf.inflate(R.layout.row_singleline, null);

		// A failure while styling the text is only printed; the row is still added and clickable.
		try {
			((TextView) v.findViewById(R.id.tv_rowSingleline))
					.setVisibility(View.GONE);
			((TextView) v.findViewById(R.id.tv_rowDoublelines))
					.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {

				((TextView) v.findViewById(R.id.tv_rowDoublelines))
						.setGravity(Gravity.RIGHT);
			} else {

				((TextView) v.findViewById(R.id.tv_rowDoublelines))
						.setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_rowDoublelines)).setLines(3);
			((TextView) v.findViewById(R.id.tv_rowDoublelines))
					.setText(row_title);

		} catch (Exception e) {
			e.printStackTrace();
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CustomerCareSub.this, Details_Inflate.class);
				// Share.details_viewName is a shared static, built from this screen's view name
				// plus " - DetailView" and set before the detail screen starts.
				Share.details_viewName = Share.sub_viewCCName + " - DetailView";
				Bundle b = new Bundle();
				b.putString("ID", row_id);
				b.putString("TITLE", row_title);
				i.putExtras(b);
				// Every launch here uses request code 10; coming back runs onResume, which clears
				// and reloads the list.
				startActivityForResult(i, 10);

			}
		});

		rr.addView(v);
		LinearLayout seprator = new LinearLayout(CustomerCareSub.this);
		seprator.setPadding(5, 0, 5, 0);
		// Full width and 1 pixel high, so the grey background draws a thin line between rows.
		seprator.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);

	}

	@Override
	public void onClick(View v) {
		// On click of Back Button
		if (v == btn_mcentersub_back || v == btn_mcentersub_back_land) {
			finish();
		} // On click of Search Button from Main Buttons
		else if (v == btn_mcentersub_searchMain
				|| v == btn_mcentersub_searchMain_land) {
			// Each press toggles the strip and its splitter image together, keeping searchVisible
			// in step with what is shown.
			if (searchVisible) {
				LinearLayout lnr = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
				lnr.setVisibility(View.GONE);
				ImageView iv_split = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
				iv_split.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				LinearLayout lnr = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
				lnr.setVisibility(View.VISIBLE);
				ImageView iv_split = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
				iv_split.setVisibility(View.VISIBLE);
				searchVisible = true;
			}

		} // On Click of Link
		else if (v == btn_mcentersub_link) {

			// Opens the portal home page in a browser, choosing the Arabic or English path from
			// Share.arabicMODE.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://mobile.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://mobile.portal.example/eng/home"));
				startActivity(browserIntent);
			}

		} // On Click of Home Button
		else if (v == btn_mcentersub_home) {
			Intent newActivity_home = new Intent(CustomerCareSub.this, Home.class);
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target activity in
			// this task to the front instead of stacking a new one.
			newActivity_home.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity_home, 10);
		} // On Click of FAQ Button
		else if (v == btn_mcentersub_quest) {
			Intent newActivity_home = new Intent(CustomerCareSub.this, FAQ.class);
			newActivity_home.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity_home, 10);
		} // On Click of Settings Button
		else if (v == btn_mcentersub_settings) {
			Intent newActivity_home = new Intent(CustomerCareSub.this,
					Settings.class);
			newActivity_home.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity_home, 10);
		} // On Click of Mesg Button
		else if (v == btn_mcentersub_msg) {

			Intent newActivity_home = new Intent(CustomerCareSub.this,
					ContactUs.class);
			newActivity_home.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity_home, 10);
		} // On Click of GO Button
		else if (v == btnGo_searchbar_mcentersub) {
			// Only an empty keyword is refused; the text is not trimmed, so "  " (length 2) is
			// sent as a search.
			if (etKey_searchbar_mcentersub.getText().toString().length() > 0) {
					Intent new_activity = new Intent(CustomerCareSub.this, Search.class);
					Bundle bun = new Bundle();
					bun.putString("KEYWORD", etKey_searchbar_mcentersub.getText().toString());
					new_activity.putExtras(bun);
					startActivityForResult(new_activity, 10);
					// The search strip is closed after launching, so it is hidden when the user
					// comes back.
					LinearLayout lnr = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
					lnr.setVisibility(View.GONE);
					ImageView iv_split = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
					iv_split.setVisibility(View.GONE);
					searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == btn_mcentersub_lang || v == btn_mcentersub_lang_land) {
			// Rows are cleared first, then Share.arabicMODE is flipped; because it is a shared
			// static, other screens also see the new language. The header is redrawn only when the
			// new fetch finishes and onPostExecute calls updateHeader with the title in the new
			// language.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			}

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
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * Writes bundle_title as HTML into the header WebView that matches the current orientation,
	 * using the same width-versus-height test as onResume. The title is escaped with
	 * TextUtils.htmlEncode, so characters such as < or & show as text. Titles longer than 12
	 * characters scroll in a marquee, rightward in Arabic and leftward in English; e.g. "Customer
	 * Care" (13) scrolls while "Contact" (7) is centred and still.
	 */
	private void updateHeader() {
		Display getOrient = getWindowManager().getDefaultDisplay();
		String title = TextUtils.htmlEncode(bundle_title);
		if (getOrient.getWidth() < getOrient.getHeight()) {
			// The length test counts the unescaped title, so escaping, which lengthens the text,
			// does not change the choice.
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header.loadDataWithBaseURL(null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			// A colour of 0 is fully transparent, letting the bar behind the WebView show through.
			wv_mcentersub_header.setBackgroundColor(0);
		} else {
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header_land.loadDataWithBaseURL(null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			wv_mcentersub_header_land.setBackgroundColor(0);

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			String title = TextUtils.htmlEncode(bundle_title);
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header_land.loadDataWithBaseURL(null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			wv_mcentersub_header_land.setBackgroundColor(0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);
			String title = TextUtils.htmlEncode(bundle_title);
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
									+ title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_mcentersub_header.loadDataWithBaseURL(null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			wv_mcentersub_header.setBackgroundColor(0);
		}

	}

	/**
	 * Shows a progress dialog, downloads the XML off the UI thread, then builds the header and
	 * rows on the UI thread. It shares xml_response, parser and bundle_title with the activity.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show(..., true, false) makes the dialog indeterminate and not cancelable, so it
			// stays until pd.dismiss at the end of onPostExecute.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(CustomerCareSub.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(CustomerCareSub.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;

			// Reset first so that a thrown download leaves null, which onPostExecute reports as a
			// connection problem; the exception itself is only printed.
			xml_response = null;
			try {
				parser = new XMLParser();
				// Arabic mode adds &ln=ar to the query; English sends the id alone. bundle_id is
				// concatenated as it is, so a null id becomes the text "null".
				if (Share.arabicMODE) {
				xml_response = parser
						.getXmlFromUrl("http://portal.example/mobileapp/siteinfo.xml/?id="+ bundle_id+"&ln=ar");}
				else{
					xml_response = parser
							.getXmlFromUrl("http://portal.example/mobileapp/siteinfo.xml/?id="+ bundle_id);}
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());
			}

			System.out.println("DATA:" + xml_response);
			// The returned flag is never set true; onPostExecute judges the outcome from
			// xml_response instead.
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {

				// Four outcomes: a null response gives the connection alert, a document with no
				// child nodes or with no "item" elements gives "No Data found", and otherwise one
				// row is added per item.
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						mainList = doc.getElementsByTagName("mainitem");
						// The first "mainitem" supplies the header title, so the header shows the
						// server's wording in the requested language.
						Element eMain = (Element) mainList.item(0);
						bundle_title = XMLParser.getValue(eMain, "title");
						updateHeader();

						// getElementsByTagName returns every descendant "item" element at any
						// depth, in document order, so rows appear in document order; "mainitem"
						// elements have a different name and are not matched.
						nl = doc.getElementsByTagName("item");
						if (nl.getLength()>0){
						for (int i = 0; i < nl.getLength(); i++) {
							Element e = (Element) nl.item(i);
							row(XMLParser.getValue(e, "id"),
									XMLParser.getValue(e, "title"));

						}}
						else {
							// The alert cannot be cancelled by back or an outside tap; only OK
							// closes it.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									CustomerCareSub.this);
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
							final AlertDialog alert = builder.create();
							alert.show();

						}

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CustomerCareSub.this);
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
						final AlertDialog alert = builder.create();
						alert.show();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CustomerCareSub.this);
					builder.setMessage("Check your Internet connection")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (Exception e) {
				// A parse failure is only logged; rows added before it stay in rr.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Placed after the try block, so the dialog closes after a success, an alert or a
			// caught exception.
			pd.dismiss();
		}

	}

}

/*
 * Shows a media center screen: a header title drawn as HTML in a WebView, a bar of navigation
 * buttons, an optional search bar, and a list of media items loaded from an XML feed. Each resume
 * or language switch empties the list container and runs a getXMLDATA task. That task's background
 * step downloads the feed for the current language into xml_response, and its UI step parses it
 * and calls row() once per item. The global flag Share.arabicMODE picks Arabic or English
 * drawables, header text, text gravity and feed URL, and the language button flips it. Portrait
 * and landscape top bars both live in one layout; the display shape or the new configuration
 * decides which bar is visible and which header WebView is filled.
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
import org.w3c.dom.NodeList;

/**
 * Acts as the click listener for every button wired in onCreate; onClick tells them apart by
 * comparing the clicked view with the fields.
 */
public class MediaCenter extends Activity implements View.OnClickListener {
	/**
	 * Built once in onCreate with the application context; row() uses it to fill each row's image
	 * from the item's enclosure value.
	 */
	ImageLoader imageLoader;
	/**
	 * Inflates one row layout per feed item. It is set in onCreate, before onResume can start any
	 * fetch.
	 */
	LayoutInflater linf;

	/**
	 * The _land buttons belong to the landscape top bar, the others to the portrait bar or the
	 * bottom bar; both sets exist at once and are only shown or hidden.
	 */
	Button btn_mcenter_searchMain, btn_mcenter_back, btnGo_searchbar_mcenter,
			btn_mcenter_searchMain_land, btn_mcenter_back_land,
			btn_mcenter_link, btn_mcenter_home, btn_mcenter_quest,
			btn_mcenter_settings, btn_mcenter_msg,btn_mcenter_lang,btn_mcenter_lang_land;
	/**
	 * rlv_mcenter_top and rlv_mcenter_searchbar are shown together in portrait and hidden in
	 * landscape, where rlv_mcenter_top_land takes their place.
	 */
	RelativeLayout rlv_mcenter_top, rlv_mcenter_searchbar,rlv_mcenter_top_land;
	EditText etKey_searchbar_mcenter;
	/**
	 * Created in the background step and reused in onPostExecute to turn xml_response into a DOM,
	 * so it belongs to the latest fetch.
	 */
	XMLParser parser;
	/**
	 * Header text is drawn as generated HTML, which lets long titles scroll inside a marquee tag.
	 */
	WebView wv_mcenter_header, wv_mcenter_header_land;

	/**
	 * Raw feed text, written by doInBackground and read by onPostExecute; null means the download
	 * threw.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * nl holds the item elements of the last parsed feed.
	 */
	NodeList nl, page;

	/**
	 * Holds the item rows and separators. It is emptied before each reload so rows are not
	 * duplicated.
	 */
	LinearLayout rr;

	/**
	 * The tracker is created in onCreate and used in onStart, which the lifecycle runs after
	 * onCreate.
	 */
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacenter);
		
		//Initialize Google Analytics
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
				
		btn_mcenter_home = (Button) findViewById(R.id.btn_mcenter_home);
		btn_mcenter_link = (Button) findViewById(R.id.btn_mcenter_link);
		btn_mcenter_msg = (Button) findViewById(R.id.btn_mcenter_msg);
		btn_mcenter_quest = (Button) findViewById(R.id.btn_mcenter_quest);
		btn_mcenter_settings = (Button) findViewById(R.id.btn_mcenter_settings);
		btn_mcenter_searchMain = (Button) findViewById(R.id.btn_mcenter_searchMain);
		btn_mcenter_back = (Button) findViewById(R.id.btn_mcenter_back);
		btnGo_searchbar_mcenter = (Button) findViewById(R.id.btnGo_searchbar_mcenter);
		btn_mcenter_lang = (Button) findViewById(R.id.btn_mcenter_lang);
		etKey_searchbar_mcenter = (EditText) findViewById(R.id.etKey_searchbar_mcenter);

		wv_mcenter_header = (WebView) findViewById(R.id.wv_mcenter_header);
		wv_mcenter_header.getSettings().setJavaScriptEnabled(true);

		// Cache, view and history are cleared so the header starts empty until onResume loads its
		// HTML.
		wv_mcenter_header.clearCache(true);
		wv_mcenter_header.clearView();
		wv_mcenter_header.clearHistory();
		
		btn_mcenter_searchMain_land = (Button) findViewById(R.id.btn_mcenter_searchMain_land);
		btn_mcenter_back_land = (Button) findViewById(R.id.btn_mcenter_back_land);
		btn_mcenter_lang_land = (Button) findViewById(R.id.btn_mcenter_lang_land);		

		wv_mcenter_header_land = (WebView) findViewById(R.id.wv_mcenter_header_land);
		wv_mcenter_header_land.getSettings().setJavaScriptEnabled(true);

		wv_mcenter_header_land.clearCache(true);
		wv_mcenter_header_land.clearView();
		wv_mcenter_header_land.clearHistory();

		rlv_mcenter_searchbar = (RelativeLayout) findViewById(R.id.rlv_mcenter_searchbar);
		rlv_mcenter_top = (RelativeLayout) findViewById(R.id.rlv_mcenter_top);
		rlv_mcenter_top_land = (RelativeLayout) findViewById(R.id.rlv_mcenter_top_land);
		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mcenter);
		// The list starts empty; rows come only from a finished fetch.
		rr.removeAllViews();

		imageLoader = new ImageLoader(getApplicationContext());

		// Every button, portrait and landscape alike, routes to onClick below.
		btn_mcenter_home.setOnClickListener(this);
		btn_mcenter_link.setOnClickListener(this);
		btn_mcenter_msg.setOnClickListener(this);
		btn_mcenter_quest.setOnClickListener(this);
		btn_mcenter_settings.setOnClickListener(this);
		btn_mcenter_searchMain.setOnClickListener(this);
		btn_mcenter_back.setOnClickListener(this);
		btnGo_searchbar_mcenter.setOnClickListener(this);
		btn_mcenter_lang.setOnClickListener(this);
		btn_mcenter_searchMain_land.setOnClickListener(this);
		btn_mcenter_back_land.setOnClickListener(this);
		btn_mcenter_lang_land.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears rows from any earlier load. If a fetch is still running, it refills the list when
		// it finishes; otherwise a new fetch starts at the end of this method.
		rr.removeAllViews();
		Display getOrient = getWindowManager().getDefaultDisplay();

		// Width less than height counts as portrait, so a square display falls to the landscape
		// branch. For example, a 480x800 display shows the portrait bar.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_mcenter_top_land.setVisibility(View.GONE);
			rlv_mcenter_searchbar.setVisibility(View.VISIBLE);
			rlv_mcenter_top.setVisibility(View.VISIBLE);
			// Arabic mode shows the English language icon, because the button switches to the
			// other language.
			if (Share.arabicMODE) {				
				btn_mcenter_back.setBackgroundResource(R.drawable.btnback_ar);				
				btn_mcenter_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_ar);
				// Titles longer than 12 characters scroll in a marquee moving right for Arabic: a
				// 13-character title scrolls, while one of 12 stays static and bold. The float
				// from getDimension is appended as text, so a value of 24 becomes size="24.0".
				if (Share.mc_ar.length() > 12) {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.mc_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				// A transparent background lets the top bar behind the WebView show through.
				wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
			} else {				
				btn_mcenter_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcenter_lang.setBackgroundResource(R.drawable.language_ar);				
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
				
				// Same 12-character threshold for English, with the marquee moving left.
				if (Share.mc_en.length() > 12) {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.mc_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
			}

		} else {
			// Landscape hides the portrait bar and the search bar container together. The Go
			// button's icon is still set below, even though its bar is hidden.
			rlv_mcenter_searchbar.setVisibility(View.GONE);
			rlv_mcenter_top.setVisibility(View.GONE);
			rlv_mcenter_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcenter
						.setBackgroundResource(R.drawable.gobutton1_ar);
				if (Share.mc_ar.length() > 12) {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.mc_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				
				btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
				
				if (Share.mc_en.length() > 12) {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.mc_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// Bottom bar icons do not depend on orientation, so they are set once after either branch.
		if (Share.arabicMODE) {
			btn_mcenter_home.setBackgroundResource(R.drawable.home_ar);
			btn_mcenter_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mcenter_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_mcenter_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mcenter_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_mcenter_home.setBackgroundResource(R.drawable.home);
			btn_mcenter_link.setBackgroundResource(R.drawable.weblink);
			btn_mcenter_msg.setBackgroundResource(R.drawable.sms);
			btn_mcenter_quest.setBackgroundResource(R.drawable.quest);
			btn_mcenter_settings.setBackgroundResource(R.drawable.settings);
		}
		// execute("") passes one empty parameter, which doInBackground does not read.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}
	
    @Override
    public void onStart() {
     super.onStart();
     // Reports a screen view on every start, including returns from other screens, not only after
     // creation.
     mGaTracker.sendView("/Media Center");
     }

	/**
	 * Adds one clickable item row and a one-pixel separator to rr. onPostExecute calls it on the
	 * UI thread once per feed item, in feed order.
	 */
	private void row(final String row_id, final String row_title,
			final String row_image) {
		// Inflated with no parent, so rr gives the row default layout parameters when it is added.
		View v = linf.inflate(R.layout.row, null);
		// A failure while binding the image or text is only printed; the row still gets its click
		// handler and is added, possibly with empty content.
		try {

			imageLoader.DisplayImage(row_image,
					(ImageView) v.findViewById(R.id.iv_row));

			// Text gravity follows the language at binding time: right for Arabic, left otherwise.
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_row))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_row))
						.setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_row)).setText(row_title);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The final parameters are captured, so each row opens MediaCenterSub with its own ID and
		// TITLE extras.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent new_activity = new Intent(MediaCenter.this,
						MediaCenterSub.class);
				Bundle b = new Bundle();
				b.putString("ID", row_id);
				b.putString("TITLE", row_title);
				new_activity.putExtras(b);
				// Request code 10 is the same one every launch in this class uses.
				startActivityForResult(new_activity, 10);
			}
		});

		rr.addView(v);

		// The separator is a full-width, 1-pixel-tall strip painted #555555, placed after every
		// row including the last.
		LinearLayout seprator = new LinearLayout(this);
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		seprator.setBackgroundColor(Color.parseColor("#555555"));

		rr.addView(seprator);
	}

	@Override
	public void onClick(View v) {

		// Buttons are matched by reference, so portrait and landscape twins share a branch.
		if (v == btn_mcenter_back || v == btn_mcenter_back_land) {
			finish();
		} 
		else if (v == btn_mcenter_searchMain || v == btn_mcenter_searchMain_land) {
			// searchVisible starts false, so the first tap shows the bar and its image and the
			// next tap hides them.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcenter))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mcenter))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mcenter))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_mcenter))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
		} else if (v == btn_mcenter_link) {
			// Opens the portal's mobile home page through a VIEW intent, in the language current
			// at tap time.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_mcenter_home) {
			// REORDER_TO_FRONT brings an existing instance of the target screen forward in the
			// task instead of stacking a second one.
			Intent newActivity = new Intent(this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcenter_quest) {
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcenter_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mcenter_msg) {
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}

		else if (v == btnGo_searchbar_mcenter) {
			// Only an empty field is rejected; a single space has length 1 and is sent as the
			// keyword.
			if (etKey_searchbar_mcenter.getText().toString().length() > 0) {
				Intent new_activity = new Intent(this, Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mcenter.getText()
						.toString());
				new_activity.putExtras(b);
				// The bar is hidden and the flag reset after the launch, so the bar is closed on
				// return.
				startActivityForResult(new_activity, 10);

				((LinearLayout) findViewById(R.id.lnr_searchbar_mcenter))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mcenter))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast s = Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT);
				s.show();
			}

		} else if (v == btn_mcenter_lang || v == btn_mcenter_lang_land) {
			// The list is emptied first, so rows in the old language disappear while the new feed
			// loads.
			rr.removeAllViews();
			
			Display getOrient = getWindowManager().getDefaultDisplay();
			// The same width-versus-height test as onResume picks which top bar's header and
			// buttons to update.
			if (getOrient.getWidth() < getOrient.getHeight()) {

				// The flag is flipped before the header is redrawn, so the new text and icons use
				// the new language.
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					
					btn_mcenter_back.setBackgroundResource(R.drawable.btnback_en);
					btn_mcenter_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
					if (Share.mc_en.length() > 12) {
						wv_mcenter_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
												+ Share.mc_en
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcenter_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><b>"
												+ Share.mc_en
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
					
				} else {
					Share.arabicMODE = true;
					
					btn_mcenter_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcenter_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_ar);
					if (Share.mc_ar.length() > 12) {
						wv_mcenter_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
												+ Share.mc_ar
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcenter_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><b>"
												+ Share.mc_ar
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					
					wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;					
					btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
					if (Share.mc_en.length() > 12) {
						wv_mcenter_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
												+ Share.mc_en
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcenter_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><b>"
												+ Share.mc_en
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
				} else {
					Share.arabicMODE = true;					
					btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_ar);
					if (Share.mc_ar.length() > 12) {
						wv_mcenter_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
												+ Share.mc_ar
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcenter_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ (getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize))
												+ "\" ><b>"
												+ Share.mc_ar
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			
			// The bottom bar icons follow the flag that was just set.
			if (Share.arabicMODE) {
				btn_mcenter_home.setBackgroundResource(R.drawable.home_ar);
				btn_mcenter_link.setBackgroundResource(R.drawable.weblink_ar);
				btn_mcenter_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_mcenter_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_mcenter_settings.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_mcenter_home.setBackgroundResource(R.drawable.home);
				btn_mcenter_link.setBackgroundResource(R.drawable.weblink);
				btn_mcenter_msg.setBackgroundResource(R.drawable.sms);
				btn_mcenter_quest.setBackgroundResource(R.drawable.quest);
				btn_mcenter_settings.setBackgroundResource(R.drawable.settings);
			}			
			// Replaces fetch with a load for the new language; doInBackground reads arabicMODE
			// when it runs, so it picks the new feed URL.
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * Tracks whether the search bar in lnr_searchbar_mcenter is shown; only onClick reads and
	 * writes it.
	 */
	boolean searchVisible = false;

	
	/**
	 * Redraws the top bar for the new orientation using newConfig rather than the display size. It
	 * neither clears nor refetches the list, and it leaves the bottom bar icons as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than landscape, including square, takes the portrait branch here.
		// In onResume, by contrast, a square display counts as landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		
			rlv_mcenter_searchbar.setVisibility(View.GONE);
			rlv_mcenter_top.setVisibility(View.GONE);
			rlv_mcenter_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_ar);
				if (Share.mc_ar.length() > 12) {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.mc_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcenter_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcenter_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.mc_en.length() > 12) {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.mc_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
			
		} else {
			
			rlv_mcenter_top_land.setVisibility(View.GONE);
			rlv_mcenter_searchbar.setVisibility(View.VISIBLE);
			rlv_mcenter_top.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {				
				btn_mcenter_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcenter_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_ar);
				if (Share.mc_ar.length() > 12) {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.mc_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcenter_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcenter_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mcenter.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.mc_en.length() > 12) {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.mc_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcenter_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ (getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize))
											+ "\" ><b>"
											+ Share.mc_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcenter_header.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Downloads the feed off the UI thread, then builds the rows. onPreExecute and onPostExecute
	 * run on the UI thread around doInBackground, and the progress dialog spans the whole load.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so it covers the screen until
			// onPostExecute dismisses it.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(MediaCenter.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(MediaCenter.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The returned flag stays false on every path; onPostExecute decides the outcome from
			// xml_response alone.
			Boolean success = false;
			// Reset first, so a thrown download leaves null, which onPostExecute reports as a
			// connection problem.
			xml_response = null;

			try {
				parser = new XMLParser();

				// The language is read when the task runs; Arabic adds ln=ar to the feed URL.
				if (Share.arabicMODE) {
					xml_response = parser
							.getXmlFromUrl("http://portal.example/androidapp/mediacenter.xml/?ln=ar");
				} else {
					xml_response = parser
							.getXmlFromUrl("http://portal.example/androidapp/mediacenter.xml/");
				}

			} catch (Exception e) {
				// Errors are only printed, and xml_response stays null.
				System.out.println("Errorddd : " + e.toString());
			}
			System.out.println("DATA:" + xml_response);
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			try {
				// There are three outcomes. Null text shows a connection alert; a document with no
				// children or no item elements shows No Data found; otherwise one row is added per
				// item.
				if (xml_response != null) {
					// Parsed with the same parser object the background step created.
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						// getElementsByTagName matches item elements at any depth, in document
						// order.
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {

							// Each item supplies id, title and enclosure; the enclosure is passed
							// to row() as the image source.
							for (int i = 0; i < nl.getLength(); i++) {
								Element e = (Element) nl.item(i);

								String id = XMLParser.getValue(e, "id");
								String title = XMLParser.getValue(e, "title");

								String imgname = XMLParser.getValue(e, "enclosure");

								row(id, title, imgname);

							}

						} else {
							// The alert only closes itself; the list stays empty until the next
							// resume or language switch.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MediaCenter.this);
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
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MediaCenter.this);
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
							MediaCenter.this);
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
				// A parse or view error is logged, and any rows built before it stay in rr.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Placed after the try, so the dialog is dismissed on success, on an empty feed and
			// after a caught error alike.
			pd.dismiss();
		}

	}
}

/*
 * Shows a list of customer-care topics downloaded as XML, with a header, button images and row
 * alignment that follow the shared Share.arabicMODE flag and the screen orientation. onCreate
 * binds the views and routes every button to one onClick. onResume and onConfigurationChanged
 * choose the portrait or landscape top bar and load the header text. onResume and the language
 * button start getXMLDATA: it downloads on a worker thread, then parses the "subitems"/"item"
 * elements on the UI thread and calls row once per item to append an entry to rr. xml_response and
 * parser are written by the background step and read afterwards by onPostExecute, and rr is
 * emptied before a fetch so rows are not appended twice.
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each of the twelve buttons registered in onCreate uses this activity as its listener, so onClick
 * tells them apart by comparing view identity.
 */
public class CustomerCare extends Activity implements View.OnClickListener {
	/**
	 * rlv_mes_top and rlv_mes_searchbar form the portrait bar and rlv_mes_top_land the landscape
	 * bar; onResume and onConfigurationChanged keep exactly one of these sets visible.
	 */
	RelativeLayout rlv_mes_top, rlv_mes_searchbar, rlv_mes_top_land;
	/**
	 * Container for the list; row appends each entry followed by a one-pixel separator, so it
	 * holds two children per item.
	 */
	LinearLayout rr;
	Button btn_mes_home, btn_mes_link, btn_mes_msg, btn_mes_quest,
			btn_mes_settings, btn_mes_searchMain, btn_mes_back, btnGo_searchbar_mes,btn_mes_lang,btn_mes_searchMain_land,btn_mes_back_land,btn_mes_lang_land;
	WebView wv_mes_header,wv_mes_header_land;
	EditText etKey_searchbar_mes;
	LayoutInflater linf;
	/**
	 * Mirrors whether lnr_searchbar_mes and iv_searchbar_mes are visible; onClick flips it
	 * together with their visibility and clears it after a search is launched.
	 */
	boolean searchVisible = false;
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;
	ImageLoader imageLoader;
	NodeList page, nl, items_array;
	/**
	 * Set on the worker thread by doInBackground and read by onPostExecute; null there means the
	 * download threw or returned nothing, which is reported as a connection problem.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Created anew in each doInBackground and reused by onPostExecute to build the DOM from
	 * xml_response.
	 */
	XMLParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up below, or the listener calls that follow would
		// throw on a null view.
		setContentView(R.layout.mawaqif_eservices);

		mGaInstance = GoogleAnalytics.getInstance(this);
		// onStart uses this tracker to report a screen view each time the activity becomes
		// visible.
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_mes_home = (Button) findViewById(R.id.btn_mes_home);
		btn_mes_link = (Button) findViewById(R.id.btn_mes_link);
		btn_mes_msg = (Button) findViewById(R.id.btn_mes_msg);
		btn_mes_quest = (Button) findViewById(R.id.btn_mes_quest);
		btn_mes_settings = (Button) findViewById(R.id.btn_mes_settings);
		btn_mes_searchMain = (Button) findViewById(R.id.btn_mes_searchMain);
		btn_mes_back = (Button) findViewById(R.id.btn_mes_back);
		wv_mes_header = (WebView) findViewById(R.id.wv_mes_header);
		// Both header views start empty; their text is only loaded later, in onResume, onClick or
		// onConfigurationChanged.
		wv_mes_header.clearCache(true);
		wv_mes_header.clearView();
		wv_mes_header.clearHistory();
		btnGo_searchbar_mes=(Button)findViewById(R.id.btnGo_searchbar_mes);
		etKey_searchbar_mes=(EditText)findViewById(R.id.etKey_searchbar_mes);
		btn_mes_lang = (Button) findViewById(R.id.btn_mes_lang);
		btn_mes_searchMain_land = (Button) findViewById(R.id.btn_mes_searchMain_land);
		btn_mes_back_land = (Button) findViewById(R.id.btn_mes_back_land);
		btn_mes_lang_land = (Button) findViewById(R.id.btn_mes_lang_land);
		wv_mes_header_land = (WebView) findViewById(R.id.wv_mes_header_land);
		wv_mes_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mes_header_land.clearCache(true);
		wv_mes_header_land.clearView();
		wv_mes_header_land.clearHistory();
		rlv_mes_searchbar=(RelativeLayout)findViewById(R.id.rlv_mes_searchbar);
		rlv_mes_top=(RelativeLayout)findViewById(R.id.rlv_mes_top);
		rlv_mes_top_land=(RelativeLayout)findViewById(R.id.rlv_mes_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// row inflates every list entry with this activity-bound inflater.
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mes);
		rr.removeAllViews();
		// row hands each entry's image address to this loader together with the entry's ImageView.
		imageLoader = new ImageLoader(getApplicationContext());

		btn_mes_home.setOnClickListener(this);
		btn_mes_link.setOnClickListener(this);
		btn_mes_msg.setOnClickListener(this);
		btn_mes_quest.setOnClickListener(this);
		btn_mes_settings.setOnClickListener(this);
		btn_mes_searchMain.setOnClickListener(this);
		btn_mes_back.setOnClickListener(this);
		btnGo_searchbar_mes.setOnClickListener(this);
		btn_mes_lang.setOnClickListener(this);
		btn_mes_searchMain_land.setOnClickListener(this);
		btn_mes_back_land.setOnClickListener(this);
		btn_mes_lang_land.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Rows are cleared even when a fetch is still running, because that fetch's onPostExecute
		// will add the rows again.
		rr.removeAllViews();
		Display getOrient = this.getWindowManager().getDefaultDisplay();
		// Orientation is inferred from the display size: 480 by 800 takes the portrait branch, 800
		// by 480 or a square display takes the landscape branch.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			
			rlv_mes_top_land.setVisibility(View.GONE);
			rlv_mes_searchbar.setVisibility(View.VISIBLE);
			rlv_mes_top.setVisibility(View.VISIBLE);

			// The header HTML is built inline; text longer than 12 characters scrolls in a marquee
			// (rightwards in Arabic, leftwards in English), shorter text is shown still, e.g. a
			// 15-character title scrolls and a 10-character one does not. The font size is the
			// float dimension value written into the size attribute.
			if (Share.arabicMODE) {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.cc_ar.length()>12)
	        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
	        else
	        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				// A transparent background lets the layout behind the header show through.
				wv_mes_header.setBackgroundColor(0x00000000);
			} else {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.cc_en.length()>12)
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header.setBackgroundColor(0x00000000);
			}
		} else {

			// Landscape hides the portrait bar and its search bar and shows only the landscape
			// bar.
			rlv_mes_searchbar.setVisibility(View.GONE);
			rlv_mes_top.setVisibility(View.GONE);
			rlv_mes_top_land.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
				// There is one Go button for both orientations, so its image follows the language
				// in either branch.
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.cc_ar.length()>12)
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header_land.setBackgroundColor(0x00000000);
			} else {
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.cc_en.length()>12)
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header_land.setBackgroundColor(0x00000000);
			}
		
	

		}
		// The bottom navigation buttons exist once for both orientations, so their images depend
		// only on the language.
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

		// Every resume fetches again unless a fetch still runs, and each fetch shows a blocking
		// progress dialog.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");

		

		

	}

	public void onStart() {

		super.onStart();
		// Runs on every start, including when the user returns from an activity opened here, so
		// each return is counted as a view.
		mGaTracker.sendView("/Customer Care");

	}

	/**
	 * Inflates one list entry, fills its image and title, aligns the title right in Arabic and
	 * left otherwise, wires a click that routes by id, and appends the entry plus a grey separator
	 * to rr. Only ids "170", "211" and "69" open anything on click; any other entry does nothing
	 * when tapped.
	 */
	private void row(final String row_id, final String row_title,
			String row_image) {

		View v = linf.inflate(R.layout.row, null);

		try {
			// Spaces in the image address become %20, e.g. "a b.png" becomes "a%20b.png"; a null
			// address throws here, so the catch leaves the title unset while the entry is still
			// added below.
			imageLoader.DisplayImage(row_image.replace(" ", "%20"),
					(ImageView) v.findViewById(R.id.iv_row));
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_row)).setText(row_title);
		} catch (Exception e) {

			e.printStackTrace();
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Id "170" opens Details_Inflate with ID and TITLE extras, after
				// Share.details_viewName is set to a name such as "/Customer Care -
				// DetailView(Fines)" for a row titled Fines.
				if (row_id.equalsIgnoreCase("170")) {
					Share.details_viewName = "/Customer Care" + " - "
							+ "DetailView(" + row_title + ")";

					Intent new_activity = new Intent(CustomerCare.this,
							Details_Inflate.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					new_activity.putExtras(b);
					startActivityForResult(new_activity, 10);
				} else if (row_id.equalsIgnoreCase("211") || row_id.equalsIgnoreCase("69")) {
					Share.sub_viewName = "/Customer Care" + " - " + row_title;

					Intent new_activity = new Intent(CustomerCare.this,
							PublicTransportSub.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					new_activity.putExtras(b);
					startActivityForResult(new_activity, 10);
				}

			}
		});
		rr.addView(v);
		// The separator is a full-width view one pixel high, painted #555555, placed after every
		// entry.
		LinearLayout seprator = new LinearLayout(this);
		seprator
				.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);
	}

	

	/**
	 * Back finishes, search toggles the search bar, the link button opens the mobile site for the
	 * current language in a browser, the navigation buttons open their screens with
	 * REORDER_TO_FRONT so an existing instance is moved forward rather than stacked, Go launches a
	 * search, and the language buttons switch language and reload.
	 */
	public void onClick(View v) {
		if (v == btn_mes_back || v==btn_mes_back_land) {
			finish();
		} else if (v == btn_mes_searchMain || v == btn_mes_searchMain_land) {
			// Both the search bar and its image are hidden or shown together so that searchVisible
			// matches what is on screen.
			if (searchVisible) {
				LinearLayout ll = (LinearLayout) findViewById(R.id.lnr_searchbar_mes);
				ll.setVisibility(View.GONE);
				ImageView iv = (ImageView)findViewById(R.id.iv_searchbar_mes);
				iv.setVisibility(View.GONE);
				searchVisible=false;
        		
        	} else {
				LinearLayout ll = (LinearLayout) findViewById(R.id.lnr_searchbar_mes);
				ll.setVisibility(View.VISIBLE);

			ImageView iv = (ImageView)findViewById(R.id.iv_searchbar_mes);
			iv.setVisibility(View.VISIBLE);
        		searchVisible=true;
        	}
		} else if (v == btn_mes_link) {
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.transit-portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.transit-portal.example/eng/home"));
				startActivity(browserIntent);
			}

		} else if (v == btn_mes_home) {
			Intent newActivity = new Intent(CustomerCare.this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_quest) {
			Intent newActivity = new Intent(CustomerCare.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_settings) {
			Intent newActivity = new Intent(CustomerCare.this,
					Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_mes_msg) {
			Intent newActivity = new Intent(CustomerCare.this,
					ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btnGo_searchbar_mes) {
			// Any non-empty text is accepted, so a keyword of two spaces still launches Search;
			// empty text only shows a toast.
			if (etKey_searchbar_mes.getText().toString().length() > 0) {
				Intent new_activity = new Intent(CustomerCare.this,
						Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mes.getText().toString()
						.toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				// After the search launches, the bar is closed and searchVisible reset so the next
				// toggle opens it again.
				LinearLayout ll = (LinearLayout) findViewById(R.id.lnr_searchbar_mes);
				ll.setVisibility(View.GONE);
				ImageView iv = (ImageView)findViewById(R.id.iv_searchbar_mes);
				iv.setVisibility(View.GONE);
				searchVisible=false;
			} else {
				Toast t = Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT);
				t.show();
			}
		} else if (v == btn_mes_lang || v==btn_mes_lang_land) {
			// Clears the rows first, because the list is reloaded below in the new language.
			rr.removeAllViews();
			Display getOrient = this.getWindowManager().getDefaultDisplay();
			// Only the header of the current orientation is refreshed here; the other
			// orientation's header is reloaded by onConfigurationChanged or onResume when it is
			// shown.
			if (getOrient.getWidth() < getOrient.getHeight()) {
				// The flag flips before the header is loaded, so the header and the fetch below
				// both use the new language.
				if (Share.arabicMODE) {
					Share.arabicMODE = false;

					btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.cc_en.length()>12)
	        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
	        else
	        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
					wv_mes_header.setBackgroundColor(0x00000000);
				} else {

					Share.arabicMODE = true;
					btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_mes_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
					if(Share.cc_ar.length()>12)
			        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			        else
			        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
					wv_mes_header.setBackgroundColor(0x00000000);
				}
			} else {

				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.cc_en.length()>12)
	        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
	        else
	        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
					wv_mes_header_land.setBackgroundColor(0x00000000);
				} else {

					Share.arabicMODE = true;
					btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
					btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
					if(Share.cc_ar.length()>12)
			        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			        else
			        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
					wv_mes_header_land.setBackgroundColor(0x00000000);
				}
				
			}
			// Navigation icons follow the new value of the flag, e.g. switching from English to
			// Arabic loads the _ar drawables.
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

			// The fetch reads Share.arabicMODE, which was just flipped, so it requests the list in
			// the new language and refills the rows cleared at the start of this branch.
			fetch = new getXMLDATA().execute("");
		
		
		
		
		}

	}

	/**
	 * onPreExecute shows a blocking dialog, doInBackground downloads into xml_response, and
	 * onPostExecute parses on the UI thread, either adding one row per item or showing an alert,
	 * and then closes the dialog.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so the back key cannot close it;
			// only the dismiss at the end of onPostExecute does.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(CustomerCare.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(CustomerCare.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		protected Boolean doInBackground(final String... args) {
			Boolean success = false;
			// Reset to null first, so a failed download leaves null and is not mistaken for the
			// previous response.
			xml_response = null;
			try {
				parser = new XMLParser();
				// The language is read when the background step runs; the Arabic request differs
				// only by an extra ln=ar parameter, and both ask for id 68.
				if (Share.arabicMODE) {
					xml_response = parser
							.getXmlFromUrl("http://transit-portal.example/androidapp/info.xml/?id=68&ln=ar");
				} else {
					xml_response = parser
							.getXmlFromUrl("http://transit-portal.example/androidapp/info.xml/?id=68");
				}
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());

			}
			System.out.println("DATA:" + xml_response);

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			try {
				// Outcomes: a null response shows "Check your Internet connection"; a document
				// without children, or one whose first "subitems" element holds no "item"
				// elements, shows "No Data found"; otherwise one row is added per item, in
				// document order.
				if (xml_response != null) {
					Document doc = parser
							.getDomElement(xml_response);
					if (doc.hasChildNodes()) {

						nl = doc.getElementsByTagName("subitems");

						// Only the first "subitems" element is read; if there is none, the null
						// node makes the next call throw, which the catch below logs without
						// showing an alert.
						Node FPN = nl.item(0);
						Element token = (Element) FPN;
						NodeList oNameList1 = token
								.getElementsByTagName("item");
						if (oNameList1.getLength() > 0) {
							for (int i = 0; i < oNameList1.getLength(); i++) {

								Element e = (Element) oNameList1
										.item(i);

								// Each item supplies the id, title and image address, taken
								// through XMLParser.getValue from its "id", "title" and
								// "enclosure" children.
								row(XMLParser.getValue(e, "id"),
										XMLParser.getValue(e, "title"),
										XMLParser.getValue(e, "enclosure"));

							}
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									CustomerCare.this);
							builder.setMessage("No Data found")
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// Cancelling only closes the alert; the list stays
													// empty until the next fetch.
													dialog.cancel();
												}
											});

							AlertDialog alert = builder.create();
							alert.show();
						}

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CustomerCare.this);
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
							CustomerCare.this);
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
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Kept outside the try so the progress dialog is closed on every path, including after
			// an exception.
			pd.dismiss();
		}

	}

	/**
	 * Android calls this instead of recreating the activity only when the manifest says the
	 * activity handles these changes, and then onResume does not run again. It repeats the top-bar
	 * and header part of onResume, using the reported orientation rather than display size, and
	 * leaves the rows and the navigation icons as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Orientations other than landscape and portrait change nothing here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_mes_searchbar.setVisibility(View.GONE);
			rlv_mes_top.setVisibility(View.GONE);
			rlv_mes_top_land.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				
				
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				// Same 12-character rule as in onResume: longer Arabic text scrolls to the right
				// in the landscape header, shorter text is shown still.
				if(Share.cc_ar.length()>12)
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header_land.setBackgroundColor(0x00000000);
			} else {
				
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				
				if(Share.cc_en.length()>12)
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header_land.setBackgroundColor(0x00000000);
			}
			
	    
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			// Back in portrait the landscape bar is hidden and the portrait bar and search bar
			// return; searchVisible is not touched, so the search bar's inner state stays as it
			// was.
			rlv_mes_top_land.setVisibility(View.GONE);
			rlv_mes_searchbar.setVisibility(View.VISIBLE);
			rlv_mes_top.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.cc_ar.length()>12)
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.cc_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header.setBackgroundColor(0x00000000);
			} else {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.cc_en.length()>12)
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.cc_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		        else
		        	wv_mes_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>"+Share.cc_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_mes_header.setBackgroundColor(0x00000000);
			}
		}

	}

	

}

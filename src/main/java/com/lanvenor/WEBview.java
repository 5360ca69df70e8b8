/*
 * Shows web content in one of two modes, chosen in onCreate from the shared Share.feedback_load
 * flag. In one mode a background task fetches an XML feed, takes a language-specific page address
 * from it and loads that page into a plain WebView. In the other, the address already in
 * Share.webview_link goes into an HTML5WebView hosted in a FrameLayout. onResume draws the title
 * header as inline HTML and swaps button artwork between Arabic and English by Share.arabicMODE,
 * while the other lifecycle hooks report a screen view to analytics and pass state saving,
 * stopping and the back key to the HTML5WebView.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WEBview extends Activity implements View.OnClickListener {
	/**
	 * Created on every onCreate, even in feedback mode where it is never attached, so
	 * onSaveInstanceState, onStop and onKeyDown can use it without a null check.
	 */
	HTML5WebView mWebView;
	FrameLayout webview_webview;
	WebView webview_webview1, wv_webview_header;
	Button btn_webview_home, btn_webview_link, btn_webview_msg,
			btn_webview_quest, btn_webview_settings, btn_webview_lang,
			btn_webview_back;
	/**
	 * Created in doInBackground and reused in onPostExecute to build the DOM, so onPostExecute
	 * relies on the background step having run.
	 */
	XMLParser parser;
	/**
	 * Raw feed text; null after the task means the fetch failed, which onPostExecute reports as a
	 * connection problem.
	 */
	String xml_response;
	NodeList nl, page;
	/**
	 * The task declares its own pd that hides this field, so the loading dialogs are held there.
	 */
	ProgressDialog pd;

	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

		// Get the Analytics instance
		mGaInstance = GoogleAnalytics.getInstance(this);

		// Get a Tracker
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		mWebView = new HTML5WebView(this);

		webview_webview = (FrameLayout) findViewById(R.id.webview_webview);
		webview_webview1 = (WebView) findViewById(R.id.webview_webview1);
		btn_webview_home = (Button) findViewById(R.id.btn_webview_home);
		btn_webview_link = (Button) findViewById(R.id.btn_webview_link);
		btn_webview_msg = (Button) findViewById(R.id.btn_webview_msg);
		btn_webview_quest = (Button) findViewById(R.id.btn_webview_quest);
		btn_webview_settings = (Button) findViewById(R.id.btn_webview_settings);
		btn_webview_lang = (Button) findViewById(R.id.btn_webview_lang);
		btn_webview_back = (Button) findViewById(R.id.btn_webview_back);
		wv_webview_header = (WebView) findViewById(R.id.wv_webview_header);

		btn_webview_home.setOnClickListener(this);
		btn_webview_link.setOnClickListener(this);
		btn_webview_msg.setOnClickListener(this);
		btn_webview_quest.setOnClickListener(this);
		btn_webview_settings.setOnClickListener(this);
		btn_webview_lang.setOnClickListener(this);
		btn_webview_back.setOnClickListener(this);

		// The flag is reset as soon as it is read, so feedback mode applies to a single launch and
		// the next creation uses the link mode.
		if (Share.feedback_load) {
			Share.feedback_load = false;
			webview_webview.setVisibility(View.GONE);
			webview_webview1.setVisibility(View.VISIBLE);
			WebSettings settings = webview_webview1.getSettings();
			settings.setJavaScriptEnabled(true);

			// sets the scrollbar style
			webview_webview1
					.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
			settings.setPluginsEnabled(true);

			// The argument is ignored by doInBackground; the feed address is fixed inside it.
			new getXMLDATA().execute("");
		} else {
			webview_webview.setVisibility(View.VISIBLE);
			webview_webview1.setVisibility(View.GONE);
			// Two specific addresses open at 75 percent zoom; any other gets 1, the smallest
			// percentage, so it starts as far zoomed out as the view allows.
			if (Share.webview_link.equalsIgnoreCase("http://mawaqif.ae/pf?l=en")
					|| Share.webview_link.equalsIgnoreCase("http://mawaqif.ae/pp?l=en")) {
				mWebView.setInitialScale(75);
			} else {
				mWebView.setInitialScale(1);
			}

			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.loadUrl(Share.webview_link);
			// The frame receives the view returned by getLayout, not mWebView itself.
			webview_webview.addView(mWebView.getLayout());
		}
	}

	protected void onResume() {
		super.onResume();
		if (Share.arabicMODE)
			btn_webview_back.setBackgroundResource(R.drawable.btnback_ar);
		else
			btn_webview_back.setBackgroundResource(R.drawable.btnback_en);

		// Headers longer than 12 characters scroll in a marquee, while shorter ones are centred
		// and static. For example, "Contact Us" (10 characters) sits still, and a 26-character
		// title scrolls rightward in Arabic mode and leftward otherwise. getDimension returns a
		// density-scaled float, so the size attribute gets its decimal text.
		if (Share.webview_header.length() > 12) {
			if (Share.arabicMODE)
				wv_webview_header
						.loadDataWithBaseURL(
								null,
								"<html><body><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
										+ Share.webview_header
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
			else
				wv_webview_header
						.loadDataWithBaseURL(
								null,
								"<html><body><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
										+ Share.webview_header
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
		} else {
			wv_webview_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><b>"
									+ Share.webview_header
									+ "</b></FONT></body></html>", "text/html",
							"UTF-8", null);
		}
		// Transparent so the layout's top bar shows through behind the header text.
		wv_webview_header.setBackgroundColor(Color.TRANSPARENT);

		if (Share.arabicMODE) {
			btn_webview_home.setBackgroundResource(R.drawable.home_ar);
			btn_webview_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_webview_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_webview_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_webview_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_webview_home.setBackgroundResource(R.drawable.home);
			btn_webview_link.setBackgroundResource(R.drawable.weblink);
			btn_webview_msg.setBackgroundResource(R.drawable.sms);
			btn_webview_quest.setBackgroundResource(R.drawable.quest);
			btn_webview_settings.setBackgroundResource(R.drawable.settings);
		}

	}

	// GET XML
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		/**
		 * Runs on the UI thread before the fetch; the last argument false makes the indeterminate
		 * dialog non-cancelable, so the back key cannot close it while loading.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE)

				pd = ProgressDialog.show(WEBview.this, "",
						Share.alert_loading_ar, true, false);

			else

				pd = ProgressDialog.show(WEBview.this, "",
						Share.alert_loading_en, true, false);

			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// This flag reaches onPostExecute, which decides by xml_response instead.
			Boolean success = false;
			// Cleared first so text left by an earlier run can't be mistaken for a fresh response.
			xml_response = null;

			try {
				parser = new XMLParser();
				xml_response = parser
						.getXmlFromUrl("http://dot.abudhabi.ae/androidapp/fms.xml/");
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());
			}

			System.out.println("DATA:" + xml_response);
			return success;
		}

		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			// Parsing sits in a try so a malformed document or missing child element is logged
			// instead of crashing, and the dialog below is still dismissed.
			try {
				// Three outcomes: a null response gives the connection message, and a document
				// with no children or no fms-xml element gives "No Data found".
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {

						nl = doc.getElementsByTagName("fms-xml");

						if (nl.getLength() > 0) {
							// Only the first fms-xml element is used; any further ones are
							// ignored.
							Element e = (Element) nl.item(0);

							// The chosen address overwrites the shared Share.webview_link, which
							// onPageStarted later compares against.
							if (Share.arabicMODE)
								Share.webview_link = XMLParser
										.getValue(e, "src-ar");
							else
								Share.webview_link = XMLParser.getValue(e,
										"src-en");

							webview_webview1.loadUrl(Share.webview_link);
							webview_webview1.setWebViewClient(new WebViewClient() {
								@Override
								public void onPageStarted(WebView view,
										String url, Bitmap favicon) {
									super.onPageStarted(view, url, favicon);
									// Only the top-level target address opens a loading dialog,
									// matched case-insensitively. Other addresses loaded along the
									// way, such as redirects or frames, do not open one.
									if (url.equalsIgnoreCase(Share.webview_link)) {
										if (Share.arabicMODE)

											pd = ProgressDialog.show(
													WEBview.this, "",
													Share.alert_loading_ar,
													true, false);

										else

											pd = ProgressDialog.show(
													WEBview.this, "",
													Share.alert_loading_en,
													true, false);
									}
								}

								@Override
								public void onPageFinished(WebView view,
										String url) {
									super.onPageFinished(view, url);

									// Dismisses the most recently shown dialog; calling dismiss on
									// one already closed has no effect.
									if (pd != null) {
										pd.dismiss();
									}
								}

								@Override
								public boolean shouldOverrideUrlLoading(
										WebView view, String url) {
									System.out.println("urls:::::" + url);
									// Returning false keeps every link inside this WebView rather
									// than handing it to another app; the URL is only logged.
									return false;
								}
							});
						} else {
							// Non-cancelable, so only OK closes the message; the activity stays
							// open with an empty view.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									WEBview.this);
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
								WEBview.this);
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
					// A null response means getXmlFromUrl threw or returned nothing, reported as a
					// connection problem.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							WEBview.this);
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
			// Closes the dialog from onPreExecute whatever the outcome; the page's own loading
			// dialog is handled by onPageStarted and onPageFinished.
			pd.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sent on every start, so returning to this screen from another activity counts as a new
		// view.
		mGaTracker.sendView(Share.web_viewName);

	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields bound in onCreate.
		if (v == btn_webview_back) {
			finish();

		} else if (v == btn_webview_link) {
			// Opens the site in an external browser, choosing the Arabic or English home page by
			// the current language.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.dot.abudhabi.ae/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.dot.abudhabi.ae/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_webview_home) {
			Intent newActivity = new Intent(this, Home.class);
			// REORDER_TO_FRONT brings an existing instance of the screen forward instead of
			// stacking a new copy.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_webview_quest) {
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_webview_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_webview_msg) {
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the HTML5WebView's history in the bundle. In feedback mode the plain WebView's
		// state is not included.
		mWebView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops network loading when the screen is no longer visible.
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// While the HTML5WebView reports a custom view showing, back hides it and the key is
		// consumed; otherwise normal handling applies, which for back finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.inCustomView()) {
			mWebView.hideCustomView();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

}

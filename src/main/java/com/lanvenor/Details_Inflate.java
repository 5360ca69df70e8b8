/*
 * Shows one content item fetched as XML by id, with its related downloads, in English or Arabic
 * depending on Share.arabicMODE. onResume reads the ID and TITLE extras, styles the portrait or
 * landscape top bar and the tab buttons, and starts getXMLDATA; its onPostExecute fills the title,
 * the description WebView and one row per downloadcenter item in rr. A PDF link tapped inside the
 * description goes through getPDF, which saves the file under a "DOT pdf" folder on external
 * storage and opens it in ViewerActivity through OpenPdf. A row whose filename contains "/wcms/"
 * takes the matching getPDF1 and OpenPdf1 path, and any other row opens in the Google Docs viewer.
 * Each background task and the UI thread share fields: xml_response and parser for the fetch,
 * pdfUrl and spilted for getPDF, and temp_pdf and spilted1 for getPDF1.
 */
package com.lanvenor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenor.ui.viewer.ViewerActivity;
import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Details_Inflate extends Activity implements OnClickListener {
	private GoogleAnalytics mGaInstance;
	/**
	 * Sends a view hit from onStart each time the screen becomes visible.
	 */
	private Tracker mGaTracker;
	/**
	 * Raw XML written by getXMLDATA.doInBackground and read in its onPostExecute. Each fetch first
	 * resets it to null, so a null here after the fetch means the download failed.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Built anew by each background fetch, then reused on the UI thread to turn xml_response into
	 * a DOM.
	 */
	XMLParser parser;
	NodeList downloadcenter, nl;
	LayoutInflater linf;
	/**
	 * Plain item title kept for the share email; empty until the first fetch succeeds.
	 */
	String temp_title = "";
	NodeList page;
	/**
	 * Pixel margin read from a dimension resource and applied on all four sides of the feedback
	 * and related-downloads buttons.
	 */
	int _margin;
	Button btn_details_in_home, btn_details_in_link, btn_details_in_msg,
			btn_details_in_quest, btn_details_in_settings,
			btn_details_in_searchMain, btn_details_in_back;
	Button btn_RelatedDown_details_in, btn_details_in_ShareEmail,
			btn_Feedback_details_in, btnGo_searchbar_details_in,
			btn_details_in_lang;
	TextView tv_title_details_in, tv_pubDate_details_in;
	EditText etKey_searchbar_details_in;
	/**
	 * Item id sent as the id query parameter of every fetch; "210" also turns on the feedback
	 * button.
	 */
	String bundle_id;
	/**
	 * Header text: first the TITLE extra, then the fetched title. More than 12 characters gives a
	 * scrolling marquee, so "Traffic Fines" (13) scrolls and "Contact" (7) is centred.
	 */
	String bundle_title = "";
	WebView WvDesc_details_in;
	WebView wv_details_in_header;
	RelativeLayout rlv_details_in_searchbar, rlv_details_in_top;
	Button btn_details_in_searchMain_land, btn_details_in_back_land,
			btn_details_in_ShareEmail_land, btn_details_in_lang_land;
	WebView wv_details_in_header_land;
	RelativeLayout rlv_details_in_top_land;
	/**
	 * Container that holds one inflated row per download item. Fetches only append to it, so it is
	 * cleared before each fetch.
	 */
	LinearLayout rr;
	/**
	 * Filename of the last tapped row, read by getPDF1 in the background.
	 */
	String temp_pdf = "";
	/**
	 * Parts of pdfUrl split around its marker; index 1 is the file name under the "DOT pdf"
	 * folder, read by OpenPdf.
	 */
	String[] spilted = new String[] {};
	/**
	 * Parts of temp_pdf split around "/wcms/"; index 1 with slashes removed is the local name,
	 * read by OpenPdf1.
	 */
	String[] spilted1 = new String[] {};
	/**
	 * Description HTML of the item, kept for the share email.
	 */
	String temp_body = "";
	/**
	 * Whether the search bar is showing; the search button toggles it and a started search clears
	 * it.
	 */
	boolean searchVisible = false;
	/**
	 * True while a getPDF task runs, so taps on further PDF links start no second download;
	 * getPDF.onPostExecute resets it after OpenPdf.
	 */
	boolean tempPDF = false;
	/**
	 * URL of the last PDF link tapped in the description; getPDF downloads it and derives the
	 * local name from it.
	 */
	String pdfUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_in);
		mGaInstance = GoogleAnalytics.getInstance(this);
		// The tracker is created once here and used by onStart.
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_details_in_home = (Button) findViewById(R.id.btn_details_in_home);
		btn_details_in_link = (Button) findViewById(R.id.btn_details_in_link);
		btn_details_in_msg = (Button) findViewById(R.id.btn_details_in_msg);
		btn_details_in_quest = (Button) findViewById(R.id.btn_details_in_quest);
		btn_details_in_settings = (Button) findViewById(R.id.btn_details_in_settings);
		btn_details_in_searchMain = (Button) findViewById(R.id.btn_details_in_searchMain);

		btn_details_in_back = (Button) findViewById(R.id.btn_details_in_back);
		btn_RelatedDown_details_in = (Button) findViewById(R.id.btn_RelatedDown_details_in);
		btn_details_in_ShareEmail = (Button) findViewById(R.id.btn_details_in_ShareEmail);
		btn_Feedback_details_in = (Button) findViewById(R.id.btn_Feedback_details_in);
		btn_details_in_lang = (Button) findViewById(R.id.btn_details_in_lang);

		tv_title_details_in = (TextView) findViewById(R.id.tv_title_details_in);
		tv_pubDate_details_in = (TextView) findViewById(R.id.tv_pubDate_details_in);
		btnGo_searchbar_details_in = (Button) findViewById(R.id.btnGo_searchbar_details_in);
		etKey_searchbar_details_in = (EditText) findViewById(R.id.etKey_searchbar_details_in);
		WvDesc_details_in = (WebView) findViewById(R.id.WvDesc_details_in);
		wv_details_in_header = (WebView) findViewById(R.id.wv_details_in_header);
		// The header WebView gets a generated HTML title page. Its cache, view and history are
		// cleared before any title is loaded.
		wv_details_in_header.getSettings().setJavaScriptEnabled(true);
		wv_details_in_header.clearCache(true);
		wv_details_in_header.clearView();
		wv_details_in_header.clearHistory();
		// Read once here; onResume, the language switch and getXMLDATA reuse it for button
		// margins.
		_margin = getResources().getDimensionPixelSize(
				R.dimen.tv_title_Detail_Margin);
		btn_details_in_searchMain_land = (Button) findViewById(R.id.btn_details_in_searchMain_land);
		btn_details_in_back_land = (Button) findViewById(R.id.btn_details_in_back_land);
		btn_details_in_lang_land = (Button) findViewById(R.id.btn_details_in_lang_land);
		btn_details_in_ShareEmail_land = (Button) findViewById(R.id.btn_details_in_ShareEmail_land);
		// Landscape twin of the header; only one of the two top bars is visible at a time.
		wv_details_in_header_land = (WebView) findViewById(R.id.wv_details_in_header_land);
		wv_details_in_header_land.getSettings().setJavaScriptEnabled(true);
		wv_details_in_header_land.clearCache(true);
		wv_details_in_header_land.clearView();
		wv_details_in_header_land.clearHistory();
		rlv_details_in_searchbar = (RelativeLayout) findViewById(R.id.rlv_details_in_searchbar);
		rlv_details_in_top = (RelativeLayout) findViewById(R.id.rlv_details_in_top);
		rlv_details_in_top_land = (RelativeLayout) findViewById(R.id.rlv_details_in_top_land);

		// Settings for the description WebView, which renders the HTML description from the XML.
		WebSettings webSettings = WvDesc_details_in.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Linked PDF files are downloaded and opened in the in-app viewer
		WvDesc_details_in.setWebViewClient(new WebViewClient() {
			// Every URL is loaded in the same WebView. A URL holding both ".pdf" and "File=", or
			// holding "/userfiles/files/", is also downloaded. For example
			// ".../get?File=guide.pdf" matches, while a plain ".pdf" link without "File=" does
			// not.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				Log.e("URL::", "" + url);
				if ((url.contains(".pdf") && url.contains("File="))
						|| (url.contains("/userfiles/files/"))) {
					pdfUrl = url;
					// The flag check keeps a second tap from overwriting spilted while a download
					// runs.
					if (!tempPDF) {
						tempPDF = true;
						// getPDF.doInBackground fills spilted again from pdfUrl before OpenPdf
						// reads it.
						spilted = null;
						new getPDF().execute("");
					}
				}
				return false;
			}
		});
		// The second assignment, from the activity context, replaces the first; row() inflates
		// with it.
		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(Details_Inflate.this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_details_in);
		// The row container starts empty; onResume clears it again before each fetch.
		rr.removeAllViews();
		// Every button, portrait and landscape, routes to onClick(View), which tells them apart by
		// identity.
		btn_details_in_home.setOnClickListener(this);
		btn_details_in_link.setOnClickListener(this);
		btn_details_in_msg.setOnClickListener(this);
		btn_details_in_quest.setOnClickListener(this);
		btn_details_in_settings.setOnClickListener(this);
		btn_details_in_searchMain.setOnClickListener(this);
		btn_details_in_back.setOnClickListener(this);
		btn_Feedback_details_in.setOnClickListener(this);
		btn_details_in_ShareEmail.setOnClickListener(this);
		btnGo_searchbar_details_in.setOnClickListener(this);
		btn_details_in_lang.setOnClickListener(this);
		btn_details_in_searchMain_land.setOnClickListener(this);
		btn_details_in_back_land.setOnClickListener(this);
		btn_details_in_lang_land.setOnClickListener(this);
		btn_details_in_ShareEmail_land.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to this screen and the fetch appends rows, so old rows are
		// dropped first.
		rr.removeAllViews();
		Bundle b = new Bundle();
		// ID chooses the item to fetch and TITLE fills the header until the fetched title replaces
		// it.
		b = getIntent().getExtras();
		if (b != null) {
			bundle_id = b.getString("ID");
			bundle_title = b.getString("TITLE");
			Log.e("", "bundle_id::::::::" + bundle_id);
		}
		// Only item "210" shows the feedback button: right-aligned with the Arabic image in Arabic
		// mode, left-aligned with the English image otherwise.
		if (bundle_id.equalsIgnoreCase("210")) {
			btn_Feedback_details_in.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				LinearLayout.LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.RIGHT;
				layoutParams.setMargins(_margin, _margin, _margin, _margin);
				btn_Feedback_details_in.setLayoutParams(layoutParams);
				btn_Feedback_details_in.setBackgroundResource(R.drawable.feedback_ar);
			} else {
				LinearLayout.LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.LEFT;
				layoutParams.setMargins(_margin, _margin, _margin, _margin);
				btn_Feedback_details_in.setLayoutParams(layoutParams);
				btn_Feedback_details_in.setBackgroundResource(R.drawable.feedback_en);
			}
		} else {
			btn_Feedback_details_in.setVisibility(View.GONE);
		}
		// Orientation comes from the display size: portrait only when width is less than height. A
		// 480x800 display is portrait, and a square one counts as landscape.
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_details_in_top_land.setVisibility(View.GONE);
			rlv_details_in_searchbar.setVisibility(View.VISIBLE);
			rlv_details_in_top.setVisibility(View.VISIBLE);
			// In Arabic mode the language button shows the English image, because it switches to
			// the other language; the back and Go images follow the current language.
			if (Share.arabicMODE) {
				btn_details_in_back
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_details_in_lang
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_details_in_back
						.setBackgroundResource(R.drawable.btnback_en);
				btn_details_in_lang
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_en);
			}
			// The header font size is the dimension value as a float written into the HTML. Long
			// titles scroll right in Arabic and left in English.
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header.loadDataWithBaseURL(null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header.loadDataWithBaseURL(
						null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>"
								+ bundle_title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			// Colour 0 is fully transparent, so the layout behind the header shows through.
			wv_details_in_header.setBackgroundColor(0);
		} else {
			rlv_details_in_searchbar.setVisibility(View.GONE);
			rlv_details_in_top.setVisibility(View.GONE);
			rlv_details_in_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_details_in_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_details_in_lang_land
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_details_in_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_details_in_lang_land
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_en);
			}
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header_land.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>"
										+ bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}
			wv_details_in_header_land.setBackgroundColor(0);
		}
		// Tab bar images per language. Share.contactus_selected is used once: if set, the message
		// button gets its alternate image and the flag is cleared, so only the next resume shows
		// it.
		if (Share.arabicMODE) {
			btn_details_in_home.setBackgroundResource(R.drawable.home_ar);
			btn_details_in_link.setBackgroundResource(R.drawable.weblink_ar);
			if (Share.contactus_selected) {
				Share.contactus_selected = false;
				btn_details_in_msg.setBackgroundResource(R.drawable.sms_ar1);
			} else {
				btn_details_in_msg.setBackgroundResource(R.drawable.sms_ar);
			}
			btn_details_in_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_details_in_settings
					.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_details_in_home.setBackgroundResource(R.drawable.home);
			btn_details_in_link.setBackgroundResource(R.drawable.weblink);
			if (Share.contactus_selected) {
				Share.contactus_selected = false;
				btn_details_in_msg.setBackgroundResource(R.drawable.sms1);
			} else {
				btn_details_in_msg.setBackgroundResource(R.drawable.sms);
			}
			btn_details_in_quest.setBackgroundResource(R.drawable.quest);
			btn_details_in_settings.setBackgroundResource(R.drawable.settings);
		}
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Share.details_viewName is the name this screen reports to analytics.
		mGaTracker.sendView(Share.details_viewName);
	}

	@SuppressLint("InflateParams")
	private void row(String row_icon, String row_title, final String row_filename) {
		View v = linf.inflate(R.layout.row_pdf, null);
		// If a view lookup or cast fails, the stack trace is printed and the row is still added
		// with its click handler.
		try {
			if (Share.arabicMODE) {
				((ImageView) v.findViewById(R.id.iv_rowPDF_ar))
						.setVisibility(View.VISIBLE);
				((ImageView) v.findViewById(R.id.iv_rowPDF))
						.setVisibility(View.GONE);
			} else {
				((ImageView) v.findViewById(R.id.iv_rowPDF))
						.setVisibility(View.VISIBLE);
				((ImageView) v.findViewById(R.id.iv_rowPDF_ar))
						.setVisibility(View.GONE);
			}
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.tv_rowPDF_filename))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_rowPDF_filename))
						.setGravity(Gravity.LEFT);
			}
			((TextView) v.findViewById(R.id.tv_rowPDF_filename))
					.setText(row_title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (row_filename.contains("/wcms/")) {
					temp_pdf = row_filename;
					// getPDF1 sets spilted1 again from temp_pdf before OpenPdf1 uses it.
					spilted1 = null;
					new getPDF1().execute("");
				} else {
					String googleDocsUrl = "http://docs.google.com/viewer?url="
							+ Uri.encode(row_filename, ":/");
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
					startActivity(i);
				}
			}
		});
		rr.addView(v);
	}

	@Override
	public void onClick(View v) {
		// Portrait and landscape twins of a button share one branch, so either top bar behaves the
		// same.
		if (v == btn_details_in_back || v == btn_details_in_back_land) {
			finish();
		} else if (v == btn_details_in_searchMain
				|| v == btn_details_in_searchMain_land) {
			// Shows or hides the search bar and its image together and records the new state in
			// searchVisible.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_details_in))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_details_in))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_details_in))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_details_in))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
		} else if (v == btn_details_in_link) {
			// Opens the mobile site home page in the browser, using the Arabic or English path to
			// match the current language.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_details_in_home) {
			Intent newActivity = new Intent(Details_Inflate.this, Home.class);
			// REORDER_TO_FRONT brings an already running instance of the target forward instead of
			// stacking a new one. Every navigation here uses request code 10.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_details_in_quest) {
			Intent newActivity = new Intent(Details_Inflate.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_details_in_settings) {
			Intent newActivity = new Intent(Details_Inflate.this,
					Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_details_in_msg) {
			Intent newActivity = new Intent(Details_Inflate.this,
					ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_Feedback_details_in) {
			// Sets the Share fields that WEBview reads: feedback_load and a header and view name
			// in the current language.
			Share.feedback_load = true;
			if (Share.arabicMODE) {
				Share.webview_header = "نموذج المقترحات";
				Share.web_viewName = "نموذج المقترحات";
			} else {
				Share.webview_header = "Feedback Form";
				Share.web_viewName = "Feedback Form";
			}
			Intent newActivity = new Intent(Details_Inflate.this, WEBview.class);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_details_in_ShareEmail
				|| v == btn_details_in_ShareEmail_land) {
			// Shares by any app that accepts ACTION_SEND. The text is the title and description
			// HTML turned into styled text, and both are empty until a fetch succeeds.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent
					.putExtra(android.content.Intent.EXTRA_SUBJECT, "DOT");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html
					.fromHtml(temp_title + "<br><br>" + temp_body));
			startActivity(Intent.createChooser(sharingIntent, "Email:"));
		} else if (v == btnGo_searchbar_details_in) {
			// An empty keyword only shows a toast. Otherwise the keyword goes to Search as the
			// KEYWORD extra and the bar is hidden again.
			if (etKey_searchbar_details_in.getText().toString().length() > 0) {
				Intent new_activity = new Intent(Details_Inflate.this,
						Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_details_in.getText()
						.toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				((LinearLayout) findViewById(R.id.lnr_searchbar_details_in))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_details_in))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == btn_details_in_lang || v == btn_details_in_lang_land) {
			// Switching language clears the rows, flips Share.arabicMODE, restyles the bar for the
			// current orientation, the feedback button and the tabs, and fetches the item again in
			// the new language.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
			// The same width-versus-height test as onResume decides which top bar's buttons get
			// the new images.
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_details_in_back
							.setBackgroundResource(R.drawable.btnback_en);
					btn_details_in_lang
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_details_in
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_details_in_back
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_details_in_lang
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_details_in
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_details_in_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_details_in_lang_land
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_details_in
							.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_details_in_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_details_in_lang_land
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_details_in
							.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			}
			if (bundle_id.equalsIgnoreCase("210")) {
				btn_Feedback_details_in.setVisibility(View.VISIBLE);
				if (Share.arabicMODE) {
					LinearLayout.LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.RIGHT;
					layoutParams.setMargins(_margin, _margin, _margin, _margin);
					btn_Feedback_details_in.setLayoutParams(layoutParams);
					btn_Feedback_details_in
							.setBackgroundResource(R.drawable.feedback_ar);
				} else {
					LinearLayout.LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.LEFT;
					layoutParams.setMargins(_margin, _margin, _margin, _margin);
					btn_Feedback_details_in.setLayoutParams(layoutParams);
					btn_Feedback_details_in
							.setBackgroundResource(R.drawable.feedback_en);
				}
			} else {
				btn_Feedback_details_in.setVisibility(View.GONE);
			}
			if (Share.arabicMODE) {
				btn_details_in_home.setBackgroundResource(R.drawable.home_ar);
				btn_details_in_link
						.setBackgroundResource(R.drawable.weblink_ar);
				// Unlike onResume, this always sets the plain message image and leaves
				// Share.contactus_selected alone.
				btn_details_in_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_details_in_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_details_in_settings
						.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_details_in_home.setBackgroundResource(R.drawable.home);
				btn_details_in_link.setBackgroundResource(R.drawable.weblink);
				btn_details_in_msg.setBackgroundResource(R.drawable.sms);
				btn_details_in_quest.setBackgroundResource(R.drawable.quest);
				btn_details_in_settings
						.setBackgroundResource(R.drawable.settings);
			}
			// Starts a new fetch even if an earlier one is still running.
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * Reads the whole response one byte at a time into a buffer that grows from 50 bytes, then
	 * decodes it into a Bitmap. Returns null on an IOException or when the bytes are not a
	 * decodable image.
	 */
	public Bitmap DownloadFullFromUrl(String imageFullURL) {
		Bitmap bm = null;
		try {
			URL url = new URL(imageFullURL);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();
			bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0,
					baf.toByteArray().length);
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}
		return bm;
	}

	/**
	 * Draws the header again from bundle_title for the current orientation, using the same
	 * 12-character marquee rule as onResume. getXMLDATA calls it after replacing the title with
	 * the fetched one.
	 */
	private void header_setup() {
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header.loadDataWithBaseURL(
						null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>"
								+ bundle_title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			wv_details_in_header.setBackgroundColor(0);
		} else {
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header_land.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>"
										+ bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}
			wv_details_in_header_land.setBackgroundColor(0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the portrait bar and the search bar row, styles the landscape buttons
		// and draws the landscape header.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_details_in_searchbar.setVisibility(View.GONE);
			rlv_details_in_top.setVisibility(View.GONE);
			rlv_details_in_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_details_in_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_details_in_lang_land
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_details_in_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_details_in_lang_land
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_en);
			}
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header_land.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
										+ getResources().getDimension(
												R.dimen.tv_topbar_htmlsize)
										+ "\" ><b>"
										+ bundle_title
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
			}
			wv_details_in_header_land.setBackgroundColor(0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait shows the portrait bar and search row again with their buttons and header
			// styled for the current language.
			rlv_details_in_top_land.setVisibility(View.GONE);
			rlv_details_in_searchbar.setVisibility(View.VISIBLE);
			rlv_details_in_top.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_details_in_back
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_details_in_lang
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_details_in_back
						.setBackgroundResource(R.drawable.btnback_en);
				btn_details_in_lang
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_details_in
						.setBackgroundResource(R.drawable.gobutton1_en);
			}
			if (bundle_title.length() > 12) {
				if (Share.arabicMODE) {
					wv_details_in_header.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				} else {
					wv_details_in_header.loadDataWithBaseURL(
							null,
							"<html><body><FONT COLOR=\"#818282\" size=\""
									+ getResources().getDimension(
											R.dimen.tv_topbar_htmlsize)
									+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ bundle_title
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
			} else {
				wv_details_in_header.loadDataWithBaseURL(
						null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(
										R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>"
								+ bundle_title
								+ "</b></FONT></body></html>", "text/html",
						"UTF-8", null);
			}
			wv_details_in_header.setBackgroundColor(0);
		}
	}

	/**
	 * Fetches the item XML in the background and builds the screen from it on the UI thread. A
	 * modal, non-cancelable loading dialog covers the screen until onPostExecute ends.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_en, true, false);
			}
			// ProgressDialog.show already displays the dialog; this second call leaves it showing.
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;
			// Cleared first so that a failed download leaves null, which onPostExecute reports as
			// a connection problem.
			xml_response = null;
			try {
				parser = new XMLParser();
				// Arabic mode adds ln=ar to the query; English sends only the id.
				if (Share.arabicMODE) {
					xml_response = parser
							.getXmlFromUrl("http://www.portal.example/androidapp/dotinfo.xml/?id="
									+ bundle_id + "&ln=ar");
				} else {
					xml_response = parser
							.getXmlFromUrl("http://www.portal.example/androidapp/dotinfo.xml/?id="
									+ bundle_id);
				}
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());
			}
			System.out.println("DATA:" + xml_response);
			// success is never set to true, so onPostExecute decides by xml_response, not by this
			// value.
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				if (xml_response != null) {
					// The XML is parsed on the UI thread, in the parser the background step
					// created.
					Document doc = parser.getDomElement(xml_response);
					if (doc.hasChildNodes()) {
						// Only the first mainitem is shown. With none, a "No Data found" dialog
						// appears, but the download rows below are still built.
						nl = doc.getElementsByTagName("mainitem");
						if (nl.getLength() > 0) {
							Element e = (Element) nl.item(0);
							if (Share.arabicMODE) {
								tv_title_details_in.setGravity(Gravity.RIGHT);
							} else {
								tv_title_details_in.setGravity(Gravity.LEFT);
							}
							tv_title_details_in
									.setText(XMLParser.getValue(e, "title"));
							// The fetched title replaces the TITLE extra, and header_setup draws
							// the header again with it.
							bundle_title = XMLParser.getValue(e, "title");
							header_setup();
							if (Share.arabicMODE) {
								// In Arabic the description is wrapped in a right-to-left div;
								// English HTML is loaded as received.
								WvDesc_details_in
										.loadDataWithBaseURL(
												null,
												"<div style=\"direction: rtl\">"
														+ XMLParser.getValue(e,
																"description")
														+ "</div>",
												"text/html", "UTF-8", null);
							} else {
								WvDesc_details_in
										.loadDataWithBaseURL(null,
												XMLParser.getValue(e,
														"description"),
												"text/html", "UTF-8", null);
							}
							temp_title = XMLParser.getValue(e, "title");
							temp_body = XMLParser.getValue(e, "description");
						} else {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									Details_Inflate.this);
							builder.setMessage("No Data found")
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														@SuppressWarnings("unused")
														final int id) {
													dialog.cancel();
												}
											});
							final AlertDialog alert = builder.create();
							alert.show();
						}
						// The first downloadcenter element holds the download list. If it is
						// missing, the lookup below throws, the outer catch logs it and the rows
						// stay empty.
						downloadcenter = doc.getElementsByTagName("downloadcenter");
						Node FPN = downloadcenter.item(0);
						Element token = (Element) FPN;
						NodeList oNameList1 = token
								.getElementsByTagName("item");
						// With items, the related-downloads button is placed and styled for the
						// language, and each item becomes a row in document order. Without items
						// the button is hidden.
						if (oNameList1.getLength() > 0) {
							btn_RelatedDown_details_in
									.setVisibility(View.VISIBLE);
							if (Share.arabicMODE) {
								LinearLayout.LayoutParams layoutParams = new LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								layoutParams.gravity = Gravity.RIGHT;
								layoutParams.setMargins(_margin, _margin,
										_margin, _margin);
								btn_RelatedDown_details_in
										.setLayoutParams(layoutParams);
								btn_RelatedDown_details_in
										.setBackgroundResource(R.drawable.relateddownload_ar);
							} else {
								LinearLayout.LayoutParams layoutParams = new LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								layoutParams.gravity = Gravity.LEFT;
								layoutParams.setMargins(_margin, _margin,
										_margin, _margin);
								btn_RelatedDown_details_in
										.setLayoutParams(layoutParams);
								btn_RelatedDown_details_in
										.setBackgroundResource(R.drawable.relateddownload_en);
							}
							for (int i = 0; i < oNameList1.getLength(); i++) {
								Element e = (Element) oNameList1.item(i);
								row(XMLParser.getValue(e, "icon"),
										XMLParser.getValue(e, "title"),
										XMLParser.getValue(e, "filename"));
							}
						} else {
							btn_RelatedDown_details_in.setVisibility(View.GONE);
						}
					} else {
						// The XML arrived but parsed into a document with no children.
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								Details_Inflate.this);
						builder.setMessage("No Data found")
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													@SuppressWarnings("unused")
													final int id) {
												dialog.cancel();
											}
										});
						final AlertDialog alert = builder.create();
						alert.show();
					}
				} else {
					// A null response means the download in doInBackground failed.
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							Details_Inflate.this);
					builder.setMessage("Check your Internet connection")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												@SuppressWarnings("unused")
												final int id) {
											dialog.cancel();
										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Dismissed after the try, so the dialog also closes when building the screen throws.
			pd.dismiss();
		}

	}

	/**
	 * Downloads the PDF at pdfUrl into the "DOT pdf" folder, then opens it in the viewer.
	 */
	private class getPDF extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;
			try {
				String extStorageDirectory = Environment
						.getExternalStorageDirectory().toString();
				File folder = new File(extStorageDirectory, "DOT pdf");
				// mkdir returns false when the folder exists; that result is ignored and the
				// download goes ahead.
				folder.mkdir();

				String fileName = pdfUrl;
				// "&loc=forms" is removed only from the local name; the download uses the full
				// pdfUrl. "…get?File=guide.pdf&loc=forms" splits on "File=" into a second part
				// "guide.pdf".
				if (fileName.contains("&loc=forms")) {
					fileName = fileName.replace("&loc=forms", "");
				} else {
					fileName = pdfUrl;
				}
				if (fileName.contains("File=")) {
					spilted = fileName.split("File=");
				} else if (fileName.contains("/userfiles/files/")) {
					spilted = fileName.split("/userfiles/files/");
				}

				File file = new File(folder, spilted[1]);
				// Canonical paths are compared before any file is created; a name that resolves
				// outside the folder ends the task with nothing written.
				if (!isInsideFolder(folder, file)) {
					return success;
				}
				Log.e("SPLITED:::", "" + spilted[1]);
				try {
					file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				Log.e("pdfUrl:::", "" + pdfUrl);
				// Spaces become %20 only in the request URL; the local file name keeps them.
				Downloader.DownloadFile(pdfUrl.replace(" ", "%20"), file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				// OpenPdf runs before tempPDF is cleared; if it throws, the catch skips the reset.
				OpenPdf();
				tempPDF = false;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			pd.dismiss();
		}
	}

	/**
	 * Same as getPDF but for a tapped row: only names containing "/wcms/" are downloaded, and
	 * other names write nothing.
	 */
	private class getPDF1 extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Details_Inflate.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success = false;
			try {
				String extStorageDirectory = Environment
						.getExternalStorageDirectory().toString();
				File folder = new File(extStorageDirectory, "DOT pdf");
				folder.mkdir();

				String fileName = temp_pdf;

				if (fileName.contains("/wcms/")) {
					spilted1 = fileName.split("/wcms/");
					// Slashes are stripped from the part after "/wcms/", so "…/wcms/docs/x.pdf" is
					// saved flat as "docsx.pdf" in the folder.
					File file = new File(folder, spilted1[1].replace("/", ""));
					Log.e("SPLITED:::", "" + spilted1[1].replace("/", ""));
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					Log.e("temp_pdf:::", "" + temp_pdf);
					Downloader.DownloadFile(temp_pdf.replace(" ", "%20"), file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				// Runs even when nothing was downloaded, so the viewer may get a file that does
				// not exist.
				OpenPdf1();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			pd.dismiss();
		}
	}

	/**
	 * Resolves ".." and symbolic links in both paths, then prefix-matches. The separator appended
	 * to the folder path stops a sibling such as "DOT pdf2" from counting as inside. "../x.pdf"
	 * resolves outside and gives false.
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Rebuilds the local path from spilted[1] exactly as getPDF did, checks it is still inside the
	 * folder, and opens it in ViewerActivity. The explicit class sends the view intent to that
	 * activity only.
	 */
	private void OpenPdf() {
		File file = new File(
				Environment.getExternalStorageDirectory() + "/DOT pdf/"
						+ spilted[1]);
		try {
			if (!isInsideFolder(new File(
					Environment.getExternalStorageDirectory(), "DOT pdf"),
					file)) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A path that cannot be resolved opens nothing.
			return;
		}
		Uri targetUri1 = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW, targetUri1);
		intent.setClass(this, ViewerActivity.class);
		startActivity(intent);
	}

	/**
	 * Rebuilds the local name as getPDF1 did, with slashes removed from spilted1[1], and opens
	 * that file in ViewerActivity.
	 */
	private void OpenPdf1() {
		File file = new File(
				Environment.getExternalStorageDirectory() + "/DOT pdf/"
						+ spilted1[1].replace("/", ""));
		Uri targetUri1 = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW, targetUri1);
		intent.setClass(this, ViewerActivity.class);
		startActivity(intent);
	}
}

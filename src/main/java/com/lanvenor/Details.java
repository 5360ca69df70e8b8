/*
 * Shows one media item fetched by id as XML: a scrolling or centred title header, the title, date
 * and HTML description, and a list of related downloads that open in an in-app viewer or an online
 * document viewer. onCreate binds the views once. Each onResume reads the "ID" and "TITLE" extras,
 * lays out the portrait or landscape top bar, and starts a getXMLDATA task whose result fills the
 * screen on the UI thread. The shared Share.arabicMODE flag picks drawables, text gravity, marquee
 * direction and request language, and the language button flips it and reloads. Tapping a "/wcms/"
 * download runs getPDF1, which saves the file and then calls OpenPdf1; the two are linked through
 * temp_pdf and spilted1.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Activity that is also the click listener for every top-bar, bottom-bar and search-bar button;
 * onClick tells them apart by comparing view references.
 */
public class Details extends Activity implements OnClickListener {

	/**
	 * Pieces of the tapped download URL split at "/wcms/". getPDF1 writes them and OpenPdf1 reads
	 * element 1 to rebuild the saved file name, so both must see the same split.
	 */
	String[] spilted1 = {};
	/**
	 * bundle_id and bundle_title come from the launching intent, and bundle_title is later
	 * replaced by the fetched title. The temp_ fields keep the loaded item's text for the share
	 * email, and temp_pdf holds the tapped download URL for getPDF1.
	 */
	String bundle_id, bundle_title = "", dnd_link = "", temp_body = "", temp_title = "",
			temp_pdf = "", temp_date = "";
	/**
	 * nl holds the "item" elements and downloadcenter the "downloadcenter" elements of the last
	 * parsed response.
	 */
	NodeList nl, downloadcenter, page;
	/**
	 * Created anew in each fetch's background step and reused on the UI thread to parse that same
	 * fetch's response.
	 */
	XMLParser parser;
	/**
	 * Raw XML of the last fetch, or null when it failed. It is written on the background thread
	 * and read in onPostExecute.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Container for the related-download rows. Rows are appended on every load, so it is emptied
	 * before each new fetch.
	 */
	LinearLayout rr;
	Button btn_Detail_home, btn_Detail_link, btn_Detail_msg, btn_Detail_quest,
			btn_Detail_settings, btn_Detail_searchMain,
			btn_RelatedDown_Detail, btn_Detail_back, btn_Detail_ShareEmail,
			btn_Detail_lang, btnGo_searchbar_Detail, btn_Detail_searchMain_land,btn_Detail_back_land,btn_Detail_lang_land,btn_Detail_ShareEmail_land;
	EditText etKey_searchbar_Detail;
	LayoutInflater linf;
	WebView WvDesc_Detail, wv_Detail_header,wv_Detail_header_land;
	TextView tv_title_Detail, tv_pubDate_Detail;
	RelativeLayout rlv_Detail_searchbar,rlv_Detail_top,rlv_Detail_top_land;
	/**
	 * True while the search bar and its image are shown. The search button toggles it and a
	 * submitted search resets it.
	 */
	boolean searchVisible = false;
	/**
	 * Pixel margin applied on all four sides of the related-downloads button, read once from
	 * resources.
	 */
	int _margin;
	private GoogleAnalytics mGaInstance;

	private Tracker mGaTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);

		// Create the GoogleAnalytics instance.
		mGaInstance = GoogleAnalytics.getInstance(this);

		// Initialize and obtain the tracker.
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_Detail_home = (Button) findViewById(R.id.btn_Detail_home);
		btn_Detail_link = (Button) findViewById(R.id.btn_Detail_link);
		btn_Detail_msg = (Button) findViewById(R.id.btn_Detail_msg);
		btn_Detail_quest = (Button) findViewById(R.id.btn_Detail_quest);
		btn_Detail_settings = (Button) findViewById(R.id.btn_Detail_settings);
		btn_Detail_searchMain = (Button) findViewById(R.id.btn_Detail_searchMain);
		btn_Detail_back = (Button) findViewById(R.id.btn_Detail_back);
		btn_RelatedDown_Detail = (Button) findViewById(R.id.btn_RelatedDown_Detail);
		btn_Detail_ShareEmail = (Button) findViewById(R.id.btn_Detail_ShareEmail);
		btn_Detail_lang = (Button) findViewById(R.id.btn_Detail_lang);
		btnGo_searchbar_Detail = (Button) findViewById(R.id.btnGo_searchbar_Detail);
		etKey_searchbar_Detail = (EditText) findViewById(R.id.etKey_searchbar_Detail);

		wv_Detail_header = (WebView) findViewById(R.id.wv_Detail_header);
		// Both header views are cleared so that no earlier page or cached content shows before
		// onResume loads the title markup.
		wv_Detail_header.getSettings().setJavaScriptEnabled(true);
		wv_Detail_header.clearCache(true);
		wv_Detail_header.clearView();
		wv_Detail_header.clearHistory();

		tv_title_Detail = (TextView) findViewById(R.id.tv_title_Detail);
		tv_pubDate_Detail = (TextView) findViewById(R.id.tv_pubDate_Detail);
		WvDesc_Detail = (WebView) findViewById(R.id.WvDesc_Detail);
		WebSettings webSettings = WvDesc_Detail.getSettings();
		webSettings.setJavaScriptEnabled(true); 
	    webSettings.setPluginsEnabled(true);
	    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		btn_Detail_searchMain_land = (Button) findViewById(R.id.btn_Detail_searchMain_land);
		btn_Detail_back_land = (Button) findViewById(R.id.btn_Detail_back_land);
		btn_Detail_lang_land = (Button) findViewById(R.id.btn_Detail_lang_land);
		btn_Detail_ShareEmail_land = (Button) findViewById(R.id.btn_Detail_ShareEmail_land);
		
		wv_Detail_header_land = (WebView) findViewById(R.id.wv_Detail_header_land);
		wv_Detail_header_land.getSettings().setJavaScriptEnabled(true);
		wv_Detail_header_land.clearCache(true);
		wv_Detail_header_land.clearView();
		wv_Detail_header_land.clearHistory();
		rlv_Detail_searchbar = (RelativeLayout) findViewById(R.id.rlv_Detail_searchbar);
		rlv_Detail_top = (RelativeLayout) findViewById(R.id.rlv_Detail_top);
		rlv_Detail_top_land = (RelativeLayout) findViewById(R.id.rlv_Detail_top_land);
		// Links tapped inside the description load in the same WebView instead of being handed to
		// a browser.
		WvDesc_Detail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		// Read once here and reused each time onPostExecute lays out the related-downloads button.
		_margin = (getResources()
				.getDimensionPixelSize(R.dimen.tv_title_Detail_Margin));
		btn_Detail_home.setOnClickListener(this);
		btn_Detail_link.setOnClickListener(this);
		btn_Detail_msg.setOnClickListener(this);
		btn_Detail_quest.setOnClickListener(this);
		btn_Detail_settings.setOnClickListener(this);
		btn_Detail_searchMain.setOnClickListener(this);
		btn_Detail_back.setOnClickListener(this);
		btn_Detail_ShareEmail.setOnClickListener(this);
		btnGo_searchbar_Detail.setOnClickListener(this);
		btn_Detail_lang.setOnClickListener(this);
		btn_Detail_searchMain_land.setOnClickListener(this);
		btn_Detail_back_land.setOnClickListener(this);
		btn_Detail_lang_land.setOnClickListener(this);
		btn_Detail_ShareEmail_land.setOnClickListener(this);
		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_Detail);
		// The list starts empty; rows are only added after a fetch completes.
		rr.removeAllViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears rows from an earlier load. onPostExecute appends a fresh row per download entry,
		// so without this the rows would repeat after every resume.
		rr.removeAllViews();
		Bundle extra = new Bundle();
		extra = getIntent().getExtras();
		// Without extras, the id and title keep their previous values; bundle_title starts as "".
		if (extra != null) {
			bundle_id = extra.getString("ID");
			// The title is HTML-escaped because it is pasted into the header markup. Escaping
			// counts toward the length test below, so "A&B" (3 characters) becomes "A&amp;B" (7).
			bundle_title = TextUtils.htmlEncode(extra.getString("TITLE"));
			Log.e("", "bundle_id::::::::" + bundle_id);
		}
		// The screen counts as portrait only when it is narrower than it is tall, so a square
		// display takes the landscape branch. Portrait shows the main top bar and search row, and
		// landscape shows only the landscape top bar.
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_Detail_top_land.setVisibility(View.GONE);
			rlv_Detail_searchbar.setVisibility(View.VISIBLE);
			rlv_Detail_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_Detail_back
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_Detail_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_Detail_back
						.setBackgroundResource(R.drawable.btnback_en);
				btn_Detail_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
			// Titles over 12 characters scroll in a marquee, rightward in Arabic and leftward
			// otherwise; shorter ones are centred. For example, "Desert Safari" (13) scrolls and
			// "Old Souk" (8) stays still.
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					// The size attribute is getDimension's float pixel value, so it is written
					// with a decimal point, for example "24.0" for a 24-pixel dimension.
					wv_Detail_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header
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
				wv_Detail_header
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
			// Made transparent so the top bar's own background shows behind the header text.
			wv_Detail_header.setBackgroundColor(Color.TRANSPARENT);
		} else {
			
			rlv_Detail_searchbar.setVisibility(View.GONE);
			rlv_Detail_top.setVisibility(View.GONE);
			rlv_Detail_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_Detail_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_Detail_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_Detail_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_Detail_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					wv_Detail_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header_land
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
				wv_Detail_header_land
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
			wv_Detail_header_land.setBackgroundColor(Color.TRANSPARENT);
			

		}
		// Bottom-bar icons take the language variant in both orientations, so this runs after the
		// orientation branch.
		if (Share.arabicMODE) {
			btn_Detail_home.setBackgroundResource(R.drawable.home_ar);
			btn_Detail_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_Detail_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_Detail_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_Detail_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_Detail_home.setBackgroundResource(R.drawable.home);
			btn_Detail_link.setBackgroundResource(R.drawable.weblink);
			btn_Detail_msg.setBackgroundResource(R.drawable.sms);
			btn_Detail_quest.setBackgroundResource(R.drawable.quest);
			btn_Detail_settings.setBackgroundResource(R.drawable.settings);
		}
		// Both PENDING and RUNNING count as busy here; fetch is null only before the first resume.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports a screen view with the shared view name on every start, including returns from
		// other screens.
		mGaTracker.sendView(Share.details_viewName);
	}

	/**
	 * Adds one related-download row: the icon for the current language, the title aligned to its
	 * reading side, and a click handler chosen by the file's URL.
	 */
	private void row(String row_icon, String row_title, final String row_filename) {
		View v = linf.inflate(R.layout.row_pdf, null);

		// Any failure while styling the row is printed, and the row is still added with its click
		// handler.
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
			public void onClick(View v) {

				// URLs containing "/wcms/" are downloaded and opened locally. spilted1 is cleared
				// so that, once getPDF1 runs, it holds only the split of this URL.
				if (row_filename.contains("/wcms/")) {
					temp_pdf = row_filename;
					spilted1 = null;
					new getPDF1().execute("");
                   } else {
					// Files outside the download area are shown through the online document viewer
					String googleDocsUrl = "http://docs.google.com/viewer?url="+Uri.encode(row_filename, ":/");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
                    startActivity(intent);  
				}
			}
		});
		// Rows appear in the order the XML lists its entries.
		rr.addView(v);
	}

	@Override
	public void onClick(View v) {
		// Each action accepts both its portrait and landscape button where both exist.
		if (v == btn_Detail_back || v == btn_Detail_back_land) {
			finish();
		} else if (v == btn_Detail_searchMain || v == btn_Detail_searchMain_land) {
			// Shows or hides the search bar together with its image, keeping searchVisible in
			// step.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_Detail))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_Detail))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_Detail))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_Detail))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}

		} else if (v == btn_Detail_link) {

			// Opens the portal home page for the current language in an external app.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.tourism-portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.tourism-portal.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_Detail_home) {
			// The four bottom-bar screens are started with REORDER_TO_FRONT, so an existing
			// instance in the task is brought forward instead of a second one being created.
			// Request code 10 is used for all of them.
			Intent newActivity = new Intent(this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_Detail_quest) {
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_Detail_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_Detail_msg) {
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btnGo_searchbar_Detail) {
			// An empty box shows a toast instead of searching. Otherwise Search gets the text as
			// the "KEYWORD" extra, and the bar is hidden with searchVisible reset.
			if (etKey_searchbar_Detail.getText().toString().length() > 0) {
				Intent new_activity = new Intent(this, Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_Detail.getText()
						.toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				((LinearLayout) findViewById(R.id.lnr_searchbar_Detail))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_Detail))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == btn_Detail_ShareEmail || v == btn_Detail_ShareEmail_land) {
			// Shares the last loaded title, date and description as text. Html.fromHtml turns the
			// <br> tags into line breaks; before a load finishes, all three fields are "" and only
			// the breaks remain.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/html");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Guide");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html
					.fromHtml(temp_title + "<br><br>" + temp_date + "<br><br>"
							+ temp_body));

			startActivity(Intent.createChooser(shareIntent, "Email:"));
		} else if (v == btn_Detail_lang || v == btn_Detail_lang_land) {
			// Changing language clears the rows, flips Share.arabicMODE for the whole app,
			// restyles the top bar of the current orientation and then refetches the item in the
			// new language.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_Detail_back
							.setBackgroundResource(R.drawable.btnback_en);
					btn_Detail_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_Detail_back
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_Detail_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_Detail_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_Detail_lang_land.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_Detail_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_Detail_lang_land.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			}

			// Bottom-bar icons are restyled after the flag flips, so they show the newly chosen
			// language.
			if (Share.arabicMODE) {
				btn_Detail_home.setBackgroundResource(R.drawable.home_ar);
				btn_Detail_link.setBackgroundResource(R.drawable.weblink_ar);
				btn_Detail_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_Detail_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_Detail_settings
						.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_Detail_home.setBackgroundResource(R.drawable.home);
				btn_Detail_link.setBackgroundResource(R.drawable.weblink);
				btn_Detail_msg.setBackgroundResource(R.drawable.sms);
				btn_Detail_quest.setBackgroundResource(R.drawable.quest);
				btn_Detail_settings.setBackgroundResource(R.drawable.settings);
			}
			fetch = new getXMLDATA().execute("");
		}
	}

	/**
	 * Downloads a URL fully into memory one byte at a time and decodes the bytes as an image. It
	 * returns null on an I/O error or when BitmapFactory cannot decode the bytes.
	 */
	public Bitmap DownloadFullFromUrl(String imageFullURL) {
		Bitmap bm = null;
		try {
			URL url = new URL(imageFullURL);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// 50 is only the starting capacity; the buffer grows as bytes are appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);

			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();
			bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0, baf
					.toByteArray().length);

		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}

		return bm;
	}

	/**
	 * Fetch task: shows a loading dialog, downloads the item XML off the UI thread, then fills the
	 * views and download rows and closes the dialog.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				// The last two arguments make the dialog indeterminate and not cancelable, so the
				// user waits for onPostExecute to dismiss it.
				pd = ProgressDialog.show(Details.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Details.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The returned flag stays false; onPostExecute judges success from xml_response alone.
			Boolean success = false;
			// Reset first, so a failed request leaves null and triggers the connection alert
			// instead of showing the previous item again.
			xml_response = null;
			try {
				parser = new XMLParser();
				// The Arabic request adds "&ln=ar"; the English request sends only the id.
				if (Share.arabicMODE)
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/mediainfoitem.xml/?id="
									+ bundle_id + "&ln=ar");
				else
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/mediainfoitem.xml/?id="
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
			try {
				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response);
					// A parsed document with no child nodes shows "No Data found" and skips the
					// download list.
					if (doc.hasChildNodes()) {
						nl = doc.getElementsByTagName("item");
						// Only the first "item" is shown. A response without one shows "No Data
						// found" but still goes on to the download list below.
						if (nl.getLength() > 0) {
							Element e = (Element) nl.item(0);
							if (Share.arabicMODE) {
								tv_title_Detail.setGravity(Gravity.RIGHT);
								tv_pubDate_Detail.setGravity(Gravity.RIGHT);
							} else {
								tv_title_Detail.setGravity(Gravity.LEFT);
								tv_pubDate_Detail.setGravity(Gravity.LEFT);
							}
							tv_title_Detail.setText(XMLParser.getValue(e,
									"title"));
							temp_title = XMLParser.getValue(e, "title");
							// The fetched title replaces the intent's title in the header. It is
							// escaped as in onResume, and header_setup redraws it for the current
							// orientation.
							bundle_title=TextUtils.htmlEncode(XMLParser.getValue(e, "title"));
							header_setup();
							tv_pubDate_Detail.setText(XMLParser.getValue(e,
									"pubDate"));
							temp_date = XMLParser.getValue(e, "pubDate");
							// Arabic descriptions are wrapped in a right-to-left div; others are
							// loaded as received.
							if (Share.arabicMODE)
								WvDesc_Detail
										.loadDataWithBaseURL(
												null,
												"<div style=\"direction: rtl\">"
														+ XMLParser.getValue(e,
																"description")
														+ "</div>",
												"text/html", "UTF-8", null);
							else
								WvDesc_Detail.loadDataWithBaseURL(null, XMLParser.getValue(e,
										"description"), "text/html", "UTF-8", null);
							temp_body = XMLParser.getValue(e, "description");

						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									Details.this);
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
						// Each "items" child of the first "downloadcenter" element becomes a row.
						// If the response has no such element, item(0) yields null, the lookup
						// throws, the catch below logs it, and no rows are added.
						downloadcenter = doc
								.getElementsByTagName("downloadcenter");
						Node FPN = (Node) downloadcenter.item(0);
						Element token = (Element) FPN;
						NodeList oNameList1 = token
								.getElementsByTagName("items");

						// The related-downloads button is shown only when there is at least one
						// entry. It is aligned to the reading side, with _margin on every side.
						if (oNameList1.getLength() > 0) {
							btn_RelatedDown_Detail.setVisibility(View.VISIBLE);
							if (Share.arabicMODE) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								params.gravity = Gravity.RIGHT;

								params.setMargins(_margin, _margin, _margin,
										_margin);
								btn_RelatedDown_Detail.setLayoutParams(params);
								btn_RelatedDown_Detail
										.setBackgroundResource(R.drawable.relateddownload_ar);
							} else {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								params.gravity = Gravity.LEFT;

								params.setMargins(_margin, _margin, _margin,
										_margin);
								btn_RelatedDown_Detail.setLayoutParams(params);
								btn_RelatedDown_Detail
										.setBackgroundResource(R.drawable.relateddownload_en);
							}
							// One row per entry, passing its icon, title and filename values in
							// that order.
							for (int i = 0; i < oNameList1.getLength(); i++) {
								Element e2 = (Element) oNameList1.item(i);
								row(XMLParser.getValue(e2, "icon"),
										XMLParser.getValue(e2, "title"),
										XMLParser.getValue(e2, "filename"));
							}
						} else
							btn_RelatedDown_Detail.setVisibility(View.GONE);

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Details.this);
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
							Details.this);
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
			// Dismissed after the try block, so the dialog closes even when parsing throws.
			pd.dismiss();
		}

	}

	/**
	 * Download task: saves the tapped "/wcms/" file in a "Guide pdf" folder at the root of
	 * external storage, then opens it in ViewerActivity.
	 */
	private class getPDF1 extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(Details.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Details.this, "",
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
				File folder = new File(extStorageDirectory, "Guide pdf");
				// mkdir leaves an existing folder as it is and just reports false, so repeated
				// downloads reuse the same folder.
				folder.mkdir();
				String furl = temp_pdf;
				if (furl.contains("/wcms/")) {
					spilted1 = furl.split("/wcms/");
					File file = new File(folder,
							spilted1[1].replace("/", ""));
					Log.e("SPLITED:::", "" + spilted1[1].replace("/", ""));
					try {
						// An empty file is created first. A failure here is printed and the
						// download is still attempted.
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					Log.e("temp_pdf:::", "" + temp_pdf);
					// Spaces become %20 for the request; other characters are passed unchanged.
					Downloader.DownloadFile(
							temp_pdf.replace(" ", "%20"),
							file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The returned flag is not used; onPostExecute always tries to open the file.
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				// OpenPdf1 reads spilted1. If the background step failed before splitting,
				// spilted1 is still null, the exception is logged here, and the dialog still
				// closes.
				OpenPdf1();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			pd.dismiss();
		}

	}

	/**
	 * Opens the saved file in ViewerActivity, rebuilding its path from spilted1 the same way
	 * getPDF1 named it. setClass sends the ACTION_VIEW intent to that activity only.
	 */
	private void OpenPdf1() {

		// Must produce the same name as getPDF1, or the viewer gets a path that was never written.
		String fileName = spilted1[1].replace("/", "");
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Guide pdf/" + fileName);
		Uri targetUri1 = Uri.fromFile(file);

		Intent intent = new Intent(Intent.ACTION_VIEW, targetUri1);
		intent.setClass(Details.this, ViewerActivity.class);
		startActivity(intent);
	}

	/**
	 * Redraws only the header title for the current orientation from bundle_title, using the same
	 * 12-character marquee rule as onResume. It leaves bar visibility and button drawables
	 * unchanged and runs after each successful fetch.
	 */
	private void header_setup() {
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					wv_Detail_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header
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
				wv_Detail_header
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
			wv_Detail_header.setBackgroundColor(Color.TRANSPARENT);
		} else {
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					wv_Detail_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header_land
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
				wv_Detail_header_land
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
			wv_Detail_header_land.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Landscape hides the portrait top bar and search row and restyles the landscape
			// buttons for the current language.
			rlv_Detail_searchbar.setVisibility(View.GONE);
			rlv_Detail_top.setVisibility(View.GONE);
			rlv_Detail_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_Detail_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_Detail_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_Detail_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_Detail_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
			// Applies the same 12-character marquee rule as onResume, here to the landscape
			// header.
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					wv_Detail_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header_land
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
				wv_Detail_header_land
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
			wv_Detail_header_land.setBackgroundColor(Color.TRANSPARENT);
			
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	
			// Portrait brings back the main top bar and search row. searchVisible is left as it
			// was, so the search bar keeps its last toggled state.
			rlv_Detail_top_land.setVisibility(View.GONE);
			rlv_Detail_searchbar.setVisibility(View.VISIBLE);
			rlv_Detail_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_Detail_back
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_Detail_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_Detail_back
						.setBackgroundResource(R.drawable.btnback_en);
				btn_Detail_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_Detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
			// Applies the same marquee rule to the portrait header, so a rotation keeps the loaded
			// title in the visible bar.
			if (bundle_title.length() > 12) {

				if (Share.arabicMODE) {

					wv_Detail_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources()
													.getDimension(
															R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ bundle_title
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);

				} else {
					wv_Detail_header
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
				wv_Detail_header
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
			wv_Detail_header.setBackgroundColor(Color.TRANSPARENT);

		}
	}
	

}

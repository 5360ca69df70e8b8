/*
 * Shows search results for a keyword on a screen that works in Arabic or English. The keyword
 * comes from the launching intent or from the search box on the page. A background task downloads
 * an XML result list, and each <item> becomes a tappable row that opens a detail screen with the
 * item's id and title. The language flag in Share chooses the URLs, captions, icons, text gravity
 * and the scroll direction of the header, and the language button flips that flag, redraws the
 * bars and fetches again. onResume and onConfigurationChanged choose the portrait or the landscape
 * top bar and write the header title into a WebView. The task and the activity share xml_response,
 * parser, nl and rr, and the rows are appended to rr when a fetch finishes.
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
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity is the click listener for every button registered in onCreate, and onClick tells
 * them apart by reference.
 */
public class Search extends Activity implements OnClickListener {
	/**
	 * The _land buttons belong to the landscape top bar. Both sets are bound and listened to at
	 * all times, and only the visibility of their bars decides which set the user can press.
	 */
	Button btn_mcentersub_home, btn_mcentersub_link, btn_mcentersub_msg,
			btn_mcentersub_quest, btn_mcentersub_settings,
			btn_mcentersub_searchMain, btn_mcentersub_back,
			btnGo_searchbar_mcentersub,btn_mcentersub_lang,
			btn_mcentersub_searchMain_land,btn_mcentersub_back_land,btn_mcentersub_lang_land;
	/**
	 * The search box. Its text is read only when the Go button is pressed.
	 */
	EditText etKey_searchbar_mcentersub;
	/**
	 * The portrait top bar and the search bar are shown and hidden together. The landscape top bar
	 * is shown only when both of them are gone.
	 */
	RelativeLayout rlv_mcentersub_searchbar, rlv_mcentersub_top,rlv_mcentersub_top_land;
	/**
	 * Each header WebView shows the localized screen title as a small HTML page, one for each
	 * orientation.
	 */
	WebView wv_mcentersub_header,wv_mcentersub_header_land;
	/**
	 * True while the drop-down search row is open. The search buttons toggle it, and a submitted
	 * search resets it to false.
	 */
	boolean searchVisible = false;
	LayoutInflater linf;
	/**
	 * Holds the result rows and their separators. It is emptied before every new listing, so
	 * appended rows never mix with those of an earlier fetch.
	 */
	LinearLayout rr;
	/**
	 * The localized message and button caption, chosen just before each no-results dialog is
	 * built.
	 */
	String temp_alert = "", temp_btn_msg = "";

	int  _margin;
	

	/**
	 * Created anew on the worker thread for each fetch and then used by onPostExecute on the main
	 * thread to build the DOM and read the item values.
	 */
	XMLParser parser;
	NodeList nl ;
	/**
	 * Written on the worker thread and read in onPostExecute. Null means the download produced
	 * nothing, and that case leads to the connection dialog.
	 */
	String xml_response = "";
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * The current query. The intent extra or the search box sets it, and each fetch sends it.
	 */
	String search_keyword = "";
	NodeList page;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacenter_sub);
		// The tracker is set up once here and used in onStart to report each screen view.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");

		btn_mcentersub_home = (Button) findViewById(R.id.btn_mcentersub_home);
		btn_mcentersub_link = (Button) findViewById(R.id.btn_mcentersub_link);

		btn_mcentersub_msg = (Button) findViewById(R.id.btn_mcentersub_msg);
		btn_mcentersub_quest = (Button) findViewById(R.id.btn_mcentersub_quest);
		btn_mcentersub_settings = (Button) findViewById(R.id.btn_mcentersub_settings);
		btn_mcentersub_searchMain = (Button) findViewById(R.id.btn_mcentersub_searchMain);
		btn_mcentersub_back = (Button) findViewById(R.id.btn_mcentersub_back);
		btnGo_searchbar_mcentersub = (Button) findViewById(R.id.btnGo_searchbar_mcentersub);
		etKey_searchbar_mcentersub = (EditText) findViewById(R.id.etKey_searchbar_mcentersub);
		wv_mcentersub_header = (WebView) findViewById(R.id.wv_mcentersub_header);
		btn_mcentersub_lang=(Button) findViewById(R.id.btn_mcentersub_lang);
		
		
		btn_mcentersub_searchMain_land = (Button) findViewById(R.id.btn_mcentersub_searchMain_land);		
		btn_mcentersub_back_land = (Button) findViewById(R.id.btn_mcentersub_back_land);		
		btn_mcentersub_lang_land = (Button) findViewById(R.id.btn_mcentersub_lang_land);
		wv_mcentersub_header_land = (WebView) findViewById(R.id.wv_mcentersub_header_land);
		// Only the landscape header gets JavaScript enabled and its cache, content and history
		// cleared here. The portrait header keeps its default settings.
		wv_mcentersub_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mcentersub_header_land.clearCache(true);
		wv_mcentersub_header_land.clearView();
		wv_mcentersub_header_land.clearHistory();
		
		rlv_mcentersub_searchbar = (RelativeLayout) findViewById(R.id.rlv_mcentersub_searchbar);
		rlv_mcentersub_top = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top);
		rlv_mcentersub_top_land = (RelativeLayout) findViewById(R.id.rlv_mcentersub_top_land);

		_margin =  getResources().getDimensionPixelSize(R.dimen.tv_title_Detail_Margin);
		

		// The inflater from the application context is replaced at once by one bound to this
		// activity, and row inflates every result with that one.
		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mcentersub);
		// The list starts empty. Rows appear only after a fetch completes.
		rr.removeAllViews();

		// Every button, portrait and landscape, sends its clicks to this activity's onClick.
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
		// Sets up the screen each time it becomes visible, in this order: clear the list, take the
		// keyword, pick the bar for the orientation, localize it, then start a fetch if none is
		// running.
		super.onResume();

		// A fetch, new or still running, adds the results. Clearing first stops the same results from being
		// listed twice.
		rr.removeAllViews();

		Bundle Extra_data = new Bundle();
		Extra_data = getIntent().getExtras();
		// The keyword changes only when the intent carries extras. Without them the last keyword
		// is kept. If the extras lack KEYWORD, getString gives null, the encoding in
		// doInBackground throws, the exception is caught, and xml_response stays null.
		if (Extra_data != null) {
			search_keyword = Extra_data.getString("KEYWORD");
			Log.e("", "search_keyword::::::::" + search_keyword);
		}

		// The orientation comes from the display's current size, not from the resource
		// configuration. For example, 480 by 800 gives portrait, 800 by 480 gives landscape, and
		// equal sides give square.
		Display getOrient = getWindowManager().getDefaultDisplay();
		int orientation = Configuration.ORIENTATION_UNDEFINED;
		if (getOrient.getWidth() == getOrient.getHeight()) {
			orientation = Configuration.ORIENTATION_SQUARE;
		} else {
			if (getOrient.getWidth() < getOrient.getHeight()) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
			} else {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}

		// Landscape and square both fall to the else branch and use the landscape bar.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			// Portrait shows the top bar together with the search bar and hides the landscape bar.
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);

			// In Arabic mode the back, language and Go buttons take the Arabic drawables. The
			// language button shows the language it would switch to.
			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				// A title longer than 12 characters scrolls in a marquee, and a shorter one stands
				// still. A 13-character title scrolls, while a 12-character one does not.
				if (Share.search_ar.length() > 12) {
					
					
					// The size attribute is the tv_topbar_htmlsize dimension, a float added to the
					// text through the unary plus, so a value of 4 gives size="4.0". Arabic titles
					// scroll right.
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.search_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					

					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				// A transparent WebView lets the bar's own background show behind the title.
				wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);

				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.search_en.length() > 12) {
					

					// English titles scroll left, the opposite way from the Arabic ones.
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.search_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					

					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
			}

			// / end - header set

		} else {
			// The landscape bar has no search row of its own, so the search bar is hidden together
			// with the portrait top bar.
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);
			
			if (Share.arabicMODE) {

				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
				// The Go button sits in the search bar, which is hidden here, but it is still
				// restyled, so it matches the language when portrait returns.
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);

				if (Share.search_ar.length() > 12) {
					
					

					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.search_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);

				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.search_en.length() > 12) {
					

					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.search_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
			// / end - header set

		}

		// The bottom navigation icons follow the language in both orientations, so they are set
		// once, after the orientation branches.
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

		// execute is called as soon as a task is created, so in practice a RUNNING task is what
		// skips this start.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");

	}
	
	
	 @Override
     public void onStart() {
       super.onStart();
       mGaTracker.sendView("/SearchScreen");
     }
	 

	/**
	 * Downloads and lists the results. onPreExecute and onPostExecute run on the main thread, and
	 * doInBackground runs on a worker thread. The String parameter passed to execute is not read.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {

		/**
		 * Stays on screen from onPreExecute to the end of onPostExecute. It belongs to the task
		 * instance that showed it.
		 */
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is indeterminate and not cancelable, so the user waits for the fetch to
			// finish.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(Search.this, "",
						Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(Search.this, "",
						Share.alert_loading_en, true, false);
			}
			pd.show();

		}

		protected Boolean doInBackground(String... paramas) {
			// The flag is returned unchanged, so onPostExecute decides by xml_response and not by
			// this value.
			Boolean success = false;

			// Reset first, so a download that throws leaves null behind and not the previous
			// response.
			xml_response = null;

			try {
				parser = new XMLParser();

				if (Share.arabicMODE) {

					// The keyword is sent whole, percent-encoded in UTF-8, for example "road
					// safety" as "road%20safety". Arabic adds &ln=ar, and English sends no
					// language parameter.
					xml_response = parser
							.getXmlFromUrl("http://portal.example/androidapp/searchresults.xml/?q="
									+ URLEncoder.encode(search_keyword, "UTF-8").replace("+", "%20")
									+ "&ln=ar");
				} else {
					// The English request carries the same encoded keyword and no language
					// parameter.
					xml_response = parser
							.getXmlFromUrl("http://portal.example/androidapp/searchresults.xml/?q="
									+ URLEncoder.encode(search_keyword, "UTF-8").replace("+", "%20"));

				}
			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());

			}
			System.out.println("DATA:" + xml_response);

			return success;
		}

		/**
		 * Three outcomes are possible. Items found become rows. A document with no items, with no
		 * children, or one that fails to parse brings the localized no-results dialog. A null
		 * response brings the connection dialog.
		 */
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {

				if (xml_response != null) {
					
					// Parsing uses the same parser instance that downloaded the text on the worker
					// thread.
					Document doc = parser.getDomElement(xml_response);
					// A document with no child nodes counts as no results, the same as one with no
					// <item> elements.
					if(doc.hasChildNodes()){
					
					
			        // The items are kept in nl, which is shared, so the last parsed list stays
			        // reachable after the loop.
			        nl = doc.getElementsByTagName("item");
			        if(nl.getLength() > 0){
			        // one result row per <item>
			        for (int i = 0; i < nl.getLength(); i++) {
			        	// Rows are appended in document order. The id and title go to the detail
			        	// screen, and the description is only displayed.
			        	Element e = (Element) nl.item(i);
	                    row(parser.getValue(e, "id"),parser.getValue(e, "title"),parser.getValue(e, "description"));
			            
			    }
			    }else{


			       // The message and button caption follow the current language flag.
			       if (Share.arabicMODE) {
						temp_alert = Share.searchNoResults_ar;
						temp_btn_msg = Share.alert_ok_ar;
                        
					} else {
						temp_alert = Share.searchNoResults_en;
						temp_btn_msg = Share.alert_ok_en;
						
					}

					// The dialog cannot be cancelled by touching outside it or pressing back. Only
					// its single button closes it.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Search.this);
					builder.setMessage(temp_alert)
							.setCancelable(false)
							.setPositiveButton(
									temp_btn_msg,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
			    }
		
			}else{

				       // Reached when the parsed document has no child nodes. The user sees the
				       // same dialog as for an empty item list.
				       if (Share.arabicMODE) {
							temp_alert = Share.searchNoResults_ar;
							temp_btn_msg = Share.alert_ok_ar;
                            
						} else {
							temp_alert = Share.searchNoResults_en;
							temp_btn_msg = Share.alert_ok_en;
							
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								Search.this);
						builder.setMessage(temp_alert)
								.setCancelable(false)
								.setPositiveButton(
										temp_btn_msg,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
				    }
				
			}else{
			
				// This message and its button are always in English, whatever language is
				// selected.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Search.this);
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
			    // An exception during parsing or row building, for example a response that is not
			    // XML, is logged and shown as a no-results dialog, not as a connection error.
			    e.printStackTrace();
				Log.e("Error", e.toString());


			       if (Share.arabicMODE) {
						temp_alert = Share.searchNoResults_ar;
						temp_btn_msg = Share.alert_ok_ar;
                        
					} else {
						temp_alert = Share.searchNoResults_en;
						temp_btn_msg = Share.alert_ok_en;
						
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Search.this);
					builder.setMessage(temp_alert)
							.setCancelable(false)
							.setPositiveButton(
									temp_btn_msg,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
			    
		
			}
			// Runs after the try and catch, so the progress dialog also closes on empty results
			// and on a caught exception.
			pd.dismiss();
		}
	}

	/**
	 * Adds one result row and a separator line to rr. Titles and descriptions are read as HTML, so
	 * tags in the feed render as formatting.
	 */
	private void row(final String row_id, final String row_title, final String row_desc) {

		// With a null parent, the layout attributes of the row's root are not applied. rr gives
		// the row its default layout params when it is added.
		View v = linf.inflate(R.layout.row_search, null);

        try{
		// Arabic rows align their text right and English rows align left, set before the text is
		// filled in.
		if (Share.arabicMODE) {

			((TextView) v.findViewById(R.id.tv_rowsearch))
					.setGravity(Gravity.RIGHT);

			((TextView) v.findViewById(R.id.tv_rowsearch_sub))
					.setGravity(Gravity.RIGHT);
		} else {

			((TextView) v.findViewById(R.id.tv_rowsearch))
					.setGravity(Gravity.LEFT);

			((TextView) v.findViewById(R.id.tv_rowsearch_sub))
					.setGravity(Gravity.LEFT);
		}
		
		((TextView) v.findViewById(R.id.tv_rowsearch)).setText(Html
				.fromHtml(row_title));
		
		((TextView) v.findViewById(R.id.tv_rowsearch_sub)).setText(Html
			.fromHtml(row_desc));
        }catch(Exception e){e.printStackTrace();}
		// The listener keeps its own copies of the id and title, so each row opens its own item
		// even after nl is replaced by a later fetch.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Search.this, Details_Inflate.class);
				Bundle b = new Bundle();
				// The detail screen receives the item under ID and its title under TITLE.
				b.putString("ID", row_id);
				b.putString("TITLE", row_title);
				i.putExtras(b);

				startActivityForResult(i, 10);
			}
		});

		// Every item adds two children to rr, its row and then its separator, so 5 items give 10
		// views.
		rr.addView(v);
		LinearLayout seprator = new LinearLayout(this);
		seprator.setPadding(5, 0, 5, 0);
		seprator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));

		rr.addView(seprator);
	}

	/**
	 * Dispatches by comparing the clicked view with the stored button references. A view that
	 * matches none of them does nothing.
	 */
	@Override
	public void onClick(View v) {

		// Both back buttons, portrait and landscape, close this screen.
		if (v == btn_mcentersub_back || v == btn_mcentersub_back_land) {
			finish();
		} else if (v == btn_mcentersub_searchMain|| v == btn_mcentersub_searchMain_land) {

			// Opens or closes the search row. The layout and its image are shown and hidden
			// together.
			if (searchVisible) {
				LinearLayout lnr_search = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
				lnr_search.setVisibility(View.GONE);
				ImageView iv_searchbar = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
				iv_searchbar.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				LinearLayout lnr_search = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
				lnr_search.setVisibility(View.VISIBLE);
				ImageView iv_searchbar = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
				iv_searchbar.setVisibility(View.VISIBLE);
				searchVisible = true;
			}

		} else if (v == btn_mcentersub_link) {

			// Opens the mobile portal home page in a browser, in the Arabic or the English section
			// depending on the flag.
			if (Share.arabicMODE) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);

			}

		} else if (v == btn_mcentersub_home) {

			// With REORDER_TO_FRONT, an existing Home activity in the task is brought forward
			// instead of a second one being created.
			Intent newActivity = new Intent(this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		} else if (v == btn_mcentersub_quest) {

			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		} else if (v == btn_mcentersub_settings) {

			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		} else if (v == btn_mcentersub_msg) {

			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		} else if (v == btnGo_searchbar_mcentersub) {

			// Only an empty box is refused. A single space has length 1, so it passes and is sent
			// as the keyword.
			if (etKey_searchbar_mcentersub.getText().toString().length() > 0) {

				search_keyword = etKey_searchbar_mcentersub.getText()
						.toString();
				// Kept in the intent too, so that a return to this screen repeats this keyword.
				getIntent().putExtra("KEYWORD", search_keyword);
				// The old rows are cleared before the new fetch appends its own.
				rr.removeAllViews();

				fetch = new getXMLDATA().execute("");
				// The search row is closed after submitting, and searchVisible is reset so the
				// next press of the search button opens it again.
				LinearLayout lnr_search = (LinearLayout) findViewById(R.id.lnr_searchbar_mcentersub);
				lnr_search.setVisibility(View.GONE);
				ImageView iv_searchbar = (ImageView) findViewById(R.id.iv_searchbar_mcentersub);
				iv_searchbar.setVisibility(View.GONE);
				searchVisible = false;

			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter search keyword", Toast.LENGTH_SHORT)
						.show();

			}
		}else if( v == btn_mcentersub_lang || v == btn_mcentersub_lang_land ){

			// The listing is cleared because results in the old language are replaced by the
			// refetch started at the end of this branch.
			rr.removeAllViews();

			// Orientation is measured the same way as in onResume, so the same bar is redrawn.
			// Square falls into the landscape branch.
			Display getOrient = getWindowManager().getDefaultDisplay();
			int orientation = Configuration.ORIENTATION_UNDEFINED;
			if (getOrient.getWidth() == getOrient.getHeight()) {
				orientation = Configuration.ORIENTATION_SQUARE;
			} else {
				if (getOrient.getWidth() < getOrient.getHeight()) {
					orientation = Configuration.ORIENTATION_PORTRAIT;
				} else {
					orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}

			if (orientation == Configuration.ORIENTATION_PORTRAIT) {

				// The flag is flipped inside the branch for the visible bar. Only that bar's
				// header and buttons are redrawn here, and the hidden bar is redrawn by onResume
				// or onConfigurationChanged.
				if (Share.arabicMODE) {
					Share.arabicMODE = false;

					btn_mcentersub_back
							.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang
							.setBackgroundResource(R.drawable.language_ar);
				
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);

					if (Share.search_en.length() > 12) {
						

						wv_mcentersub_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
												+ Share.search_en
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><b>"
												+ Share.search_en
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
				} else {
					Share.arabicMODE = true;

					btn_mcentersub_back
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang
							.setBackgroundResource(R.drawable.language_en);
					
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);

					if (Share.search_ar.length() > 12) {
						

						wv_mcentersub_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
												+ Share.search_ar
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><b>"
												+ Share.search_ar
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
				}

				// / end - header set

			} else {
				// LANDSCAPE
				if (Share.arabicMODE) {
					// In landscape the back and language buttons of the landscape bar are
					// restyled. The Go button is restyled for when the search bar shows again.
					Share.arabicMODE = false;

					btn_mcentersub_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_ar);
				
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_en);

					if (Share.search_en.length() > 12) {
						

						wv_mcentersub_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
												+ Share.search_en
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><b>"
												+ Share.search_en
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
				} else {
					Share.arabicMODE = true;

					btn_mcentersub_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_mcentersub_lang_land
							.setBackgroundResource(R.drawable.language_en);
				
					btnGo_searchbar_mcentersub
							.setBackgroundResource(R.drawable.gobutton1_ar);

					if (Share.search_ar.length() > 12) {
						

						wv_mcentersub_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
												+ Share.search_ar
												+ "</b></marquee></FONT></body></html>",
										"text/html", "UTF-8", null);
					} else {
						wv_mcentersub_header_land
								.loadDataWithBaseURL(
										null,
										"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
												+ +getResources()
														.getDimension(
																R.dimen.tv_topbar_htmlsize)
												+ "\" ><b>"
												+ Share.search_ar
												+ "</b></FONT></body></html>",
										"text/html", "UTF-8", null);
					}
					wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
				}

			}

			// The bottom icons are chosen from the flag after it has been flipped, so they show
			// the new language.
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

			// Fetches the same keyword again under the new language. In Arabic mode the request
			// adds the ln=ar parameter.
			fetch = new getXMLDATA().execute("");
			
			
			
			
		}
	}

	/**
	 * Redraws the top bar and header when the configuration reports portrait or landscape. Any
	 * other orientation value changes nothing. The result list is left as it is and no fetch is
	 * started.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the portrait top bar and the search bar and shows the landscape bar,
		// with the header title drawn by the same 12-character marquee rule as in onResume.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_mcentersub_searchbar.setVisibility(View.GONE);
			rlv_mcentersub_top.setVisibility(View.GONE);
			rlv_mcentersub_top_land.setVisibility(View.VISIBLE);	
			if (Share.arabicMODE) {

				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);

				if (Share.search_ar.length() > 12) {
					
					

					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.search_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcentersub_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang_land.setBackgroundResource(R.drawable.language_ar);

				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.search_en.length() > 12) {
					

					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.search_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
			
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		
			// Portrait shows the search bar and the top bar again. The search row inside keeps
			// whatever open or closed state searchVisible last set.
			rlv_mcentersub_top_land.setVisibility(View.GONE);
			rlv_mcentersub_searchbar.setVisibility(View.VISIBLE);
			rlv_mcentersub_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_ar);
				if (Share.search_ar.length() > 12) {
					
					
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.search_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					

					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_ar
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_mcentersub_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mcentersub_lang.setBackgroundResource(R.drawable.language_ar);

				btnGo_searchbar_mcentersub.setBackgroundResource(R.drawable.gobutton1_en);
				if (Share.search_en.length() > 12) {
					

					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.search_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				} else {
					wv_mcentersub_header
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
											+ +getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><b>"
											+ Share.search_en
											+ "</b></FONT></body></html>",
									"text/html", "UTF-8", null);
				}
				wv_mcentersub_header.setBackgroundColor(Color.TRANSPARENT);
			}
			
			
			
		}
	}
}

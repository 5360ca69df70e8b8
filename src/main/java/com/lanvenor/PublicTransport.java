/*
 * Shows a list of public transport entries downloaded as XML, in English or Arabic according to
 * the shared Share.arabicMODE flag. onCreate binds the portrait and landscape toolbars, the header
 * web views and the list container. onResume and orientation changes decide which toolbar shows,
 * set language-specific button art and write the title into a header web view. A background
 * getXMLDATA task then downloads the feed, and its onPostExecute turns each item element into a
 * row through row(). Tapping a row opens a sub-list or a detail screen; the language button flips
 * Share.arabicMODE, redraws the header and fetches again.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
 * All buttons registered in onCreate share this one listener, and onClick tells them apart by
 * comparing view references.
 */
public class PublicTransport extends Activity implements View.OnClickListener {

	/**
	 * Portrait toolbar, bottom navigation and search-bar buttons. btnGo_searchbar_mes gets its
	 * artwork in both orientation branches, so it follows the current language even while its bar
	 * is hidden.
	 */
	Button btn_mes_home, btn_mes_link, btn_mes_msg, btn_mes_quest,btn_mes_searchMain, btn_mes_settings, btnGo_searchbar_mes,btn_mes_lang;

	/**
	 * Landscape counterparts; only search, back and language exist in landscape, and clicks on
	 * them are handled in the same branches as their portrait twins.
	 */
	Button  btn_mes_searchMain_land, btn_mes_back_land, btn_mes_lang_land,btn_mes_back;

	/**
	 * Headers render the title as an HTML string, which lets a long title scroll in a marquee;
	 * only the header of the current orientation is reloaded.
	 */
	WebView wv_mes_header,wv_mes_header_land;

	EditText etKey_searchbar_mes;

	/**
	 * rlv_mes_searchbar and rlv_mes_top are visible only in portrait, rlv_mes_top_land only in
	 * landscape; every redraw sets all three.
	 */
	RelativeLayout rlv_mes_searchbar, rlv_mes_top, rlv_mes_top_land;

	/**
	 * List container; row() appends a row and a separator per item, and it is emptied before each
	 * fetch so rows are not duplicated.
	 */
	LinearLayout rr;

	LayoutInflater linf;
	/**
	 * Raw feed text, written on the worker thread by doInBackground and read on the UI thread by
	 * onPostExecute; null means the download failed or returned nothing.
	 */
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Created in doInBackground and reused in onPostExecute to build the DOM, so it is only valid
	 * after a fetch has run.
	 */
	XMLParser parser;

	/**
	 * Item elements of the most recent parse, replaced on every successful fetch.
	 */
	NodeList nl;

	NodeList page;

	NodeList items_array;

	/**
	 * Receives each row's image URL together with the row's ImageView.
	 */
	ImageLoader imageLoader;

	/**
	 * Whether the search panel is shown; flipped by the search buttons and reset to false after a
	 * search is submitted.
	 */
	boolean searchVisible = false;

	// -------------- GoogleAnalytics
	// Start------------------------------------
	private Tracker mGaTracker;
	/**
	 * Tracker is obtained once in onCreate and used by onStart on every start.
	 */
	private GoogleAnalytics mGaInstance;

	// -------------- GoogleAnalytics
	// End------------------------------------

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds both the portrait and landscape toolbars; onResume decides which one is
		// visible.
		setContentView(R.layout.mawaqif_eservices);

		// -------------- GoogleAnalytics
		// Start------------------------------------
		mGaInstance = GoogleAnalytics.getInstance(this);

		// Fetched once per activity instance; onStart reports the screen through it each time the
		// activity becomes visible.
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");

		// -------------- GoogleAnalytics
		// End------------------------------------

		btn_mes_home = (Button) findViewById(R.id.btn_mes_home);
		btn_mes_link = (Button) findViewById(R.id.btn_mes_link);
		btn_mes_msg = (Button) findViewById(R.id.btn_mes_msg);
		btn_mes_quest = (Button) findViewById(R.id.btn_mes_quest);
		btn_mes_settings = (Button) findViewById(R.id.btn_mes_settings);
		btn_mes_searchMain = (Button) findViewById(R.id.btn_mes_searchMain);
		btn_mes_back = (Button) findViewById(R.id.btn_mes_back);

		wv_mes_header = (WebView) findViewById(R.id.wv_mes_header);
		// Clearing cache, content and history leaves the header blank until onResume loads the
		// title HTML.
		wv_mes_header.clearCache(true);
		wv_mes_header.clearView();
		wv_mes_header.clearHistory();

		btnGo_searchbar_mes = (Button) findViewById(R.id.btnGo_searchbar_mes);
		etKey_searchbar_mes = (EditText) findViewById(R.id.etKey_searchbar_mes);

		btn_mes_lang = (Button) findViewById(R.id.btn_mes_lang);

		btn_mes_searchMain_land = (Button) findViewById(R.id.btn_mes_searchMain_land);
		btn_mes_back_land = (Button) findViewById(R.id.btn_mes_back_land);
		btn_mes_lang_land = (Button) findViewById(R.id.btn_mes_lang_land);

		wv_mes_header_land = (WebView) findViewById(R.id.wv_mes_header_land);
		// JavaScript is enabled only on the landscape header; the portrait header keeps the
		// WebView default settings.
		wv_mes_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mes_header_land.clearCache(true);
		wv_mes_header_land.clearView();
		wv_mes_header_land.clearHistory();
		rlv_mes_searchbar = (RelativeLayout) findViewById(R.id.rlv_mes_searchbar);
		rlv_mes_top = (RelativeLayout) findViewById(R.id.rlv_mes_top);

		rlv_mes_top_land = (RelativeLayout) findViewById(R.id.rlv_mes_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		// The inflater built from this activity's context replaces the application-context one and
		// is the one row() uses.
		linf = LayoutInflater.from(this);

		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mes);
		// Starts with an empty list; rows appear only after a fetch completes.
		rr.removeAllViews();

		// Built with the application context, so the loader does not hold a reference to this
		// activity.
		imageLoader = new ImageLoader(getApplicationContext());

		// Each button is routed to onClick below; the landscape buttons get the same listener so
		// both layouts behave alike.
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

	/**
	 * Redraws the whole screen on every resume: empties the list, chooses the toolbar from the
	 * display size, applies language art and header text, then starts a fetch if none is running.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without this, returning from another screen would add a second copy of every row to the
		// old ones.
		rr.removeAllViews();
		
		
        Display getOrient = getWindowManager().getDefaultDisplay();
        // Width smaller than height counts as portrait; a square display, with equal width and
        // height, falls into the landscape branch.
        if(getOrient.getWidth()<getOrient.getHeight())
        {
        	 rlv_mes_top_land.setVisibility(View.GONE);
		        rlv_mes_searchbar.setVisibility(View.VISIBLE);
		        rlv_mes_top.setVisibility(View.VISIBLE);
		        
        	// In Arabic mode the back and Go buttons use Arabic art, while the language button
        	// shows the English icon because tapping it switches to English.
        	if (Share.arabicMODE) { btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
        							btn_mes_lang.setBackgroundResource(R.drawable.language_en);
		        					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
			
				// Titles longer than 12 characters are wrapped in a marquee: a 13-character title
				// scrolls, a 12-character one stays still. Arabic text scrolls right, English
				// scrolls left.
				if (Share.pub_trans_ar.length() > 12) {
					
					// getDimension returns a float already scaled to pixels, so its decimal string
					// form is written into the FONT size attribute. The title is inserted without
					// escaping.
					wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
					
					} 
				else 
				{
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
				}

			// A transparent background lets the toolbar behind the web view show through.
			wv_mes_header.setBackgroundColor(0x00000000);
		} else {
			btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
			btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
			btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				
			// Same 12-character rule as the Arabic branch, with the marquee moving left.
			if (Share.pub_trans_en.length() > 12) {
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
			} 
			else 
			{
				
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
			} 
			wv_mes_header.setBackgroundColor(0x00000000);
		}
        }
        else
        {
        	 // Landscape branch: hides both portrait bars and shows the landscape toolbar, then
        	 // fills wv_mes_header_land the same way the portrait branch fills wv_mes_header.
        	 rlv_mes_searchbar.setVisibility(View.GONE);
     		 rlv_mes_top.setVisibility(View.GONE);
     		 rlv_mes_top_land.setVisibility(View.VISIBLE);
     		 
             
             if(Share.arabicMODE)
     		{
     			
             		btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
                 	btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
                    // Go art is updated even though its bar is hidden in landscape, so it is
                    // already correct when the portrait bar returns.
                    btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
    			
     			if (Share.pub_trans_ar.length() > 12)
     			{
     				
     				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
     				
     				} 
     			else 
     			{
     				
     				
     				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
     				}

     			wv_mes_header_land.setBackgroundColor(0x00000000);
     		} else 
     		{
     			btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
                btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
                btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
     			
     			
     			
     			if (Share.pub_trans_en.length() > 12)
     			{
     				
                 wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
     				} 
     			else 
     			{
     				
                 wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
     				} 
     			wv_mes_header_land.setBackgroundColor(0x00000000);
     		}
             
        }
		
		// The bottom navigation buttons are portrait fields, but their art is set whatever the
		// orientation so it matches the language when they are next shown.
		if(Share.arabicMODE)
		{
			btn_mes_home.setBackgroundResource(R.drawable.home_ar);
			btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mes_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);
		}
		else
		{	btn_mes_home.setBackgroundResource(R.drawable.home);
			btn_mes_link.setBackgroundResource(R.drawable.weblink);
			btn_mes_msg.setBackgroundResource(R.drawable.sms);
			btn_mes_quest.setBackgroundResource(R.drawable.quest);
			btn_mes_settings.setBackgroundResource(R.drawable.settings);
		}
		
		// An AsyncTask runs only once, so each resume that finds none running starts a new one and
		// reloads the list in the current language.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");

	}

	// -------------- GoogleAnalytics
	// Start------------------------------------
	public void onStart() {
		// Runs on every start, including returns from screens opened here, so each return is
		// reported again as a view.
		super.onStart();

		mGaTracker.sendView("/Public Transport");

	}

	// -------------- GoogleAnalytics
	// End------------------------------------

	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		/**
		 * Created in onPreExecute and dismissed at the end of onPostExecute; each task instance
		 * has its own dialog.
		 */
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and non-cancelable, with the message in the current language, so the
			// user waits until onPostExecute dismisses it.
			if(Share.arabicMODE) {pd = ProgressDialog.show(PublicTransport.this, "", Share.alert_loading_ar, true, false);}
		       else
		        {pd = ProgressDialog.show(PublicTransport.this, "", Share.alert_loading_en, true, false);}
			pd.show();
		}

		/**
		 * Runs on a worker thread. The language flag is read when the task runs, so the Arabic
		 * query, which adds a language parameter, is fetched if Arabic mode is on at that moment.
		 */
		protected Boolean doInBackground(final String... args) {
			// success is never changed, so the result is false; onPostExecute decides what to show
			// from xml_response.
			Boolean success = false;
			// Reset first so a failed download leaves null instead of the previous response, and
			// onPostExecute then reports a connection problem.
			xml_response = null;
			try {
				parser = new XMLParser();
				if (Share.arabicMODE) {
					
					xml_response = parser.getXmlFromUrl("http://transport.example/androidapp/dotinfo.xml/?id=33&ln=ar");
				} else {
					xml_response = parser.getXmlFromUrl("http://transport.example/androidapp/dotinfo.xml/?id=33");
				}

			} catch (Exception e) {
				// Any exception is only printed; xml_response stays null and the connection alert
				// follows.
				System.out.println("Errorddd : " + e.toString());
			}

			System.out.println("DATA:" + xml_response);
			return success;
		}

		/**
		 * Three outcomes: a null response shows the connection alert; a document with no child
		 * nodes or no item elements shows "No Data found"; otherwise one row is added per item.
		 * Any exception in parsing or row building is logged.
		 */
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				if (xml_response != null) {
					String ItemTAG="item";
					Document doc = parser.getDomElement(xml_response);
					// An empty document gets the same "No Data found" alert as a document without
					// items.
					if(doc.hasChildNodes()) {
					nl = doc.getElementsByTagName(ItemTAG);
					 if(nl.getLength()>0)
					 {
					// Rows are appended in document order of the item elements.
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						// Each item passes the text of its id, title and enclosure children;
						// enclosure is used as the image URL.
						row(XMLParser.getValue(e, "id"), XMLParser.getValue(e, "title"), XMLParser.getValue(e, "enclosure"));
					}
					 }
					 else
						{
						    // Non-cancelable alert, closed only by its OK button.
						    AlertDialog.Builder builder = new AlertDialog.Builder(PublicTransport.this);
				  			builder.setMessage("No Data found")
				  		       .setCancelable(false)
				  		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				  		           public void onClick(DialogInterface dialog, int id) {
				  		                dialog.cancel();                
				  		           }
				  		       });
				  			AlertDialog alert = builder.create();
				  			alert.show();	
						}
					}
					else
					{
					    AlertDialog.Builder builder = new AlertDialog.Builder(PublicTransport.this);
			  			builder.setMessage("No Data found")
			  		       .setCancelable(false)
			  		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  		           public void onClick(DialogInterface dialog, int id) {
			  		                dialog.cancel();                
			  		           }
			  		       });
			  			AlertDialog alert = builder.create();
			  			alert.show();	
					}

				} else {
					 AlertDialog.Builder builder = new AlertDialog.Builder(PublicTransport.this);
			  			builder.setMessage("Check your Internet connection")
			  		       .setCancelable(false)
			  		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  		           public void onClick(DialogInterface dialog, int id) {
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

			// Placed after the try/catch, so the progress dialog is dismissed on all three
			// outcomes, even when parsing throws.
			pd.dismiss();
		}
	}

	/**
	 * Inflates one row, starts its image load, aligns and sets the title, wires its click, then
	 * appends the row and a separator to rr. Rows appear in the order of calls.
	 */
	private void row(final String row_id, final String row_title,String row_image) {
		View v_row = linf.inflate(R.layout.row, null);

		try {
			// Only spaces are encoded, for example "bus map.png" becomes "bus%20map.png". A null
			// image URL throws here; the catch lets the row still be added, but without image or
			// title.
			imageLoader.DisplayImage(row_image.replace(" ", "%20"),(ImageView) v_row.findViewById(R.id.iv_row));
			if (Share.arabicMODE)
						{

							TextView tv_row = (TextView) v_row.findViewById(R.id.tv_row);
							// Arabic titles are right-aligned, English ones left-aligned.
							tv_row.setGravity(Gravity.RIGHT);

						} 
						else
						{
							
							TextView tv_row = (TextView) v_row.findViewById(R.id.tv_row);
							tv_row.setGravity(Gravity.LEFT);
						}
					 ((TextView) v_row.findViewById(R.id.tv_row)).setText(row_title);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener captures row_id and row_title, so each row opens its own entry.
		v_row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The entry with id "120", compared ignoring case, opens PublicTransportSub. Every
				// other id opens Details_Inflate. Both screens receive the ID and TITLE extras and
				// request code 10.
				if(row_id.equalsIgnoreCase("120"))
				{
					// The shared view name is set before the launch.
					Share.sub_viewName="/Public Transport - Bus Transportation";
					Intent new_activity = new Intent(PublicTransport.this, PublicTransportSub.class);
					Bundle b = new Bundle();
					b.putString("ID", row_id);
					b.putString("TITLE", row_title);
					new_activity.putExtras(b);
					startActivityForResult(new_activity, 10);	
				}
				else
				{
				Intent new_activity = new Intent(PublicTransport.this, Details_Inflate.class);
				// The detail view name includes the row title, so each entry is named separately.
				Share.details_viewName="/Public Transport - DetailView("+row_title+")";
				Bundle b = new Bundle();
				b.putString("ID", row_id);
				b.putString("TITLE", row_title);
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				}
			}
		});

		// The row is added before its separator, so each separator sits below its row.
		rr.addView(v_row);

		LinearLayout seprator = new LinearLayout(this);
		seprator.setPadding(5, 0, 5, 0);
		// One pixel tall and as wide as the parent, giving a thin grey line between rows.
		seprator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);

	}


	/**
	 * Dispatches on the clicked view; each branch handles a portrait button and, where one exists,
	 * its landscape twin.
	 */
	@Override
	public void onClick(View v) {

		// Back closes this screen.
		if (v == btn_mes_back || v == btn_mes_back_land) {
			finish();
		} else if (v == btn_mes_searchMain || v == btn_mes_searchMain_land) {

			// The search button toggles both the search panel and its image, tracking the state in
			// searchVisible.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mes)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mes)).setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_mes)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_mes)).setVisibility(View.VISIBLE);
				searchVisible = true;
			}

		}

		else if (v == btn_mes_link) {

			// Opens the mobile website in a browser, on the page for the current language.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://m.transport.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://m.transport.example/eng/home"));
				startActivity(browserIntent);
			}

		}

		else if (v == btn_mes_home) {
			Intent newActivity = new Intent(this, Home.class);
			// REORDER_TO_FRONT brings an existing instance of the target to the front instead of
			// stacking a new one.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		}

		else if (v == btn_mes_quest) {
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		}

		else if (v == btn_mes_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}

		else if (v == btn_mes_msg) {
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		}

		else if (v == btnGo_searchbar_mes) {

			// Only an empty field shows the toast; the text is not trimmed, so a keyword of just
			// spaces is still sent to Search.
			if (etKey_searchbar_mes.getText().toString().length() > 0) {
				Intent new_activity = new Intent(this, Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mes.getText().toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);

				((LinearLayout) findViewById(R.id.lnr_searchbar_mes)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_mes)).setVisibility(View.GONE);
				// Hiding the panel and resetting the flag means the next search tap opens it
				// again.
				searchVisible = false;
			} else
			{
				 Toast.makeText(getApplicationContext(),"Please enter search keyword",Toast.LENGTH_SHORT).show();
			}
				
		}

		else if (v == btn_mes_lang || v == btn_mes_lang_land) {
			// Language toggle: empties the list, flips Share.arabicMODE, redraws the header of the
			// current orientation, resets the navigation art and starts a new fetch.
			rr.removeAllViews();
			
			
			
			Display getOrient = getWindowManager().getDefaultDisplay();
	        // Orientation is judged by display size, the same test onResume uses.
	        if(getOrient.getWidth()<getOrient.getHeight())
	        {
			
			if (Share.arabicMODE) {

				// The flag is kept on Share, not on this activity, so onResume and every fetch
				// read the new language.
				Share.arabicMODE = false;

				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
			
			// Same 12-character marquee rule as onResume, applied to the new language.
			if (Share.pub_trans_en.length() > 12) 
			{
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
				} 
			else 
			{
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
			} 
			wv_mes_header.setBackgroundColor(0x00000000);
			} 
			
			else {
				Share.arabicMODE = true;

				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
			if (Share.pub_trans_ar.length() > 12) {
				
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
			} 
			else
			{
			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
			} 

			wv_mes_header.setBackgroundColor(0x00000000);
			}
	        }
	        else
	        {
	        	// Landscape version of the toggle: the same flip, but it updates the landscape
	        	// buttons and header.
	        	if (Share.arabicMODE) {
					Share.arabicMODE = false;
	                btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
					if (Share.pub_trans_en.length() > 12)
					{
					wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
					} 
					else
					{
					wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
					} 
					wv_mes_header_land.setBackgroundColor(0x00000000);
					} 
					else
					{
						Share.arabicMODE = true;
	                    btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
						btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
						btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
					if (Share.pub_trans_ar.length() > 12) 
					{
					wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
					}
					else 
					{
					wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
					} 

					wv_mes_header_land.setBackgroundColor(0x00000000);
					}
	        }

			// Runs after the flip, so the navigation art matches the new language.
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

			// Started after the flag flip, so doInBackground requests the feed in the new
			// language. It starts without checking whether an earlier fetch is still running.
			fetch = new getXMLDATA().execute("");
		}

	}
	
	/**
	 * Android calls this only when the activity itself handles configuration changes; the activity
	 * is then not recreated, so only the toolbars and header are redrawn and the list rows stay.
	 * Orientations other than landscape and portrait change nothing.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);

	      // In landscape
	      if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
	    	
	    	  // Landscape: hides both portrait bars and shows the landscape toolbar, using
	    	  // newConfig.orientation instead of the display size.
	    	  rlv_mes_searchbar.setVisibility(View.GONE);
	    		 rlv_mes_top.setVisibility(View.GONE);
	    		 rlv_mes_top_land.setVisibility(View.VISIBLE);
	    		 
	            
	            if(Share.arabicMODE)
	    		{
	    			
	            		btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
	                	btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
	            		btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
	    			
	    			// Same title rule as elsewhere: more than 12 characters scroll in a marquee.
	    			if (Share.pub_trans_ar.length() > 12)
	    			{
	    				
	    				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
	    				
	    				} 
	    			else 
	    			{
	    				
	    				
	    				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
	    				}

	    			wv_mes_header_land.setBackgroundColor(0x00000000);
	    		} else 
	    		{
	    			btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
	                btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
	                btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
	    			
	    			
	    			
	    			if (Share.pub_trans_en.length() > 12)
	    			{
	    				
	                wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
	    				} 
	    			else 
	    			{
	    				
	                wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
	    				} 
	    			wv_mes_header_land.setBackgroundColor(0x00000000);
	    		}
	            
		      } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		    	  
		    	 // Portrait: restores both portrait bars and hides the landscape toolbar before
		    	 // refilling the portrait header.
		    	 rlv_mes_top_land.setVisibility(View.GONE);
	 	        rlv_mes_searchbar.setVisibility(View.VISIBLE);
	 	        rlv_mes_top.setVisibility(View.VISIBLE);
	                
	                
	                
	        	if (Share.arabicMODE) { 
	        		btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
	        		btn_mes_lang.setBackgroundResource(R.drawable.language_en);
			        btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				
					// The Arabic title scrolls right once it passes 12 characters.
					if (Share.pub_trans_ar.length() > 12) {
						
						wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+ Share.pub_trans_ar + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
						
						} 
					else 
					{
					wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_ar + "</b></FONT></body></html>","text/html", "UTF-8",null);
					}

				wv_mes_header.setBackgroundColor(0x00000000);
			} else {
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
					
				if (Share.pub_trans_en.length() > 12) {
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+ Share.pub_trans_en + "</b></marquee></FONT></body></html>","text/html", "UTF-8",null);
				} 
				else 
				{
					
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" + getResources().getDimension(R.dimen.tv_topbar_htmlsize) + "\" ><b>"+ Share.pub_trans_en + "</b></FONT></body></html>","text/html", "UTF-8",null);
				} 
				wv_mes_header.setBackgroundColor(0x00000000);
			}	      
	      }
	   }


}

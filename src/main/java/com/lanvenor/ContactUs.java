/*
 * Shows a contact screen whose entries are downloaded as XML and listed as tappable rows, under a
 * header and navigation bar drawn in Arabic or English according to the shared Share.arabicMODE
 * flag. onCreate binds views and listeners once. onResume clears the list, picks the portrait or
 * landscape top bar by comparing screen width and height, sets the language drawables and starts a
 * getXMLDATA task unless the last one is still running. The task downloads into xml_response on a
 * worker thread, then parses it on the UI thread and calls row once per item, which appends a row
 * and a separator to rr. The language button flips Share.arabicMODE, redraws the visible header
 * and buttons, and refetches; onConfigurationChanged redraws the header for a new orientation
 * without touching the list.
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
 * The deprecation suppression covers calls used below such as Display.getWidth/getHeight,
 * WebView.clearView and ProgressDialog.
 */
@SuppressWarnings({ "deprecation" })
public class ContactUs extends Activity implements View.OnClickListener{
	// rlv_mes_top and rlv_mes_searchbar are shown only in portrait and rlv_mes_top_land only in
	// landscape; every layout pass below sets all three together.
	RelativeLayout rlv_mes_top,rlv_mes_searchbar,rlv_mes_top_land;
	// The back, search and language buttons come in portrait and _land pairs, and onClick treats
	// each pair as one action; the nav buttons and the Go button exist once for both orientations.
	Button btn_mes_home,btn_mes_link,btn_mes_msg,btn_mes_quest,btn_mes_settings,btn_mes_searchMain,btn_mes_back,btnGo_searchbar_mes,btn_mes_lang,btn_mes_back_land,btn_mes_searchMain_land,btn_mes_lang_land;
	// wv_mes_header belongs to the portrait bar and wv_mes_header_land to the landscape bar; each
	// one shows the contact title as HTML.
	WebView wv_mes_header,wv_mes_header_land;
	EditText etKey_searchbar_mes;
	// Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
	// null means the download failed.
	String xml_response;
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	// rr is the container that holds every downloaded row and separator; everything that refetches
	// clears it first.
	LinearLayout rr;
	NodeList nl, items_array,page;
	// Replaced at the start of each download and used again in onPostExecute to parse, so it
	// belongs to the latest fetch.
	XMLParser parser;
	LayoutInflater linf;
	ImageLoader imageLoader;
	// Tracks whether the search bar is open; it starts false, the search buttons toggle it and a
	// successful Go resets it.
	boolean searchVisible=false;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	
	// The lint suppression covers setJavaScriptEnabled on the two header WebViews.
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mawaqif_eservices);
		
		
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		
		
		btn_mes_home=(Button)findViewById(R.id.btn_mes_home);
		btn_mes_link=(Button)findViewById(R.id.btn_mes_link);
		btn_mes_msg=(Button)findViewById(R.id.btn_mes_msg);
		btn_mes_quest=(Button)findViewById(R.id.btn_mes_quest);
		btn_mes_settings=(Button)findViewById(R.id.btn_mes_settings);
		btn_mes_searchMain=(Button)findViewById(R.id.btn_mes_searchMain);
		btn_mes_back=(Button)findViewById(R.id.btn_mes_back);
		btn_mes_lang=(Button)findViewById(R.id.btn_mes_lang);
		wv_mes_header=(WebView)findViewById(R.id.wv_mes_header);		
		// Each header WebView has its cache, shown content and history cleared at creation, so it
		// starts empty until onResume loads the title.
		wv_mes_header.getSettings().setJavaScriptEnabled(true);
		wv_mes_header.clearCache(true);
		wv_mes_header.clearView();
		wv_mes_header.clearHistory();
		btn_mes_searchMain_land=(Button)findViewById(R.id.btn_mes_searchMain_land);
		btn_mes_back_land=(Button)findViewById(R.id.btn_mes_back_land);
		btn_mes_lang_land=(Button)findViewById(R.id.btn_mes_lang_land);
		wv_mes_header_land=(WebView)findViewById(R.id.wv_mes_header_land);
		wv_mes_header_land.getSettings().setJavaScriptEnabled(true);
		wv_mes_header_land.clearCache(true);
		wv_mes_header_land.clearView();
		wv_mes_header_land.clearHistory();
		rlv_mes_searchbar=(RelativeLayout)findViewById(R.id.rlv_mes_searchbar);
		rlv_mes_top=(RelativeLayout)findViewById(R.id.rlv_mes_top);
		rlv_mes_top_land=(RelativeLayout)findViewById(R.id.rlv_mes_top_land);
		btnGo_searchbar_mes=(Button)findViewById(R.id.btnGo_searchbar_mes);	
		etKey_searchbar_mes=(EditText)findViewById(R.id.etKey_searchbar_mes);
		linf = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are inflated with this activity-context inflater in row.
		linf = LayoutInflater.from(this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_mes);
		// Any children that the layout itself put in the row container are removed, so only
		// downloaded rows appear.
		rr.removeAllViews();
		// Marks the message tab as the current one; onResume sets the same button again with its
		// language-specific drawable.
		btn_mes_msg.setBackgroundResource(R.drawable.sms1);
		imageLoader=new ImageLoader(getApplicationContext());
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
	// Runs on first display and on every return, for example after a child screen, and redraws
	// everything that depends on language or orientation.
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume runs a fetch, new or still running, that adds all rows. Clearing first keeps the rows from
		// being listed twice.
		rr.removeAllViews();
		Display getOrient = getWindowManager().getDefaultDisplay();
	    // Portrait is taken as width strictly less than height: 480x800 takes this branch, while
	    // 800x480 or a square 600x600 takes the landscape branch.
	    if(getOrient.getWidth() < getOrient.getHeight()){
	    	rlv_mes_top_land.setVisibility(View.GONE);
	    	rlv_mes_searchbar.setVisibility(View.VISIBLE);
	    	rlv_mes_top.setVisibility(View.VISIBLE);
	    	// In Arabic mode the back, language and Go buttons get the _ar drawables, and the
	    	// language button shows the English icon, since pressing it switches to English.
	    	if(Share.arabicMODE){
				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				// Titles longer than 12 characters go inside a marquee that scrolls right, for
				// Arabic text; a title of exactly 12 characters is shown bold and still.
				if(Share.contact_ar.length()>12){
				// getDimension returns a float, so the font size attribute is written with a
				// decimal point; the HTML is loaded with a null base URL as UTF-8.
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}	
				wv_mes_header.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else{
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				// The English title follows the same 12-character rule, but its marquee scrolls
				// left.
				if(Share.contact_en.length()>12){
					wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" + Share.contact_en + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
					wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}					
				wv_mes_header.setBackgroundColor(Color.TRANSPARENT);
			}
	       
	    }
	    else{
	    	// The landscape branch hides the portrait top bar and the search bar together, so
	    	// search is reachable only in portrait.
	    	rlv_mes_searchbar.setVisibility(View.GONE);
	    	rlv_mes_top.setVisibility(View.GONE);
	    	rlv_mes_top_land.setVisibility(View.VISIBLE);
	    	
	    	if(Share.arabicMODE){
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
				// The Go button is shared by both orientations, so it is re-skinned here as well,
				// even though its search bar is hidden.
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.contact_ar.length()>12){
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}			
				wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else{
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.contact_en.length()>12){
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" + Share.contact_en + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}					
				wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
	    }		
		
	    // The bottom navigation buttons do not depend on orientation, so they are set once after
	    // either branch.
	    if(Share.arabicMODE){			
			btn_mes_home.setBackgroundResource(R.drawable.home_ar);			
			btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_mes_msg.setBackgroundResource(R.drawable.sms_ar1);
			btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);
						
		}
		else{			
			btn_mes_home.setBackgroundResource(R.drawable.home);
			btn_mes_link.setBackgroundResource(R.drawable.weblink);
			btn_mes_msg.setBackgroundResource(R.drawable.sms1);
			btn_mes_quest.setBackgroundResource(R.drawable.quest);
			btn_mes_settings.setBackgroundResource(R.drawable.settings);			
		}
	    // The list is rebuilt from the network on every resume that finds no fetch still running,
	    // after the language-dependent views are set.
	    if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
	    	fetch = new getXMLDATA().execute("");
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Sent on every start, so a return from a child activity records another view of this
	    // screen.
	    mGaTracker.sendView("/Contact Us");
	}
	
	// Loads the contact list: a blocking progress dialog is shown on the UI thread, the download
	// runs off it, and parsing plus row building run back on the UI thread.
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Share.arabicMODE) {
				// The final false makes the dialog non-cancelable, so the screen stays blocked
				// until onPostExecute dismisses it.
				pd = ProgressDialog.show(ContactUs.this, "", Share.alert_loading_ar, true, false);
			} else {
				pd = ProgressDialog.show(ContactUs.this, "", Share.alert_loading_en, true, false);
			}
			
			pd.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean success=false;
			// Reset before the request, so a thrown download leaves null, which onPostExecute
			// reports as a connection problem rather than showing the previous response.
			xml_response=null;
			try {
				parser=new XMLParser();
				// The language is read from Share.arabicMODE at run time, so a fetch started just
				// after the language toggle asks for the new language through the ln=ar parameter.
				if (Share.arabicMODE){
					xml_response=parser.getXmlFromUrl("http://content.portal.example/androidapp/info.xml/?id=179&ln=ar");
				}
				else{
					xml_response=parser.getXmlFromUrl("http://content.portal.example/androidapp/info.xml/?id=179");
				}
			}
			catch(Exception e){
				//no response
				System.out.println("Errorddd : "+e.toString());
			}
			System.out.println("DATA:"+xml_response);
			// The returned flag is never set to true here; onPostExecute decides what to show by
			// xml_response instead.
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success){
			super.onPostExecute(success);
			// Any exception in parsing or row building is logged, no alert is shown, and control
			// still reaches the dismiss below.
			try{
				if(xml_response!=null){
					Document doc=parser.getDomElement(xml_response);
					if(doc.hasChildNodes()){
						// Only the first subitems element is read; if there is none, item(0) is
						// null and the next lookup throws into the catch, leaving the list empty.
						nl = doc.getElementsByTagName("subitems");
						Node FPN = (Node) nl.item(0);
		    			Element token = (Element) FPN;
		    			// getElementsByTagName searches all descendants, so item elements nested
		    			// at any depth under that first subitems are included, in document order.
		    			NodeList oNameList1 = token.getElementsByTagName("item");
		    			if (oNameList1.getLength()>0) {
							for (int i = 0; i < oNameList1.getLength(); i++) {
								Element e = (Element) oNameList1.item(i);
								// Each item's id, title and enclosure values become one row, with
								// the enclosure used as its image address.
								row( XMLParser.getValue(e, "id" ),XMLParser.getValue(e, "title" ) , XMLParser.getValue(e, "enclosure" ));
							}
						} else {
							// Reached when the subitems element has no item descendants; the
							// message is in English in both language modes.
							AlertDialog.Builder builder = new AlertDialog.Builder(ContactUs.this);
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
					else{
						// Reached when the parsed document has no child nodes at all.
						AlertDialog.Builder builder = new AlertDialog.Builder(ContactUs.this);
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
				else{
					// Reached when the download threw, because xml_response was left null.
					AlertDialog.Builder builder = new AlertDialog.Builder(ContactUs.this);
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
			}
			catch(Exception e){
				e.printStackTrace();
				Log.e("Error", e.toString());
			}
			// Outside the try, so the progress dialog closes on every path through onPostExecute,
			// including a parse failure.
			pd.dismiss();
		}
	}
	
	// Appends one tappable row and a one-pixel separator to rr; rows appear in call order, so the
	// list follows the XML order.
	private void row(final String row_id, final String row_title, String row_image){
		
		View v = linf.inflate(R.layout.row, null);	
		try{			
			// Spaces in the image address become %20, so "a b.png" is requested as "a%20b.png"; if
			// this or the text setup throws, the row is still added and clickable, possibly
			// without a title.
			imageLoader.DisplayImage(row_image.replace(" ", "%20"), (ImageView) v.findViewById(R.id.iv_row));
			// Arabic titles are right-aligned and English titles left-aligned.
			if(Share.arabicMODE){
			((TextView)v.findViewById(R.id.tv_row)).setGravity(Gravity.RIGHT);
			}
			else{
			((TextView)v.findViewById(R.id.tv_row)).setGravity(Gravity.LEFT);		
			}
			((TextView)v.findViewById(R.id.tv_row)).setText(row_title);					
		}
		catch(Exception e){
			e.printStackTrace();			
		}
		v.setOnClickListener(new View.OnClickListener(){	
		@Override
			public void onClick(View v) {
				Intent new_activity = new Intent(ContactUs.this, Details_Inflate.class);				
				// The shared view name is built from the row title: a title of "Call Centre" gives
				// "/Contact Us - DetailView(Call Centre)".
				Share.details_viewName="/Contact Us - DetailView("+row_title+")";
				Bundle b=new Bundle();
				// The detail screen receives the item's id under "ID" and its title under "TITLE".
				b.putString("ID", row_id);
				b.putString("TITLE", row_title);
				new_activity.putExtras(b); 
				// The shared contactus_selected flag is raised before the detail screen starts.
				Share.contactus_selected=true;
				startActivityForResult(new_activity, 10);		
			}					
		});
		rr.addView(v);
		LinearLayout seprator=new LinearLayout(ContactUs.this);
		seprator.setPadding(5, 0, 5, 0);
		// The separator fills the width and is 1 pixel tall; its dark grey background is all that
		// shows.
		seprator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		seprator.setBackgroundColor(Color.parseColor("#555555"));
		rr.addView(seprator);
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields, so each portrait and landscape
		// pair shares one branch.
		if(v==btn_mes_back || v==btn_mes_back_land){
			finish();		
		}
		else if(v==btn_mes_searchMain || v==btn_mes_searchMain_land){
			// Toggles both the search bar layout and its image together and keeps searchVisible in
			// step with them.
			if(searchVisible){
				((LinearLayout)findViewById(R.id.lnr_searchbar_mes)).setVisibility(LinearLayout.GONE);
				((ImageView)findViewById(R.id.iv_searchbar_mes)).setVisibility(ImageView.GONE);
				searchVisible=false;
			}
			else{
				((LinearLayout)findViewById(R.id.lnr_searchbar_mes)).setVisibility(LinearLayout.VISIBLE);
				((ImageView)findViewById(R.id.iv_searchbar_mes)).setVisibility(ImageView.VISIBLE);
				searchVisible=true;
			}
		}
		else if(v==btn_mes_link){
			// Opens the portal's mobile home page in the browser, with the Arabic or English path
			// chosen by the current mode.
			if(Share.arabicMODE){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			}
			else{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		}
		else if(v==btn_mes_quest){
			Intent newActivity = new Intent(this, FAQ.class); 
			// REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
			// stacking a new one; the same holds for Settings and Home below.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		
		}
		else if(v==btn_mes_settings){
			Intent newActivity = new Intent(this, Settings.class); 
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10); 
		}
		else if(v==btn_mes_home){
			Intent newActivity = new Intent(this, Home.class); 
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10); 
		}		
		else if(v==btnGo_searchbar_mes){									
			// Only an empty box is refused; the length check does not trim, so a keyword of two
			// spaces has length 2 and still starts a search.
			if(etKey_searchbar_mes.getText().toString().length()>0){
				Intent new_activity = new Intent(ContactUs.this, Search.class);
				Bundle b=new Bundle();
				b.putString("KEYWORD", etKey_searchbar_mes.getText().toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				((LinearLayout)findViewById(R.id.lnr_searchbar_mes)).setVisibility(LinearLayout.GONE);
				((ImageView)findViewById(R.id.iv_searchbar_mes)).setVisibility(ImageView.GONE);
				searchVisible=false;
			}
			else{
				Toast.makeText(getApplicationContext(), "Please enter search keyword", Toast.LENGTH_SHORT).show();
			}								
		}
		else if(v==btn_mes_lang || v==btn_mes_lang_land){
			// Cleared first because the refetch below adds a full list in the new language.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
		    // Uses the same width-versus-height test as onResume, and redraws only the header and
		    // buttons of the bar that is visible now.
		    if(getOrient.getWidth() < getOrient.getHeight()){
		    	if(Share.arabicMODE){
		    		// The flag is flipped here; English drawables and title are then drawn, with
		    		// the scrolling marquee used only past 12 characters.
		    		Share.arabicMODE=false;
		    		btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
		    		btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
		    		btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
		    		if(Share.contact_en.length()>12){
		    		wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" +Share.contact_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		    		}
		    		else{
		    		wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
		    		}
		    		wv_mes_header.setBackgroundColor(Color.TRANSPARENT);
		    	}
		    	else{
		    		// Switching to Arabic mirrors the English branch, using _ar drawables and a
		    		// right-scrolling marquee.
		    		Share.arabicMODE=true;
		    		btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
		    		btn_mes_lang.setBackgroundResource(R.drawable.language_en);
		    		btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
		    		if(Share.contact_ar.length()>12){
		    		wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
		    		}
		    		else{
		    		wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
		    		}	
		    		wv_mes_header.setBackgroundColor(Color.TRANSPARENT);								
		    	}	
		       
		    }
		    else{
		    	// Same toggle for the landscape bar; the portrait bar is redrawn later by onResume
		    	// or onConfigurationChanged when it comes into view.
		    	if(Share.arabicMODE){
		    		Share.arabicMODE=false;
		    		btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
		    		btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
		    		btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
		    		if(Share.contact_en.length()>12){
		    		wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" +Share.contact_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
		    		}
		    		else{
		    		wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
		    		}
		    		wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
		    	}
		    	else{
		    		Share.arabicMODE=true;
		    		btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
		    		btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
		    		btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
		    		if(Share.contact_ar.length()>12){
		    		wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
		    		}
		    		else{
		    		wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
		    		}	
		    		wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
		    	}
		    }				
		    
		    // The nav buttons follow the flag just flipped above.
		    if(Share.arabicMODE){			
				btn_mes_home.setBackgroundResource(R.drawable.home_ar);			
				btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);
				btn_mes_msg.setBackgroundResource(R.drawable.sms_ar1);
				btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);
							
			}
			else{			
				btn_mes_home.setBackgroundResource(R.drawable.home);
				btn_mes_link.setBackgroundResource(R.drawable.weblink);
				btn_mes_msg.setBackgroundResource(R.drawable.sms1);
				btn_mes_quest.setBackgroundResource(R.drawable.quest);
				btn_mes_settings.setBackgroundResource(R.drawable.settings);			
			}		
			// Started without the running-fetch check that onResume applies; storing it in fetch
			// makes the next onResume wait for this one.
			fetch = new getXMLDATA().execute("");
		}
		
	}
	
	 @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Orientation comes from the new configuration here rather than from display size; values
	    // other than landscape or portrait change nothing.
	    if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
	    	rlv_mes_searchbar.setVisibility(View.GONE);
	    	rlv_mes_top.setVisibility(View.GONE);
	    	rlv_mes_top_land.setVisibility(View.VISIBLE);
	    	if(Share.arabicMODE){
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_en);
				// The shared Go button is re-skinned for the current language, just as in
				// onResume.
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				// The landscape header uses the same 12-character marquee rule and scroll
				// directions as onResume.
				if(Share.contact_ar.length()>12){
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}			
				wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else{
				btn_mes_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.contact_en.length()>12){
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" + Share.contact_en + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}					
				wv_mes_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
	    }
	    else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){	     	
	    	// Returning to portrait shows the search bar again, with its open or closed state
	    	// still tracked by searchVisible.
	    	rlv_mes_top_land.setVisibility(View.GONE);
	    	rlv_mes_searchbar.setVisibility(View.VISIBLE);
	    	rlv_mes_top.setVisibility(View.VISIBLE);
	    	if(Share.arabicMODE){
				btn_mes_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				// The portrait header is redrawn from the current flag, so a language toggle made
				// in landscape is shown here too.
				if(Share.contact_ar.length()>12){
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>" + Share.contact_ar + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}			
				wv_mes_header.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else{
				btn_mes_back.setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.contact_en.length()>12){
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\"" +getResources().getDimension(R.dimen.tv_topbar_htmlsize)+ "\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>" + Share.contact_en + "</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);							
				}
				else{
				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>" +Share.contact_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);							
				}				
				wv_mes_header.setBackgroundColor(Color.TRANSPARENT);
			}     
	    	
	    }
	 }
	
}

/*
 * Shows a list of e-service entries fetched as XML and opens each entry's link in a web-view
 * screen. onCreate binds the views; onResume, onConfigurationChanged and the language button
 * choose the portrait or landscape top bar by orientation, then skin the buttons and an HTML title
 * strip from the Share language flag and strings. The getXMLDATA task downloads the XML into
 * xml_response on a worker thread. Back on the UI thread it parses the items and calls row once
 * per item to append a clickable row and a separator to rr. Switching language flips
 * Share.arabicMODE, clears the list and starts a new fetch, so the rows are rebuilt in the new
 * language.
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
 * Registers itself as the click listener for every button. onClick tells the buttons apart by
 * reference, so each portrait button and its landscape twin share one branch.
 */
public class MawaqifEServices extends Activity implements View.OnClickListener {

	 /**
	  * Created in onCreate; row uses it to load each item's enclosure value into the row's
	  * ImageView.
	  */
	 ImageLoader imageLoader;
	 LayoutInflater linf;
	 /**
	  * rlv_mes_top and rlv_mes_searchbar are shown in portrait, and rlv_mes_top_land in landscape.
	  * Each orientation branch sets all three, so only one bar set is visible.
	  */
	 RelativeLayout rlv_mes_searchbar,rlv_mes_top,rlv_mes_top_land;
	 /**
	  * Holds the item rows and their separators. Each rebuild clears it first; otherwise a refetch
	  * would append a second copy of the list.
	  */
	 LinearLayout rr;
	 /**
	  * Tracks whether the search panel (lnr_searchbar_mes plus iv_searchbar_mes) is showing. It
	  * starts false, so the first tap on a search button opens the panel. A submitted search
	  * resets it.
	  */
	 boolean searchVisible = false;
	 /**
	  * Fields ending in _land belong to the landscape top bar. The others sit in the portrait bar
	  * or the bottom bar, which both orientations share.
	  */
	 Button btn_mes_back,btn_mes_back_land;
	 Button btn_mes_home;
	 Button btn_mes_link;
	 Button btn_mes_msg;
	 Button btn_mes_quest;
	 Button btn_mes_settings;
	 Button btn_mes_searchMain,btn_mes_searchMain_land;
	 Button btn_mes_lang,btn_mes_lang_land;
	 /**
	  * The search field and its go button are single views, not per-orientation pairs, so every
	  * branch re-skins the same go button.
	  */
	 Button btnGo_searchbar_mes;
	 EditText etKey_searchbar_mes;
	 /**
	  * These WebViews render the page title as inline HTML, scrolling it when it is long.
	  */
	 WebView wv_mes_header, wv_mes_header_land;
	 
	 /**
	  * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
	  * A null value at that point means the download failed.
	  */
	 String xml_response;
	 /** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	 AsyncTask<String, Void, Boolean> fetch;
	 /**
	  * A new parser is created for each fetch in doInBackground, and onPostExecute reuses it to
	  * build the DOM from xml_response.
	  */
	 XMLParser parser;
	 /**
	  * Holds the item elements of the most recently parsed response, one per row.
	  */
	 NodeList nl;
	 NodeList page;
	 
	 /**
	  * The analytics instance and tracker are obtained once in onCreate. The tracker is used in
	  * onStart.
	  */
	 private GoogleAnalytics mGaInstance;
	 private Tracker mGaTracker;
	 
	/**
	 * Binds every view and listener but starts no fetch; onResume, which always follows onCreate,
	 * does that. setContentView must run first, or every findViewById below would return null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mawaqif_eservices);
		
		// Get the GA tracker.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		
		btn_mes_home=	(Button)findViewById(R.id.btn_mes_home);       
		btn_mes_link=	(Button)findViewById(R.id.btn_mes_link);       
		btn_mes_msg=		(Button)findViewById(R.id.btn_mes_msg);         
		btn_mes_quest=	(Button)findViewById(R.id.btn_mes_quest);       
		btn_mes_settings=(Button)findViewById(R.id.btn_mes_settings);   
		btn_mes_searchMain = (Button) findViewById(R.id.btn_mes_searchMain);
		btn_mes_back = (Button) findViewById(R.id.btn_mes_back);
		btn_mes_lang = (Button) findViewById(R.id.btn_mes_lang);
		wv_mes_header = (WebView) findViewById(R.id.wv_mes_header);
		 
		// Clears any cached content, drawn view and history, so the header starts blank until
		// onResume loads the title HTML.
		wv_mes_header.clearCache(true);  
		wv_mes_header.clearView();  
		wv_mes_header.clearHistory(); 
	        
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
		 btnGo_searchbar_mes = (Button) findViewById(R.id.btnGo_searchbar_mes);
		 etKey_searchbar_mes = (EditText) findViewById(R.id.etKey_searchbar_mes);
		 
		 linf = (LayoutInflater) getApplicationContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		 linf = LayoutInflater.from(this); 
		 
		 // Starts the list container empty before any rows are added.
		 rr = (LinearLayout) findViewById(R.id.lnr_inflater_mes);
		 rr.removeAllViews();
		 
		 // The loader is given the application context rather than the activity.
		 imageLoader = new ImageLoader(getApplicationContext());
		 
			// All buttons funnel into onClick, including the landscape twins wired just below.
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
	 * Runs after onCreate and again whenever this screen returns to the foreground, for example
	 * after a child activity started from a row or from the bottom bar closes. Each time it clears
	 * the list, re-selects the bar for the current orientation, re-skins for the current language
	 * and refetches. The refetch is skipped if a fetch is still running.
	 */
	@Override
	protected void onResume() 
	{
	  super.onResume();
	  // Cleared here because the fetch below re-adds every row. Without this, each resume would
	  // duplicate the list.
	  rr.removeAllViews();
	  	
	  	Display getOrient = getWindowManager().getDefaultDisplay();   
	  	 // Portrait is decided by width < height, not by the configuration value. For example,
	  	 // 480x800 takes the portrait branch and 800x480 takes the landscape branch. A square
	  	 // display (equal sides) also falls into the landscape branch.
	  	 if(getOrient.getWidth()<getOrient.getHeight())
	  	 {
	  		 //vertically
	  		rlv_mes_top_land.setVisibility(View.GONE);
	  		rlv_mes_searchbar.setVisibility(View.VISIBLE);
	  		rlv_mes_top.setVisibility(View.VISIBLE);
	  		
			// In Arabic mode the back and go buttons use the _ar drawables, and the language
			// button shows the English icon, the language a tap would switch to. English mode
			// mirrors this.
			if (Share.arabicMODE == true) 
			{
				btn_mes_back .setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang .setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				// A title longer than 12 characters is wrapped in a marquee, which scrolls right
				// for Arabic. Anything of 12 or fewer is shown as static bold text. So a
				// 13-character title scrolls and a 12-character one does not. The font size
				// attribute is the float that getDimension returns, in pixels.
				if(Share.mawaqif_ar.length()>12)
	     	   			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);										
	     	   			else
	     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);    	   			
	     	   		// 0 is fully transparent ARGB, so the bar's own background shows behind the
	     	   		// title HTML.
	     	   		wv_mes_header.setBackgroundColor(0);
			}
			else
			{  
				btn_mes_back .setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang .setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);				
				// The English title scrolls left when longer than 12 characters, mirroring the
				// Arabic branch.
				if(Share.mawaqif_en.length()>12)
	     	   			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);					
	     	   			else
	     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);				
	     	   		  wv_mes_header.setBackgroundColor(0);	  
			}
	  	 }
	 		else
	 		{
	 			// Landscape branch: hides both portrait bars and skins only the _land buttons and
	 			// header. btnGo_searchbar_mes is still re-skinned because it is shared.
	 			rlv_mes_searchbar.setVisibility(View.GONE);
	 			rlv_mes_top.setVisibility(View.GONE);
	 			rlv_mes_top_land.setVisibility(View.VISIBLE);
	 			
	 			//landscape
			if (Share.arabicMODE == true) 
			{
				btn_mes_back_land .setBackgroundResource(R.drawable.btnback_ar);
				btn_mes_lang_land .setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.mawaqif_ar.length()>12)
	     	   			wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);										
	     	   			else
	     	   				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);    	   			
	     	   		wv_mes_header_land.setBackgroundColor(0);
			}
			else
			{  
				btn_mes_back_land .setBackgroundResource(R.drawable.btnback_en);
				btn_mes_lang_land .setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);				
				if(Share.mawaqif_en.length()>12)
	     	   			wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);					
	     	   			else
	     	   				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);				
	     	   		  wv_mes_header_land.setBackgroundColor(0);	  
			} 			
	 		}


	 	// The bottom-bar buttons exist once, for both orientations, so they are skinned by
	 	// language alone, outside the orientation branches.
	 	if (Share.arabicMODE == true) 
		{
			 btn_mes_home.setBackgroundResource(R.drawable.home_ar);  
			 btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);   
			 btn_mes_msg.setBackgroundResource(R.drawable.sms_ar);  
			 btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);  
			 btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);  	     	   			
		}
		else
		{   
			btn_mes_home.setBackgroundResource(R.drawable.home);  
			 btn_mes_link.setBackgroundResource(R.drawable.weblink);   
			 btn_mes_msg.setBackgroundResource(R.drawable.sms);  
			 btn_mes_quest.setBackgroundResource(R.drawable.quest);  
			 btn_mes_settings.setBackgroundResource(R.drawable.settings);  
		}
	 	
	 	// A null fetch means this is the first resume. FINISHED means the previous task's
	 	// onPostExecute has completed. PENDING or RUNNING skips the new fetch.
	 	if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
	 		fetch = new getXMLDATA().execute("");//load the e-services list
	}
	
	/**
	 * Sends a screen view each time the activity becomes visible, which includes returning from
	 * the web-view and bottom-bar screens.
	 */
	@Override
       public void onStart() 
       {
              super.onStart();   
              mGaTracker.sendView("/Mawaqif e-Services");
        }
	
	/**
	 * Builds one list entry from an item's title, image address and link, and appends it to rr
	 * with a separator beneath. It is called only from onPostExecute, on the UI thread, once per
	 * item in document order. Tapping the entry opens WEBview with that item's title and link.
	 */
	private void row(final String row_title,String row_image,final String row_link)
	{
		 View v = linf.inflate(R.layout.row, null); 								
       	  // A failure while filling the image or title is printed and ignored. The view is still
       	  // added below, possibly without its image or text.
       	  try 
       	  {
     		imageLoader.DisplayImage(row_image, ((ImageView)v.findViewById(R.id.iv_row)));    
			// Arabic titles align right and English titles align left, matching the reading
			// direction.
			if (Share.arabicMODE == true) {
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.tv_row)).setGravity(Gravity.LEFT);
			}
     		((TextView)v.findViewById(R.id.tv_row)).setText(row_title);  	       	    
           } 
       	  catch (Exception e) 
       	  {
              	      e.printStackTrace();
                 }
       	  
       	// row_title and row_link are final so this listener can capture them. They reach WEBview
       	// through the static Share fields rather than intent extras, so these assignments must
       	// happen before startActivityForResult.
       	v.setOnClickListener(new View.OnClickListener() 
       	{
			   public void onClick(View v) 
			   {	
				  Share.webview_header=row_title;
				  Share.webview_link=row_link; 

				  Share.web_viewName ="/Mawaqif e-Services - WebView";
				  Intent newActivity = new Intent(MawaqifEServices.this, WEBview.class);  
				  startActivityForResult(newActivity, 10); 
			   }
			});  		
      	  // The row goes in first and its separator second, so n items leave 2n children in rr.
      	  // For example, 3 items leave 6.
      	  rr.addView(v);
      	  
        	   // The separator is a full-width view whose layout params set its height to 1 pixel,
        	   // filled with #555555.
        	   LinearLayout seprator =new LinearLayout(MawaqifEServices.this); 
        	   seprator.setPadding(5,0,5,0);// in pixels (left, top, right, bottom)
  			   ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
  			   seprator.setLayoutParams(params2);
  			   seprator.setBackgroundColor(Color.parseColor("#555555"));
  			   rr.addView(seprator);
	}
	
	/**
	 * Dispatches by reference to the pressed button, and at most one branch runs. Views not listed
	 * here fall through and do nothing.
	 */
	public void onClick(View v) 
	{
		if (v == btn_mes_back || v == btn_mes_back_land)
      	{
      		finish();
      	}
		else if (v == btn_mes_searchMain || v == btn_mes_searchMain_land) {
			// Toggles the search panel and keeps searchVisible in step, so the next tap does the
			// opposite.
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
		}
		else if (v == btn_mes_link) {
			// Opens the portal's mobile home page in an external browser, choosing the Arabic or
			// English page by the current language flag.
			if (Share.arabicMODE == true) 
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/arabic/home"));
				startActivity(browserIntent);
			}  						
			else
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/eng/home"));
				startActivity(browserIntent);
			}
		}
		else if (v == btn_mes_home)
		{
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Home instance in this task to the
			// front instead of stacking a new one. FAQ, Settings and ContactUs below are opened
			// the same way.
			Intent newActivity = new Intent(MawaqifEServices.this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if (v == btn_mes_quest) 
		{
			Intent newActivity = new Intent(MawaqifEServices.this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if (v == btn_mes_settings) 
		{
			Intent newActivity = new Intent(MawaqifEServices.this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if (v == btn_mes_msg) 
		{
			Intent newActivity = new Intent(MawaqifEServices.this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if (v == btnGo_searchbar_mes) 
		{
			// Only an empty field is rejected; there is no trimming. A single space, with length
			// 1, still opens Search.
			if(etKey_searchbar_mes.getText().toString().length()>0)
			{
	               Intent new_activity=new Intent(MawaqifEServices.this, Search.class);  
	               Bundle b=new Bundle();   
	               // The keyword travels to Search as the "KEYWORD" string extra.
	               b.putString("KEYWORD",etKey_searchbar_mes.getText().toString());
	               new_activity.putExtras(b);
	               startActivityForResult(new_activity,10);
	               
	               ((LinearLayout)findViewById(R.id.lnr_searchbar_mes)).setVisibility(View.GONE);
	               ((ImageView)findViewById(R.id.iv_searchbar_mes)).setVisibility(View.GONE);
	               searchVisible=false;
			}
		    else
		    {
		    	Toast.makeText(getApplicationContext(), "Please enter search keyword", Toast.LENGTH_SHORT).show();
		    }
		}
	 	else if (v == btn_mes_lang || v == btn_mes_lang_land) 
		{
			// The list is cleared at once because its rows are in the old language. The new fetch
			// at the end refills it.
			rr.removeAllViews();
			
			Display getOrient = getWindowManager().getDefaultDisplay();
			// Only the bar for the current orientation is re-skinned here. The hidden one is
			// refreshed by onConfigurationChanged or onResume when it becomes visible.
			if(getOrient.getWidth()<getOrient.getHeight())
			{
				if (Share.arabicMODE == true) 
	  			{
	  				// The flag flips before the fetch below starts, so doInBackground reads the
	  				// new value and requests the matching language.
	  				Share.arabicMODE = false;
					btn_mes_back .setBackgroundResource(R.drawable.btnback_en);
					btn_mes_lang .setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);	
					
					if(Share.mawaqif_en.length()>12)
		     	   			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);					
		     	   			else
		     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);				
		     	   			wv_mes_header.setBackgroundColor(0);
	  			}
	  			else
	  			{
	  				Share.arabicMODE = true;
					btn_mes_back .setBackgroundResource(R.drawable.btnback_ar);
					btn_mes_lang .setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);										
					if(Share.mawaqif_ar.length()>12)
			     			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);									
	     	   			else
	     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);    	   			
	     	   			wv_mes_header.setBackgroundColor(0);
	  			}					
			}else
			{ 			
				if (Share.arabicMODE == true) 
            	{   
                       Share.arabicMODE = false;       
                       btn_mes_back_land .setBackgroundResource(R.drawable.btnback_en);
                       btn_mes_lang_land .setBackgroundResource(R.drawable.language_ar);
                       btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);              
                       if(Share.mawaqif_en.length()>12)
                              wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);             				
                       else
                              wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);                   				                              
                       wv_mes_header_land.setBackgroundColor(0);              
            } 
            else
            {  
                       Share.arabicMODE = true;       
                       btn_mes_back_land .setBackgroundResource(R.drawable.btnback_ar);
                       btn_mes_lang_land .setBackgroundResource(R.drawable.language_en);
                       btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar);    
                       if(Share.mawaqif_ar.length()>12)
                              wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);             				
                       else
                              wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);                          
                       wv_mes_header_land.setBackgroundColor(0);
            } 							
			}						
  				
  			// Reads the flag after the flip, so the bottom bar takes the new language.
  			if (Share.arabicMODE == true) 
  			{
  				 btn_mes_home.setBackgroundResource(R.drawable.home_ar);  
  				 btn_mes_link.setBackgroundResource(R.drawable.weblink_ar);   
  				 btn_mes_msg.setBackgroundResource(R.drawable.sms_ar);  
  				 btn_mes_quest.setBackgroundResource(R.drawable.quest_ar);  
  				 btn_mes_settings.setBackgroundResource(R.drawable.settings_ar);  	     	   			
  			}
  			else
  			{   
  				btn_mes_home.setBackgroundResource(R.drawable.home);  
  				 btn_mes_link.setBackgroundResource(R.drawable.weblink);   
  				 btn_mes_msg.setBackgroundResource(R.drawable.sms);  
  				 btn_mes_quest.setBackgroundResource(R.drawable.quest);  
  				 btn_mes_settings.setBackgroundResource(R.drawable.settings);  
  			}
  			
  				// Starts a fetch without the status check used in onResume and stores it in fetch,
  				// so a resume during this run sees it as running and starts none.
  				fetch = new getXMLDATA().execute("");
		}
	}
	 
	 
	/**
	 * Runs in place of a restart only for configuration changes the activity declares it handles.
	 * It re-selects and re-skins the bar but leaves the list as it is and starts no fetch.
	 * Orientation values other than landscape or portrait change nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		 {
            rlv_mes_searchbar.setVisibility(View.GONE);
            rlv_mes_top.setVisibility(View.GONE);
            rlv_mes_top_land.setVisibility(View.VISIBLE);
            
            //landscape
            if (Share.arabicMODE == true) 
   		 	{
            	btn_mes_back_land .setBackgroundResource(R.drawable.btnback_ar);
                 btn_mes_lang_land .setBackgroundResource(R.drawable.language_en);
                 btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar); 
                 if(Share.mawaqif_ar.length()>12)
     	   			wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);										
     	   			else
     	   				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);    	   			
     	   		wv_mes_header_land.setBackgroundColor(0);
   		 	}
   		 	else
   		 	{  
            	btn_mes_back_land .setBackgroundResource(R.drawable.btnback_en);
                 btn_mes_lang_land .setBackgroundResource(R.drawable.language_ar);
                 btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);                 	
                 if(Share.mawaqif_en.length()>12)
     	   			wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);					
     	   			else
     	   				wv_mes_header_land.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);				
     	   		 wv_mes_header_land.setBackgroundColor(0);
   		 	}  
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	rlv_mes_top_land.setVisibility(View.GONE);
            rlv_mes_searchbar.setVisibility(View.VISIBLE);
            rlv_mes_top.setVisibility(View.VISIBLE);
            
            //potrate   
    		if (Share.arabicMODE == true)
			{
            	btn_mes_back .setBackgroundResource(R.drawable.btnback_ar);
	    		 btn_mes_lang .setBackgroundResource(R.drawable.language_en);
	      		 btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_ar); 
	      		 if(Share.mawaqif_ar.length()>12)
	     	   			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.mawaqif_ar+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);										
	     	   			else
	     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_ar+"</b></FONT></body></html>", "text/html","UTF-8" , null);    	   			
	     	   		 wv_mes_header.setBackgroundColor(0);	  				
			}
			else
			{  
				btn_mes_back .setBackgroundResource(R.drawable.btnback_en);
	    		 btn_mes_lang .setBackgroundResource(R.drawable.language_ar);
	      		 btnGo_searchbar_mes.setBackgroundResource(R.drawable.gobutton1_en);        	
	      		 if(Share.mawaqif_en.length()>12)
	     	   			wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.mawaqif_en+"</b></marquee></FONT></body></html>", "text/html","UTF-8" , null);					
	     	   			else
	     	   				wv_mes_header.loadDataWithBaseURL(null,"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.mawaqif_en+"</b></FONT></body></html>", "text/html","UTF-8" , null);				
	     	   		wv_mes_header.setBackgroundColor(0);
			}   	             
        }
	}
	 
	
	/**
	 * Downloads the e-services XML and turns it into rows. onPreExecute shows a progress dialog on
	 * the UI thread. doInBackground fetches on a worker thread. onPostExecute parses, fills rr or
	 * shows an alert, and dismisses the dialog.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> { 
		 ProgressDialog pd; 
		 
		  @Override
		  protected void onPreExecute() {
		   super.onPreExecute(); 
		   // The arguments are an empty title, the localized loading text, indeterminate true and
		   // cancelable false. With cancelable false, Back cannot close the dialog, so it stays
		   // until onPostExecute dismisses it.
		   if (Share.arabicMODE == true) {pd = ProgressDialog.show(MawaqifEServices.this,"",Share.alert_loading_ar, true,false); }
			   else{ pd = ProgressDialog.show(MawaqifEServices.this,"",Share.alert_loading_en, true,false); }
		   pd.show();      
		  }

		  @Override
		  protected Boolean doInBackground(String... params) 
		  { 
		   Boolean success = false;
		   // Reset first so a failed download leaves null rather than the previous response.
		   // onPostExecute then reports a connection problem instead of showing stale rows.
		   xml_response=null; 
		   try 
		   {    
			   parser = new XMLParser();		   
			   // The language is read at download time, so a toggle made just before this runs is
			   // honoured. The Arabic request adds an ln=ar query parameter.
			   if (Share.arabicMODE == true) {xml_response = parser.getXmlFromUrl("http://portal.example/androidapp/mawaqif.xml/?ln=ar"); }
			   else xml_response = parser.getXmlFromUrl("http://portal.example/androidapp/mawaqif.xml/"); 		   
		   }  
		   catch (Exception e) { System.out.println("Errorddd : " + e.toString());	}	
		   
		   System.out.println("DATA:"+xml_response);
		   // onPostExecute does not look at the returned flag; it decides by xml_response alone.
		   return success;
		  }
		  
		  @Override
		  protected void onPostExecute(Boolean success) {  
		   super.onPostExecute(success);
		   try
		   {
			    // There are three outcomes. A null response shows a connection alert; a document
			    // without child nodes, or with no item elements, shows a no-data alert; otherwise
			    // one row per item is added.
			    if (xml_response!=null) 
				   { 		  
					   Document doc = parser.getDomElement(xml_response); // getting DOM element
					   
					   if( doc.hasChildNodes()==true) 
					   {
							// Each item element yields one row from its title, enclosure and link
							// child values, in document order.
							nl = doc.getElementsByTagName("item");
							 if (nl.getLength()>0)
							 {
								 for (int i = 0; i < nl.getLength(); i++)  
								 {					 
									 Element e = (Element) nl.item(i);

									 row(XMLParser.getValue(e, "title"),XMLParser.getValue(e, "enclosure"),XMLParser.getValue(e, "link"));																				
									}			
							}
							else
							{
								// The alerts set cancelable to false, so only their OK button
								// closes them. Back does not.
								AlertDialog.Builder builder = new AlertDialog.Builder(MawaqifEServices.this);
								builder.setMessage("No Data found")
										.setCancelable(false)
										.setPositiveButton("OK",	new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog,int id) 
											{
												dialog.cancel();
											} 
										});
										AlertDialog alert = builder.create();
										alert.show();
							}
					   }
					   else
					   {
						   AlertDialog.Builder builder = new AlertDialog.Builder(MawaqifEServices.this);
							builder.setMessage("No Data found")
									.setCancelable(false)
									.setPositiveButton("OK",	new DialogInterface.OnClickListener() 
									{
										public void onClick(DialogInterface dialog,int id) 
										{
											dialog.cancel();
										} 
									});
									AlertDialog alert = builder.create();
									alert.show();  
					   }
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MawaqifEServices.this);
		    		builder.setMessage("Check your Internet connection")
		    			   .setCancelable(false)
		    			   .setPositiveButton("OK",new DialogInterface.OnClickListener() 
		    			   {
		    			public void onClick(DialogInterface dialog,int id) 
		    			{
		    				dialog.cancel();
		    			}
		    			   });
		    			    AlertDialog alert = builder.create();
		    			    alert.show();  
				}
		   }
		   catch(Exception e)
		   	 {
					e.printStackTrace();
					Log.e("Error",e.toString());
		   	 }
		    
		    // Placed after the try/catch so the dialog is dismissed even when parsing throws.
		    pd.dismiss();
		   }
		  }
}

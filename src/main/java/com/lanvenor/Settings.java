/*
 * Shows a settings screen where the user switches the interface between English and Arabic and
 * turns a stored notification flag on or off. onCreate binds the views and routes every click to
 * onClick. onResume, onConfigurationChanged, arabicSetting and englishSetting each repaint the
 * same controls from two shared states: the static Share.arabicMODE flag and the "NOTIFICATION"
 * boolean in the default SharedPreferences. Portrait and landscape have separate top bars and
 * title WebViews, chosen either by comparing the display's width to its height or by the new
 * configuration's orientation. The remaining buttons open the Home, FAQ, ContactUs and Search
 * activities or an external web page, and onStart reports each screen view to Google Analytics.
 */
package com.lanvenor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * Handles all of its own clicks in onClick. Each button wired in onCreate therefore needs a
 * matching identity check there, or its taps do nothing.
 */
public class Settings extends Activity implements View.OnClickListener
{	
	/**
	 * The app's default shared preferences. This class reads and writes only the "NOTIFICATION"
	 * boolean, which reads as false when the key is absent.
	 */
	SharedPreferences DOT_preferences;
	/**
	 * Bottom navigation buttons. Their icons are swapped between the plain and the _ar drawables
	 * according to the language.
	 */
	Button btn_settings_home, btn_settings_link, btn_settings_msg;
	/**
	 * btn_settings_back and btn_settings_searchMain are the buttons restyled or used in portrait,
	 * and their _land counterparts below serve landscape. btnGo_searchbar_settings submits the
	 * text typed in etKey_searchbar_settings.
	 */
	Button btn_settings_quest, btn_settings_settings, btn_settings_searchMain, btn_settings_back, btnGo_searchbar_settings;
	/**
	 * The language and notification controls come in En and Ar pairs. Every repaint shows exactly
	 * one of each pair, chosen by Share.arabicMODE, and btn_settings_lang flips the language.
	 */
	Button btn_settings_langEn, btn_settings_langAr, btn_settings_NotEn,btn_settings_NotAr, btn_settings_lang;
	/**
	 * Labels paired with the En and Ar buttons, shown and hidden together with them.
	 */
	TextView tv_settings_langEn, tv_settings_langAr, tv_settings_NotiEn, tv_settings_NotiAr;
	EditText etKey_searchbar_settings;
	/**
	 * Portrait title bar, filled with generated HTML that holds the localized settings title.
	 */
	WebView wv_settings_header;
	
	/**
	 * Landscape versions of the search, back and language buttons. onClick treats each one exactly
	 * like its portrait twin.
	 */
	Button btn_settings_searchMain_land, btn_settings_back_land, btn_settings_lang_land;
	/**
	 * Containers switched by orientation. Portrait shows rlv_settings_top and
	 * rlv_settings_searchbar, while landscape shows only rlv_settings_top_land.
	 */
	RelativeLayout rlv_settings_top_land, rlv_settings_searchbar, rlv_settings_top;

	/**
	 * Landscape title WebView. Only this one has JavaScript enabled and its cache and history
	 * cleared in onCreate.
	 */
	WebView wv_settings_header_land;
	/**
	 * Tracks whether the search bar is showing. It starts false, so the first tap on a search
	 * button takes the show branch.
	 */
	boolean searchVisible=false;
	private GoogleAnalytics mGaInstance;
	/**
	 * Created in onCreate and used in onStart, which the activity lifecycle always runs after
	 * onCreate.
	 */
	private Tracker mGaTracker;
	
	/**
	 * Binds all views, sets up analytics and the landscape WebView, and registers this activity as
	 * the click listener. All language and orientation styling is left to onResume, which runs
	 * after this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// The layout must be set before any of the findViewById calls below, otherwise each lookup
		// returns null.
		setContentView(R.layout.settings);
		
		mGaInstance = GoogleAnalytics.getInstance(this);
		// The tracker is obtained once per creation and kept for the screen-view report in
		// onStart.
		mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		
		// Every view below comes from the settings layout. An ID missing from that layout would
		// leave a null field, which fails at the setOnClickListener calls.
		btn_settings_home = (Button) findViewById(R.id.btn_settings_home);
		btn_settings_link = (Button) findViewById(R.id.btn_settings_link);
		btn_settings_msg = (Button) findViewById(R.id.btn_settings_msg);
		btn_settings_quest = (Button) findViewById(R.id.btn_settings_quest);
		btn_settings_settings = (Button) findViewById(R.id.btn_settings_settings);
		btn_settings_langEn = (Button) findViewById(R.id.btn_settings_langEn);
		btn_settings_langAr = (Button) findViewById(R.id.btn_settings_langAr);
				
		btn_settings_searchMain = (Button) findViewById(R.id.btn_settings_searchMain);
		btn_settings_back = (Button) findViewById(R.id.btn_settings_back);
		
		btn_settings_lang = (Button) findViewById(R.id.btn_settings_lang);
		btnGo_searchbar_settings = (Button) findViewById(R.id.btnGo_searchbar_settings);
		
		etKey_searchbar_settings =  (EditText) findViewById(R.id.etKey_searchbar_settings);
		
		wv_settings_header = (WebView) findViewById(R.id.wv_settings_header); 
		
		tv_settings_langEn = (TextView) findViewById(R.id.tv_settings_langEn);
		tv_settings_langAr = (TextView) findViewById(R.id.tv_settings_langAr);
		
		tv_settings_NotiEn = (TextView) findViewById(R.id.tv_settings_NotiEn);
		tv_settings_NotiAr = (TextView) findViewById(R.id.tv_settings_NotiAr);
		
		btn_settings_NotAr = (Button) findViewById(R.id.btn_settings_NotAr);
		btn_settings_NotEn = (Button) findViewById(R.id.btn_settings_NotEn);
		
		// Gives the settings button an initial icon. onResume later replaces it with settings1 or
		// settings_ar1, depending on Share.arabicMODE.
		btn_settings_settings.setBackgroundResource(R.drawable.settings1);
		
		btn_settings_searchMain_land = (Button) findViewById(R.id.btn_settings_searchMain_land);
		btn_settings_back_land = (Button) findViewById(R.id.btn_settings_back_land);
		btn_settings_lang_land = (Button) findViewById(R.id.btn_settings_lang_land);
		
		wv_settings_header_land = (WebView) findViewById(R.id.wv_settings_header_land);
		// These settings apply only to the landscape header; the portrait WebView keeps its
		// defaults.
		wv_settings_header_land.getSettings().setJavaScriptEnabled(true);
		// Clearing the cache, the displayed page and the back history before the first load makes
		// the landscape title start from empty content on each creation.
		wv_settings_header_land.clearCache(true);
		wv_settings_header_land.clearView();
		wv_settings_header_land.clearHistory();
				
		
		rlv_settings_searchbar = (RelativeLayout) findViewById(R.id.rlv_settings_searchbar);
		rlv_settings_top = (RelativeLayout) findViewById(R.id.rlv_settings_top);
		rlv_settings_top_land = (RelativeLayout) findViewById(R.id.rlv_settings_top_land);
		
		// The landscape buttons share the same listener, so onClick must accept both the portrait
		// and the landscape button for each action.
		btn_settings_searchMain_land.setOnClickListener(this);
		btn_settings_back_land.setOnClickListener(this);
		btn_settings_lang_land.setOnClickListener(this);
		
		// Read here, before any click can arrive, because the notification handlers and all
		// repaint methods dereference it.
		DOT_preferences = PreferenceManager.getDefaultSharedPreferences(Settings.this);
		
		// The order of registration does not matter, since onClick dispatches by view identity.
		btn_settings_home.setOnClickListener(this);
		btn_settings_link.setOnClickListener(this);
		btn_settings_msg.setOnClickListener(this);
		btn_settings_quest.setOnClickListener(this);
		btn_settings_settings.setOnClickListener(this);
		btn_settings_searchMain.setOnClickListener(this);
		btn_settings_back.setOnClickListener(this);
		btn_settings_langEn.setOnClickListener(this);
		btn_settings_langAr.setOnClickListener(this);
		btn_settings_NotEn.setOnClickListener(this);
		btn_settings_NotAr.setOnClickListener(this);
		btn_settings_lang.setOnClickListener(this);
		btnGo_searchbar_settings.setOnClickListener(this);
		
		
	}
	
	/**
	 * Runs each time the screen becomes visible, including on return from Home, FAQ, ContactUs or
	 * Search. Each return is therefore counted as another view.
	 */
	public void onStart()
	{
		super.onStart();
		
		// This path string is the name analytics records for the screen.
		mGaTracker.sendView("/SettingScreen");
	}	
	
	/**
	 * Repaints the whole screen from Share.arabicMODE and the stored notification flag on every
	 * resume. A language value changed while this screen was in the background therefore shows on
	 * return.
	 */
	@Override
    protected void onResume()
    {
        super.onResume();
		// Orientation is judged from the display size: a width smaller than the height, such as
		// 480 by 800, means portrait. A square display or 800 by 480 takes the landscape branch.
		Display getOrient = getWindowManager().getDefaultDisplay();
		if(getOrient.getWidth() < getOrient.getHeight())
		{
			rlv_settings_top_land.setVisibility(View.GONE);
			rlv_settings_searchbar.setVisibility(View.VISIBLE);
			rlv_settings_top.setVisibility(View.VISIBLE);			
			
			// Share.arabicMODE is a static flag held outside this class, and each repaint reads it
			// fresh instead of caching it.
			if(Share.arabicMODE==true)
			{
				// Arabic mode hides every English control and label and shows the Arabic ones,
				// keeping the two sets mutually exclusive.
				btn_settings_langEn.setVisibility(View.GONE);
				tv_settings_langEn.setVisibility(View.GONE);
				tv_settings_NotiEn.setVisibility(View.GONE);
				btn_settings_NotEn.setVisibility(View.GONE);
				
				btn_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_NotiAr.setVisibility(View.VISIBLE);
				btn_settings_NotAr.setVisibility(View.VISIBLE);
				
				// The switch icon mirrors the stored flag. A missing key reads as false and shows
				// off_ar.
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
				else
					btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
									
				btn_settings_back.setBackgroundResource(R.drawable.btnback_ar);
				// The language button shows the other language's image, here language_en, because
				// tapping it in Arabic mode switches to English.
				btn_settings_lang.setBackgroundResource(R.drawable.language_en);
				
				// Long titles scroll in a marquee, short ones are shown static
				if(Share.settings_ar.length()>12)
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				
				
				// A transparent background lets whatever lies behind the title bar show through
				// the WebView.
				wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else
			{
				btn_settings_langAr.setVisibility(View.GONE);
				tv_settings_langAr.setVisibility(View.GONE);
				tv_settings_NotiAr.setVisibility(View.GONE);
				btn_settings_NotAr.setVisibility(View.GONE);
				
				btn_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_NotiEn.setVisibility(View.VISIBLE);
				btn_settings_NotEn.setVisibility(View.VISIBLE);
				
				// The same rule applies to the English switch: a missing key reads as false and
				// shows off_en.
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
				else
					btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
				
				btn_settings_back.setBackgroundResource(R.drawable.btnback_en);
				btn_settings_lang.setBackgroundResource(R.drawable.language_ar);
				
				// English titles scroll left and Arabic ones scroll right. A title of exactly 12
				// characters still takes the static branch, because the test is strictly greater
				// than 12.
				if(Share.settings_en.length()>12)
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				
				wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		else
		{
			// Landscape hides both portrait containers, including the search bar, and shows only
			// the landscape top bar.
			rlv_settings_searchbar.setVisibility(View.GONE);
			rlv_settings_top.setVisibility(View.GONE);
			rlv_settings_top_land.setVisibility(View.VISIBLE);
			// These language branches mirror the portrait ones, but they restyle the _land back
			// and language buttons and load the title into the landscape WebView.
			if(Share.arabicMODE==true)
			{
				btn_settings_langEn.setVisibility(View.GONE);
				tv_settings_langEn.setVisibility(View.GONE);
				tv_settings_NotiEn.setVisibility(View.GONE);
				btn_settings_NotEn.setVisibility(View.GONE);
				
				btn_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_NotiAr.setVisibility(View.VISIBLE);
				btn_settings_NotAr.setVisibility(View.VISIBLE);
				
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
				else
					btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
									
				btn_settings_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_settings_lang_land.setBackgroundResource(R.drawable.language_en);
				
				// getDimension returns the dimension converted to pixels as a float, so the size
				// attribute is written with a decimal point, such as 3.0.
				if(Share.settings_ar.length()>12)
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else
			{
				btn_settings_langAr.setVisibility(View.GONE);
				tv_settings_langAr.setVisibility(View.GONE);
				tv_settings_NotiAr.setVisibility(View.GONE);
				btn_settings_NotAr.setVisibility(View.GONE);
				
				btn_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_NotiEn.setVisibility(View.VISIBLE);
				btn_settings_NotEn.setVisibility(View.VISIBLE);
				
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
				else
					btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
				
				btn_settings_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_settings_lang_land.setBackgroundResource(R.drawable.language_ar);
				
				if(Share.settings_en.length()>12)
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// The bottom navigation icons depend only on the language, so this block runs after either
		// orientation branch.
		if (Share.arabicMODE == true)
		{
			btn_settings_home.setBackgroundResource(R.drawable.home_ar);
			btn_settings_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_settings_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_settings_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_settings_settings.setBackgroundResource(R.drawable.settings_ar1);
		}
		else
		{
			btn_settings_home.setBackgroundResource(R.drawable.home);
			btn_settings_link.setBackgroundResource(R.drawable.weblink);
			btn_settings_msg.setBackgroundResource(R.drawable.sms);
			btn_settings_quest.setBackgroundResource(R.drawable.quest);
			btn_settings_settings.setBackgroundResource(R.drawable.settings1);
		}
    }
		
	/**
	 * Dispatches by comparing the clicked view with each field using ==, so only the exact objects
	 * bound in onCreate match. The first matching branch wins, and an unmatched view does nothing.
	 */
	public void onClick(View v) 
	{
		if (v == btn_settings_back || v == btn_settings_back_land) 
		{
			// Closes this screen and returns to whatever activity is below it in the task.
			finish();
		}
		else if(v == btn_settings_searchMain || v == btn_settings_searchMain_land)
		{
			// Toggles the search bar and its image together and records the new state, so the next
			// tap reverses it.
			if (searchVisible)
			{
				((LinearLayout)findViewById(R.id.lnr_searchbar_settings)).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.iv_searchbar_settings)).setVisibility(View.GONE);
				searchVisible=false;
			}
			else 
			{
				((LinearLayout)findViewById(R.id.lnr_searchbar_settings)).setVisibility(View.VISIBLE);
				((ImageView)findViewById(R.id.iv_searchbar_settings)).setVisibility(View.VISIBLE);
				searchVisible=true;
			}						
		}
		else if(v == btn_settings_link)
		{
			// The external page depends on the current language. If no installed app handles
			// ACTION_VIEW for the URI, startActivity throws ActivityNotFoundException, which is
			// not caught here.
			if(Share.arabicMODE==true)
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
		else if(v == btn_settings_home)
		{
			Intent newActivity = new Intent(this, Home.class);
			// REORDER_TO_FRONT brings an existing Home instance in the task forward instead of
			// stacking a new one.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Every activity launched from this screen uses request code 10.
			startActivityForResult(newActivity, 10);
		}
		else if(v == btn_settings_quest)
		{
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if(v == btn_settings_msg)
		{
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		}
		else if(v == btn_settings_NotEn)
		{			
			// Each switch flips the stored value. It reads the current flag (false when absent),
			// shows the opposite icon and writes the opposite value. For example, the first tap
			// with no key stored shows on_en and saves true.
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
			{
				btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
				
				Editor editor = DOT_preferences.edit();
				editor.putBoolean("NOTIFICATION", false);
				// commit writes synchronously, so the value is already saved when onResume or the
				// other language's switch next reads it.
				editor.commit();
			}
			else
			{
				btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
								
				Editor editor = DOT_preferences.edit();
				editor.putBoolean("NOTIFICATION", true);
				editor.commit();
			}
		}
		else if(v == btn_settings_NotAr)
		{
			// Uses the same "NOTIFICATION" key as the English switch, so both languages share one
			// flag and a language change keeps the setting.
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
			{
				btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
				
				Editor editor = DOT_preferences.edit();
				editor.putBoolean("NOTIFICATION", false);
				editor.commit();
			}
			else
			{
				btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
				
				Editor editor = DOT_preferences.edit();
				editor.putBoolean("NOTIFICATION", true);
				editor.commit();				
			}
		}		
		else if(v == btn_settings_langEn)
		{			
			// The English-mode language button switches the screen to Arabic.
			arabicSetting();
		}
		else if(v == btn_settings_langAr)
		{			
			// The Arabic-mode language button switches the screen back to English.
			englishSetting();
		}
		else if(v == btnGo_searchbar_settings)
		{
			// Only an empty field is rejected. A keyword made of spaces has a length above zero
			// and is sent as typed.
			if(etKey_searchbar_settings.getText().toString().length() > 0)
			{
				Intent new_activity = new Intent(this, Search.class);
				Bundle b = new Bundle();
				// The keyword is passed to Search under the "KEYWORD" extra.
				b.putString("KEYWORD", etKey_searchbar_settings.getText().toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				
				((LinearLayout)findViewById(R.id.lnr_searchbar_settings)).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.iv_searchbar_settings)).setVisibility(View.GONE);
				// After the search is launched, the bar is hidden and the flag reset, so the next
				// search-button tap shows the bar again.
				searchVisible=false;
			}
			else
			{
				// Empty input keeps the bar open and shows a short message without navigating
				// anywhere.
				Toast.makeText(getApplicationContext(), "Please enter search keyword", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v == btn_settings_lang || v == btn_settings_lang_land)
		{
			// The shared language buttons toggle: Arabic mode goes to English, and English mode
			// goes to Arabic.
			if(Share.arabicMODE==true)
				englishSetting();
			else
				arabicSetting();
		}
	}
	
	/**
	 * Sets Share.arabicMODE to true, then restyles only the controls of the current orientation,
	 * judged by display width against height as in onResume. The other orientation's bar keeps its
	 * old images until onConfigurationChanged or onResume repaints it.
	 */
	public void arabicSetting()
	{
		Display getOrient = getWindowManager().getDefaultDisplay();
		if(getOrient.getWidth() < getOrient.getHeight())
		{			
			// The flag is set before any restyling, and because it is static the choice stays in
			// effect for every reader of Share.arabicMODE until something sets it again.
			Share.arabicMODE=true;			
			btn_settings_langEn.setVisibility(View.GONE);
			tv_settings_langEn.setVisibility(View.GONE);
			tv_settings_NotiEn.setVisibility(View.GONE);
			btn_settings_NotEn.setVisibility(View.GONE);
			
			btn_settings_langAr.setVisibility(View.VISIBLE);
			tv_settings_langAr.setVisibility(View.VISIBLE);
			tv_settings_NotiAr.setVisibility(View.VISIBLE);
			btn_settings_NotAr.setVisibility(View.VISIBLE);
			
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
				btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
			else
				btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
								
			btn_settings_back.setBackgroundResource(R.drawable.btnback_ar);
			btn_settings_lang.setBackgroundResource(R.drawable.language_en);
			
			// An Arabic title longer than 12 characters scrolls rightward. For example, a
			// 20-character title scrolls, while a 10-character one is shown static.
			if(Share.settings_ar.length()>12)
				wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			else
				wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
			
			
			wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
			
		}
		else
		{
			Share.arabicMODE=true;
			
			btn_settings_langEn.setVisibility(View.GONE);
			tv_settings_langEn.setVisibility(View.GONE);
			tv_settings_NotiEn.setVisibility(View.GONE);
			btn_settings_NotEn.setVisibility(View.GONE);
			
			btn_settings_langAr.setVisibility(View.VISIBLE);
			tv_settings_langAr.setVisibility(View.VISIBLE);
			tv_settings_NotiAr.setVisibility(View.VISIBLE);
			btn_settings_NotAr.setVisibility(View.VISIBLE);
			
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
				btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
			else
				btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
								
			// In landscape, the _land back and language buttons receive the Arabic-mode images
			// instead of the portrait buttons.
			btn_settings_back_land.setBackgroundResource(R.drawable.btnback_ar);
			btn_settings_lang_land.setBackgroundResource(R.drawable.language_en);
			
			if(Share.settings_ar.length()>12)
				wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			else
				wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
			wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
						
		}
		// The flag was just set to true, so this check always takes the Arabic branch here.
		if (Share.arabicMODE == true)
		{
			btn_settings_home.setBackgroundResource(R.drawable.home_ar);
			btn_settings_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_settings_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_settings_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_settings_settings.setBackgroundResource(R.drawable.settings_ar1);
		}
		else
		{
			btn_settings_home.setBackgroundResource(R.drawable.home);
			btn_settings_link.setBackgroundResource(R.drawable.weblink);
			btn_settings_msg.setBackgroundResource(R.drawable.sms);
			btn_settings_quest.setBackgroundResource(R.drawable.quest);
			btn_settings_settings.setBackgroundResource(R.drawable.settings1);
		}
	}
	
	/**
	 * Mirror of arabicSetting: clears Share.arabicMODE, shows the English controls and loads the
	 * English title, for the current orientation only.
	 */
	public void englishSetting()
	{
		Display getOrient = getWindowManager().getDefaultDisplay();
		if(getOrient.getWidth() < getOrient.getHeight())
		{			
			Share.arabicMODE=false;
			
			btn_settings_langAr.setVisibility(View.GONE);
			tv_settings_langAr.setVisibility(View.GONE);
			tv_settings_NotiAr.setVisibility(View.GONE);
			btn_settings_NotAr.setVisibility(View.GONE);
			
			btn_settings_langEn.setVisibility(View.VISIBLE);
			tv_settings_langEn.setVisibility(View.VISIBLE);
			tv_settings_NotiEn.setVisibility(View.VISIBLE);
			btn_settings_NotEn.setVisibility(View.VISIBLE);
			
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
				btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
			else
				btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
			
			btn_settings_back.setBackgroundResource(R.drawable.btnback_en);
			btn_settings_lang.setBackgroundResource(R.drawable.language_ar);
			
			if(Share.settings_en.length()>12)
				wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			else
				wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
			
			wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
		}
		else
		{
			Share.arabicMODE=false;
			
			btn_settings_langAr.setVisibility(View.GONE);
			tv_settings_langAr.setVisibility(View.GONE);
			tv_settings_NotiAr.setVisibility(View.GONE);
			btn_settings_NotAr.setVisibility(View.GONE);
			
			btn_settings_langEn.setVisibility(View.VISIBLE);
			tv_settings_langEn.setVisibility(View.VISIBLE);
			tv_settings_NotiEn.setVisibility(View.VISIBLE);
			btn_settings_NotEn.setVisibility(View.VISIBLE);
			
			if (DOT_preferences.getBoolean("NOTIFICATION", false))
				btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
			else
				btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
			
			btn_settings_back_land.setBackgroundResource(R.drawable.btnback_en);
			btn_settings_lang_land.setBackgroundResource(R.drawable.language_ar);
			
			if(Share.settings_en.length()>12)
				wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
			else
				wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
			
			wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// The flag was just cleared, so this check always takes the English branch here.
		if (Share.arabicMODE == true)
		{
			btn_settings_home.setBackgroundResource(R.drawable.home_ar);
			btn_settings_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_settings_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_settings_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_settings_settings.setBackgroundResource(R.drawable.settings_ar1);
		}
		else
		{
			btn_settings_home.setBackgroundResource(R.drawable.home);
			btn_settings_link.setBackgroundResource(R.drawable.weblink);
			btn_settings_msg.setBackgroundResource(R.drawable.sms);
			btn_settings_quest.setBackgroundResource(R.drawable.quest);
			btn_settings_settings.setBackgroundResource(R.drawable.settings1);
		}
	}
	
	/**
	 * Android calls this instead of recreating the activity only when the activity declares that
	 * it handles the changed configuration itself. It then repaints the bar for the new
	 * orientation.
	 */
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    
	    // Uses the orientation reported in the new configuration rather than the display size. An
	    // undefined orientation matches neither branch and leaves the screen unchanged.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	    {
	    	rlv_settings_searchbar.setVisibility(View.GONE);
			rlv_settings_top.setVisibility(View.GONE);
			rlv_settings_top_land.setVisibility(View.VISIBLE);
			// The same landscape repaint as in onResume, except that the bottom navigation icons
			// are not reset here. They keep whatever onResume or the language methods last set.
			if(Share.arabicMODE==true)
			{
				btn_settings_langEn.setVisibility(View.GONE);
				tv_settings_langEn.setVisibility(View.GONE);
				tv_settings_NotiEn.setVisibility(View.GONE);
				btn_settings_NotEn.setVisibility(View.GONE);
				
				btn_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_NotiAr.setVisibility(View.VISIBLE);
				btn_settings_NotAr.setVisibility(View.VISIBLE);
				
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
				else
					btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
									
				btn_settings_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_settings_lang_land.setBackgroundResource(R.drawable.language_en);
				
				if(Share.settings_ar.length()>12)
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else
			{
				btn_settings_langAr.setVisibility(View.GONE);
				tv_settings_langAr.setVisibility(View.GONE);
				tv_settings_NotiAr.setVisibility(View.GONE);
				btn_settings_NotAr.setVisibility(View.GONE);
				
				btn_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_NotiEn.setVisibility(View.VISIBLE);
				btn_settings_NotEn.setVisibility(View.VISIBLE);
				
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
				else
					btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
				
				btn_settings_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_settings_lang_land.setBackgroundResource(R.drawable.language_ar);
				
				if(Share.settings_en.length()>12)
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header_land.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
	    }
	    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    {
	    	// Portrait restores the normal top bar and the search bar container and hides the
	    	// landscape bar.
	    	rlv_settings_top_land.setVisibility(View.GONE);
			rlv_settings_searchbar.setVisibility(View.VISIBLE);
			rlv_settings_top.setVisibility(View.VISIBLE);			
			
			if(Share.arabicMODE==true)
			{
				btn_settings_langEn.setVisibility(View.GONE);
				tv_settings_langEn.setVisibility(View.GONE);
				tv_settings_NotiEn.setVisibility(View.GONE);
				btn_settings_NotEn.setVisibility(View.GONE);
				
				btn_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_langAr.setVisibility(View.VISIBLE);
				tv_settings_NotiAr.setVisibility(View.VISIBLE);
				btn_settings_NotAr.setVisibility(View.VISIBLE);
				
				// The switch icon is reread from preferences so that it matches any value saved
				// while the screen was in the other orientation.
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotAr.setBackgroundResource(R.drawable.on_ar);
				else
					btn_settings_NotAr.setBackgroundResource(R.drawable.off_ar);
									
				btn_settings_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_settings_lang.setBackgroundResource(R.drawable.language_en);
				
				if(Share.settings_ar.length()>12)
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"+Share.settings_ar+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_ar+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
				
			}
			else
			{
				btn_settings_langAr.setVisibility(View.GONE);
				tv_settings_langAr.setVisibility(View.GONE);
				tv_settings_NotiAr.setVisibility(View.GONE);
				btn_settings_NotAr.setVisibility(View.GONE);
				
				btn_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_langEn.setVisibility(View.VISIBLE);
				tv_settings_NotiEn.setVisibility(View.VISIBLE);
				btn_settings_NotEn.setVisibility(View.VISIBLE);
				
				if (DOT_preferences.getBoolean("NOTIFICATION", false))
					btn_settings_NotEn.setBackgroundResource(R.drawable.on_en);
				else
					btn_settings_NotEn.setBackgroundResource(R.drawable.off_en);
				
				btn_settings_back.setBackgroundResource(R.drawable.btnback_en);
				btn_settings_lang.setBackgroundResource(R.drawable.language_ar);
				
				if(Share.settings_en.length()>12)
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"+Share.settings_en+"</b></marquee></FONT></body></html>", "text/html", "UTF-8", null);
				else
					wv_settings_header.loadDataWithBaseURL(null, "<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"+Share.settings_en+"</b></FONT></body></html>", "text/html", "UTF-8", null);
				wv_settings_header.setBackgroundColor(Color.TRANSPARENT);
			}
	    }
	}
}

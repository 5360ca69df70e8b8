/*
 * Shows one event's photo gallery: an intent extra gives the event id and title, a background task
 * fetches that event's XML feed and the UI thread fills the title, date, description and a grid of
 * thumbnails from it. The feed's photo URLs go into the static lists Share.image_small and
 * Share.image_large, which the full-screen pager reads by index. Share.arabicMODE chooses the feed
 * language, text alignment, button images and marquee direction throughout. Portrait and landscape
 * each have their own top bar and header web view, picked from the display's width and height. The
 * gallery is fetched again on each resume with no fetch running and on each language switch.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenor.webservices.XMLParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.cyrara.ImageAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every button registers this activity as its click listener, so onClick tells them apart by
 * comparing the clicked view with each field.
 */
public class EventPhotoGallery extends Activity implements View.OnClickListener {

	/**
	 * nl holds the feed's "mainitem" elements and downloadcenter its "item" elements, both
	 * replaced on each successful parse.
	 */
	NodeList nl, downloadcenter, page;
	/**
	 * bundle_id and bundle_title come from the ID and TITLE extras; a parsed feed later replaces
	 * bundle_title with its own title, which the header then shows.
	 */
	String bundle_id, bundle_title = "";
	/**
	 * xml_response is written by the background fetch and read by its onPostExecute on the UI
	 * thread.
	 */
	String xml_response, dnd_link = "";
	/** The last fetch started; a resume starts none while it runs, as they share xml_response. */
	AsyncTask<String, Void, Boolean> fetch;
	/**
	 * Created afresh inside each fetch's background step; onPostExecute reuses that same instance
	 * to build the DOM and read values.
	 */
	XMLParser parser;
	Button btn_event_photo_detail_home, btn_event_photo_detail_link,
			btn_event_photo_detail_msg, btn_event_photo_detail_quest,
			btn_event_photo_detail_settings, btn_event_photo_detail_lang,
			btn_event_photo_detail_searchMain, btn_event_photo_detail_back,
			btn_event_photo_detail_ShareEmail, btnGo_searchbar_event_photo_detail;
	TextView tv_detail_event_photo_detail, tv_pubDate_event_photo_detail,
			tv_title_event_photo_detail;
	ScrollView sv_main_event_photo_detail;
	RelativeLayout rel_largeimage, rlv_event_photo_detail_searchbar,
			rlv_event_photo_detail_top, rlv_event_photo_detail_top_land;
	EditText etKey_searchbar_event_photo_detail;
	WebView wv_event_photo_detail_header, wv_event_photo_detail_header_land;
	GridView grid_view_event_photo_detail;
	/**
	 * searchVisible records whether the search bar row is shown, so the search buttons toggle it.
	 */
	boolean searchVisible = false, rightImage = false, leftImage = false;
	Button btn_event_photo_detail_searchMain_land, btn_event_photo_detail_back_land;
	Button btn_event_photo_detail_lang_land;
	Button btn_event_photo_detail_ShareEmail_land;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	ViewPager pager;
	/**
	 * Index of the photo last tapped in the grid or, at share time, the page the pager shows.
	 */
	int current_position = 0;
	ImageAdapter img;
	/**
	 * Two taps on a full-size photo count as a double tap when the second comes at most this many
	 * milliseconds after the first, e.g. 200 ms closes the viewer while 300 ms does not.
	 */
	private static final long DOUBLE_PRESS_INTERVAL = 250; // in millis
	/**
	 * Time of the previous tap on any pager image; it starts at 0, so the first tap always lands
	 * far outside the interval.
	 */
	private long lastPressTime;
	boolean mHasDoubleClicked = false;
    
	private GoogleAnalytics mGaInstance;

	private Tracker mGaTracker;
	

	/**
	 * Looks up the views, attaches listeners and builds the image display options; no data is
	 * fetched here, as onResume starts the first fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_photo_gallery);
		
		
		// The analytics tracker is needed before onStart, which reports a screen view with it.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		

		// The image loader is a process-wide singleton and must be initialised before the pager
		// adapter calls displayImage.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));

		btn_event_photo_detail_home = (Button) findViewById(R.id.btn_event_photo_detail_home);
		btn_event_photo_detail_link = (Button) findViewById(R.id.btn_event_photo_detail_link);
		btn_event_photo_detail_msg = (Button) findViewById(R.id.btn_event_photo_detail_msg);
		btn_event_photo_detail_quest = (Button) findViewById(R.id.btn_event_photo_detail_quest);
		btn_event_photo_detail_settings = (Button) findViewById(R.id.btn_event_photo_detail_settings);
		btn_event_photo_detail_lang = (Button) findViewById(R.id.btn_event_photo_detail_lang);
		btn_event_photo_detail_searchMain = (Button) findViewById(R.id.btn_event_photo_detail_searchMain);
		btn_event_photo_detail_back = (Button) findViewById(R.id.btn_event_photo_detail_back);

		btn_event_photo_detail_ShareEmail = (Button) findViewById(R.id.btn_event_photo_detail_ShareEmail);

		wv_event_photo_detail_header = (WebView) findViewById(R.id.wv_event_photo_detail_header);
		// Both header web views get JavaScript and an empty cache and history, so nothing from an
		// earlier load shows before updateHeader loads the title markup.
		wv_event_photo_detail_header.getSettings().setJavaScriptEnabled(true);
		wv_event_photo_detail_header.clearCache(true);
		wv_event_photo_detail_header.clearView();
		wv_event_photo_detail_header.clearHistory();

		rlv_event_photo_detail_searchbar = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_searchbar);
		rlv_event_photo_detail_top = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_top);

		rlv_event_photo_detail_top_land = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_top_land);
		btn_event_photo_detail_searchMain_land = (Button) findViewById(R.id.btn_event_photo_detail_searchMain_land);

		btn_event_photo_detail_back_land = (Button) findViewById(R.id.btn_event_photo_detail_back_land);
		btn_event_photo_detail_lang_land = (Button) findViewById(R.id.btn_event_photo_detail_lang_land);
		btn_event_photo_detail_ShareEmail_land = (Button) findViewById(R.id.btn_event_photo_detail_ShareEmail_land);

		wv_event_photo_detail_header_land = (WebView) findViewById(R.id.wv_event_photo_detail_header_land);
		wv_event_photo_detail_header_land.getSettings().setJavaScriptEnabled(true);
		wv_event_photo_detail_header_land.clearCache(true);
		wv_event_photo_detail_header_land.clearView();
		wv_event_photo_detail_header_land.clearHistory();

		rlv_event_photo_detail_searchbar = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_searchbar);
		rlv_event_photo_detail_top = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_top);
		rlv_event_photo_detail_top_land = (RelativeLayout) findViewById(R.id.rlv_event_photo_detail_top_land);

		tv_title_event_photo_detail = (TextView) findViewById(R.id.tv_title_event_photo_detail);
		tv_pubDate_event_photo_detail = (TextView) findViewById(R.id.tv_pubDate_event_photo_detail);
		tv_detail_event_photo_detail = (TextView) findViewById(R.id.tv_detail_event_photo_detail);
		rel_largeimage = (RelativeLayout) findViewById(R.id.rel_largeimage);

		grid_view_event_photo_detail = (GridView) findViewById(R.id.grid_view_event_photo_detail);

		sv_main_event_photo_detail = (ScrollView) findViewById(R.id.sv_main_event_photo_detail);

		btnGo_searchbar_event_photo_detail = (Button) findViewById(R.id.btnGo_searchbar_event_photo_detail);
		etKey_searchbar_event_photo_detail = (EditText) findViewById(R.id.etKey_searchbar_event_photo_detail);

		// With no extras, bundle_id stays null and bundle_title keeps its initial empty string.
		Bundle b = new Bundle();
		b = getIntent().getExtras();

		if (b != null) {
			bundle_id = b.getString("ID");
			bundle_title = b.getString("TITLE");
			Log.e("", "bundle_id::::::::" + bundle_id);
		}

		btn_event_photo_detail_home.setOnClickListener(this);
		btn_event_photo_detail_link.setOnClickListener(this);
		btn_event_photo_detail_msg.setOnClickListener(this);
		btn_event_photo_detail_quest.setOnClickListener(this);
		btn_event_photo_detail_settings.setOnClickListener(this);
		btn_event_photo_detail_searchMain.setOnClickListener(this);
		btn_event_photo_detail_back.setOnClickListener(this);
		btn_event_photo_detail_ShareEmail.setOnClickListener(this);
		btnGo_searchbar_event_photo_detail.setOnClickListener(this);
		btn_event_photo_detail_lang.setOnClickListener(this);
		btn_event_photo_detail_searchMain_land.setOnClickListener(this);
		btn_event_photo_detail_back_land.setOnClickListener(this);
		btn_event_photo_detail_lang_land.setOnClickListener(this);
		btn_event_photo_detail_ShareEmail_land.setOnClickListener(this);

		img = new ImageAdapter(this);

		// Empty URIs show ic_empty and failed loads ic_error; images are cached on disc, scaled
		// down by an integer sample size and decoded as RGB_565 (two bytes per pixel instead of
		// four for ARGB_8888), then faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		pager = (ViewPager) findViewById(R.id.pager);

		// Tapping a thumbnail swaps the scrolling detail view for the full-screen overlay and
		// opens the pager at that same index, since both grid and pager index Share.image_large.
		grid_view_event_photo_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				current_position = position;

				rel_largeimage.setBackgroundResource(android.R.color.darker_gray);
				rel_largeimage.setVisibility(View.VISIBLE);
				sv_main_event_photo_detail.setVisibility(View.GONE);

				// Arabic mode shows the landscape share button and English mode the portrait one;
				// each language also gets its own hint toast.
				if (Share.arabicMODE) {
					btn_event_photo_detail_ShareEmail.setVisibility(View.GONE);
					btn_event_photo_detail_ShareEmail_land.setVisibility(View.VISIBLE);

					Toast.makeText(
							EventPhotoGallery.this,
							" يمكنك الضغط مرتين على الصورة لإغلاقها، أو قم بالمسح أفقيا على الشاشة لعرض المزيد من الصور.",
							Toast.LENGTH_LONG).show();
				} else {

					btn_event_photo_detail_ShareEmail_land.setVisibility(View.GONE);
					btn_event_photo_detail_ShareEmail.setVisibility(View.VISIBLE);

					Toast.makeText(
							EventPhotoGallery.this,
							"Double tap to close the image, or swipe horizontally to view more images.",
							Toast.LENGTH_LONG).show();
				}

				// A fresh adapter per tap makes the pager read the current list size, and
				// setCurrentItem then jumps to the tapped photo.
				pager.setAdapter(new ImagePagerAdapter());
				pager.setCurrentItem(position);
				}
		});

	}

	/**
	 * Lays out the bar for the current orientation and language, redraws the header and icons,
	 * then starts a fetch unless one is still running.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// A display narrower than it is tall counts as portrait, e.g. 480 by 800; a square display
		// takes the landscape branch.
		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {

			rlv_event_photo_detail_top_land.setVisibility(View.GONE);
			rlv_event_photo_detail_searchbar.setVisibility(View.VISIBLE);
			rlv_event_photo_detail_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_en);
				btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
		} else {

			rlv_event_photo_detail_searchbar.setVisibility(View.GONE);
			rlv_event_photo_detail_top.setVisibility(View.GONE);
			rlv_event_photo_detail_top_land.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
			}
		}

		// The header is redrawn here because orientation or language may have changed while
		// another screen was in front.
		updateHeader();

		if (Share.arabicMODE) {
			btn_event_photo_detail_home.setBackgroundResource(R.drawable.home_ar);
			btn_event_photo_detail_link.setBackgroundResource(R.drawable.weblink_ar);
			btn_event_photo_detail_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_event_photo_detail_quest.setBackgroundResource(R.drawable.quest_ar);
			btn_event_photo_detail_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_event_photo_detail_home.setBackgroundResource(R.drawable.home);
			btn_event_photo_detail_link.setBackgroundResource(R.drawable.weblink);
			btn_event_photo_detail_msg.setBackgroundResource(R.drawable.sms);
			btn_event_photo_detail_quest.setBackgroundResource(R.drawable.quest);
			btn_event_photo_detail_settings.setBackgroundResource(R.drawable.settings);
		}

		// This runs on every resume that finds no fetch running, including on return from Home,
		// FAQ, Settings, ContactUs or Search. The gallery is therefore reloaded and the shared
		// lists cleared each time.
		if (fetch == null || fetch.getStatus() == AsyncTask.Status.FINISHED)
			fetch = new getXMLDATA().execute("");
		
		
		
	}


    /**
     * onStart runs before onResume, so on first start the reported screen name uses the TITLE
     * extra rather than the feed's title.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        mGaTracker.sendView("/Events and Photo Gallery - " + bundle_title);
    }
	
	
	/**
	 * Dispatches every button click by identity; the navigation buttons open other screens whose
	 * return triggers onResume and so a reload.
	 */
	public void onClick(View v) {

		if (v == btn_event_photo_detail_back || v == btn_event_photo_detail_back_land) {

			finish();

		} else if (v == btn_event_photo_detail_searchMain
				|| v == btn_event_photo_detail_searchMain_land) {
			// The bar row and its image are hidden or shown together, and searchVisible is flipped
			// to match.
			if (searchVisible) {
				((LinearLayout) findViewById(R.id.lnr_searchbar_event_photo_detail))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_event_photo_detail))
						.setVisibility(View.GONE);
				searchVisible = false;

			} else {
				((LinearLayout) findViewById(R.id.lnr_searchbar_event_photo_detail))
						.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_searchbar_event_photo_detail))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}

		} else if (v == btn_event_photo_detail_link) {
			// Opens the language-specific home page in whatever app handles ACTION_VIEW for the
			// URI.
			Intent browserIntent;
			if (Share.arabicMODE) {
				browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.gallery-app.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.gallery-app.example/eng/home"));
				startActivity(browserIntent);
			}
		} else if (v == btn_event_photo_detail_home) {
			// REORDER_TO_FRONT brings an existing Home instance forward instead of stacking a new
			// one; FAQ, Settings and ContactUs below use the same flag and request code 10.
			Intent newActivity = new Intent(this, Home.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_event_photo_detail_quest) {
			Intent newActivity = new Intent(this, FAQ.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_event_photo_detail_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_event_photo_detail_msg) {

			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);

		} else if (v == btn_event_photo_detail_ShareEmail || v == btn_event_photo_detail_ShareEmail_land) {

			// The photo shown is shared, which a swipe may have changed since the cell was tapped.
			// A reload that failed since leaves no photo, and an entry with an empty mainphoto
			// shares nothing.
			current_position = pager.getCurrentItem();
			// For example, with three photos and page 2 open the check passes, while after a
			// reload that found no items the size is 0 and nothing happens.
			if (current_position < Share.image_large.size()
					&& !Share.image_large.get(current_position).equalsIgnoreCase("")) {

				// Android refuses the network on the UI thread, so the image is fetched in the
				// background and the email starts when it is stored.
				final String image_url = Share.image_large.get(current_position);
				// The URL is copied into a final local first, because the background method runs
				// later and current_position may change meanwhile.
				new AsyncTask<Void, Void, Uri>() {
					@Override
					protected Uri doInBackground(Void... params) {
						try {

							// The stream is decoded into a Drawable and cast to BitmapDrawable for
							// its Bitmap; any failure, an undecodable image included, ends in the
							// catch and returns null.
							InputStream is = (InputStream) new URL(image_url).getContent();
							Drawable drawable = Drawable.createFromStream(is, "Image");
							is.close();
							Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

							// insertImage writes the bitmap into the device's image collection and
							// returns its content URI as a string, so every share press stores
							// another copy.
							String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
									"Image", null);

							return Uri.parse(path);

						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
					}

					@Override
					protected void onPostExecute(Uri screenshotUri) {
						// A failed download ends silently: no chooser opens and no message is
						// shown.
						if (screenshotUri == null)
							return;
						final Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT, "Photo Gallery");
						emailIntent1.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
						emailIntent1.setType("image/*");
						startActivity(Intent.createChooser(emailIntent1, "Send email using"));
					}
				}.execute();

			}

		} else if (v == btnGo_searchbar_event_photo_detail) {
			// Only an empty field is refused; a single space has length 1 and is passed on as the
			// keyword.
			if (etKey_searchbar_event_photo_detail.getText().toString().length() > 0) {
				Intent new_activity = new Intent(this, Search.class);

				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_event_photo_detail.getText().toString());
				new_activity.putExtras(b);

				// The search bar is closed once Search is started, so it is hidden on return and
				// searchVisible agrees.
				startActivityForResult(new_activity, 10);
				((LinearLayout) findViewById(R.id.lnr_searchbar_event_photo_detail))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.iv_searchbar_event_photo_detail)).setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(), "Please enter search keyword",
						Toast.LENGTH_SHORT).show();
			}

		} else if (v == btn_event_photo_detail_lang || v == btn_event_photo_detail_lang_land) {

			// Flips Share.arabicMODE and restyles the back, language and Go buttons of whichever
			// bar the current orientation shows.
			Display getOrient = getWindowManager().getDefaultDisplay();
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_en);
					btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
				}
			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_en);
					btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
				} else {
					Share.arabicMODE = true;
					btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_ar);
					btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
				}

			}

			// The five bottom icons have language-specific images regardless of orientation, so
			// they are set after the flag is final.
			if (Share.arabicMODE) {
				btn_event_photo_detail_home.setBackgroundResource(R.drawable.home_ar);
				btn_event_photo_detail_link.setBackgroundResource(R.drawable.weblink_ar);
				btn_event_photo_detail_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_event_photo_detail_quest.setBackgroundResource(R.drawable.quest_ar);
				btn_event_photo_detail_settings.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_event_photo_detail_home.setBackgroundResource(R.drawable.home);
				btn_event_photo_detail_link.setBackgroundResource(R.drawable.weblink);
				btn_event_photo_detail_msg.setBackgroundResource(R.drawable.sms);
				btn_event_photo_detail_quest.setBackgroundResource(R.drawable.quest);
				btn_event_photo_detail_settings.setBackgroundResource(R.drawable.settings);
			}

			// A new fetch loads the feed in the newly chosen language, since the URL depends on
			// Share.arabicMODE.
			fetch = new getXMLDATA().execute("");
			
			
			
		}

	}

	/**
	 * Loads bundle_title, HTML-escaped, into the header web view of the current orientation, as a
	 * scrolling marquee for long titles and centred text otherwise.
	 */
	private void updateHeader() {

		Display getOrient = getWindowManager().getDefaultDisplay();
		if (getOrient.getWidth() < getOrient.getHeight()) {

			// Titles over 12 characters scroll: a 13-character title gets a marquee, a
			// 12-character one is centred and still.
			if (bundle_title.length() > 12) {
				// the title is inserted into HTML, so it is escaped first
				String safeTitle = TextUtils.htmlEncode(bundle_title);

				// The marquee runs rightward in Arabic and leftward in English, matching each
				// language's reading direction.
				if (Share.arabicMODE) {
					// The font size attribute is the raw float of the tv_topbar_htmlsize dimension
					// resource, converted to text by string concatenation.
					wv_event_photo_detail_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ safeTitle
											+ "</b></marquee></FONT></body></html>", "text/html",
									"UTF-8", null);
				} else {
					wv_event_photo_detail_header
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ safeTitle
											+ "</b></marquee></FONT></body></html>", "text/html",
									"UTF-8", null);
				}
			} else {
				// Short titles are centred in the body and do not scroll.
				wv_event_photo_detail_header.loadDataWithBaseURL(
						null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + TextUtils.htmlEncode(bundle_title) + "</b></FONT></body></html>",
						"text/html", "UTF-8", null);
			}
			// A fully transparent background lets the top bar's own background show around the
			// text.
			wv_event_photo_detail_header.setBackgroundColor(0x00000000);
		} else {
			if (bundle_title.length() > 12) {
				// the title is inserted into HTML, so it is escaped first
				String safeTitle = TextUtils.htmlEncode(bundle_title);

				if (Share.arabicMODE) {
					wv_event_photo_detail_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"right\" style=\"width: auto;\" ><b>"
											+ safeTitle
											+ "</b></marquee></FONT></body></html>", "text/html",
									"UTF-8", null);
				} else {
					wv_event_photo_detail_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body><FONT COLOR=\"#818282\" size=\""
											+ getResources().getDimension(
													R.dimen.tv_topbar_htmlsize)
											+ "\" ><marquee direction=\"left\" style=\"width: auto;\" ><b>"
											+ safeTitle
											+ "</b></marquee></FONT></body></html>", "text/html",
									"UTF-8", null);
				}
			} else {
				wv_event_photo_detail_header_land.loadDataWithBaseURL(
						null,
						"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""
								+ getResources().getDimension(R.dimen.tv_topbar_htmlsize)
								+ "\" ><b>" + TextUtils.htmlEncode(bundle_title) + "</b></FONT></body></html>",
						"text/html", "UTF-8", null);
			}
			wv_event_photo_detail_header_land.setBackgroundColor(0x00000000);
		}
	}

	/**
	 * Android calls this instead of recreating the activity only for changes the activity is
	 * declared to handle; it swaps the bars, restyles their buttons and sets the grid to six
	 * columns in landscape and four in portrait.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			rlv_event_photo_detail_searchbar.setVisibility(View.GONE);
			rlv_event_photo_detail_top.setVisibility(View.GONE);
			rlv_event_photo_detail_top_land.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_ar);
				btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_event_photo_detail_back_land.setBackgroundResource(R.drawable.btnback_en);
				btn_event_photo_detail_lang_land.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
			}

			// Six columns in landscape against four in portrait keeps thumbnails a similar size
			// across the wider screen.
			grid_view_event_photo_detail.setNumColumns(6);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlv_event_photo_detail_top_land.setVisibility(View.GONE);
			rlv_event_photo_detail_searchbar.setVisibility(View.VISIBLE);
			rlv_event_photo_detail_top.setVisibility(View.VISIBLE);

			if (Share.arabicMODE) {
				btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_ar);
			} else {
				btn_event_photo_detail_back.setBackgroundResource(R.drawable.btnback_en);
				btn_event_photo_detail_lang.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_event_photo_detail.setBackgroundResource(R.drawable.gobutton1_en);
			}

			grid_view_event_photo_detail.setNumColumns(4);
		}

		// The header lives in a different web view per orientation, so the one now visible has to
		// be loaded.
		updateHeader();

	}

	/**
	 * Fetches the event's feed off the UI thread, then fills the views and the shared photo lists
	 * in onPostExecute, behind a progress dialog.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so the screen stays blocked until
			// onPostExecute dismisses it.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(EventPhotoGallery.this, "", Share.alert_loading_ar, true,
						false);
			} else {
				pd = ProgressDialog.show(EventPhotoGallery.this, "", Share.alert_loading_en, true,
						false);
			}
			pd.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// The returned Boolean is not set by the fetch; onPostExecute judges success from
			// xml_response instead.
			Boolean result = false;
			// Reset first so a failed fetch leaves null rather than the previous response, which
			// makes onPostExecute show the connection alert.
			xml_response = null;

			try {
				parser = new XMLParser();
				// The same feed URL takes the event id, with ln=ar appended in Arabic mode to ask
				// for Arabic text.
				if (Share.arabicMODE) {
					xml_response = parser
							.getXmlFromUrl("http://feed.gallery-app.example/androidapp/photogallery.xml/?id="
									+ bundle_id + "&ln=ar");
				} else {
					xml_response = parser
							.getXmlFromUrl("http://feed.gallery-app.example/androidapp/photogallery.xml/?id="
									+ bundle_id);
				}

			} catch (Exception e) {

				System.out.println("Errorddd : " + e.toString());
			}

			System.out.println("DATA:" + xml_response);

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			// Both lists are emptied before parsing, so any failure below leaves no photos rather
			// than stale ones from the previous event or language.
			Share.image_large.clear();
			Share.image_small.clear();

			try {

				if (xml_response != null) {

					// getDomElement parses the response string into a DOM; an exception here or
					// below is caught and only logged.
					Document doc = parser.getDomElement(xml_response);
					// check for response
					if (doc.hasChildNodes()) {
						// The first "mainitem" carries the event text and each "item" carries one
						// photo.
						nl = doc.getElementsByTagName("mainitem");
						downloadcenter = doc.getElementsByTagName("item");

						if (nl.getLength() > 0) {

							// Only the first mainitem is read; any further ones are ignored.
							Element e = (Element) nl.item(0);

							if (Share.arabicMODE) {

								tv_title_event_photo_detail.setGravity(Gravity.RIGHT);
								tv_pubDate_event_photo_detail.setGravity(Gravity.RIGHT);
								tv_detail_event_photo_detail.setGravity(Gravity.RIGHT);
							} else {
								tv_title_event_photo_detail.setGravity(Gravity.LEFT);
								tv_pubDate_event_photo_detail.setGravity(Gravity.LEFT);
								tv_detail_event_photo_detail.setGravity(Gravity.LEFT);
							}

							// The feed's title replaces bundle_title, and updateHeader then
							// redraws the header with it.
							tv_title_event_photo_detail.setText(parser.getValue(e, "title"));
							bundle_title = parser.getValue(e, "title");
							updateHeader();
							tv_pubDate_event_photo_detail.setText(parser.getValue(e, "pubDate"));

							// The description is rendered as HTML, so its tags become styled text
							// in the TextView.
							tv_detail_event_photo_detail.setText(Html.fromHtml((parser.getValue(e,
									"description"))));

							if (downloadcenter.getLength() > 0) {

								// Each item appends its thumbnail and main photo together, so
								// index i in image_small and image_large always refers to the same
								// photo.
								for (int i = 0; i < downloadcenter.getLength(); i++) {
									Element f = (Element) downloadcenter.item(i);
									Share.image_small.add(parser.getValue(f, "thumbnail"));
									Share.image_large.add(parser.getValue(f, "mainphoto"));
									Log.e("", "photo::" + parser.getValue(f, "thumbnail"));

								}

								// The column count is set from the current orientation here
								// because onConfigurationChanged only runs on a change.
								Display getOrient = getWindowManager().getDefaultDisplay();
								if (getOrient.getWidth() < getOrient.getHeight()) {
									grid_view_event_photo_detail.setNumColumns(4);
								} else {
									grid_view_event_photo_detail.setNumColumns(6);
								}

								// A new adapter is set after the lists are filled, so the grid
								// reads the new photos.
								grid_view_event_photo_detail.setAdapter(new ImageAdapter(
										EventPhotoGallery.this));

							}

						} else {
							// A response with no mainitem gets the same connection alert as a
							// failed fetch.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									EventPhotoGallery.this);
							builder.setMessage("Check your Internet connection")
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {

													dialog.cancel();

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(EventPhotoGallery.this);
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
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(EventPhotoGallery.this);
					builder.setMessage("Check your Internet connection").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									dialog.cancel();

								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (Exception e) {
				// Parse errors are only logged; the dialog is still dismissed below.
				e.printStackTrace();
				Log.e("Error", e.toString());
			}

			// The lists changed above; a pager that is open must hear of it.
			if (pager.getAdapter() != null)
				pager.getAdapter().notifyDataSetChanged();
			// Dismissed last, after every path, so the dialog never outlives the fetch.
			pd.dismiss();

		}

	}

	/**
	 * Supplies the full-size pages of the overlay viewer, one per entry of Share.image_large, each
	 * with a spinner and a double-tap-to-close handler.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater = getLayoutInflater();

		ImagePagerAdapter() {

		}

		@Override
		public int getCount() {
			// The count is read live from the shared list, so after a reload the pager needs
			// notifyDataSetChanged to see the new size.
			return Share.image_large.size();
		}

		/**
		 * Inflates one page, wires its tap handler and starts the image load; the page is added to
		 * the pager and returned as its key object.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			imageView.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {

		                // Compares this tap with the previous one: within DOUBLE_PRESS_INTERVAL it
		                // closes the overlay and shows the scroll view again; either way the tap
		                // time is recorded.
		                long pressTime = System.currentTimeMillis();

		                // If double click...
		                if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {

		                    rel_largeimage.setVisibility(View.GONE);
		    				sv_main_event_photo_detail.setVisibility(View.VISIBLE);
		                    mHasDoubleClicked = true;
		                }
		                lastPressTime = pressTime;
		            }
		    });
			

			// The loader fills the view asynchronously; the spinner shows from start until
			// completion or failure.
			imageLoader.displayImage(Share.image_large.get(position), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Each known failure type maps to a short toast message; a type
							// outside these cases leaves the message null.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(EventPhotoGallery.this, message, Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			// The page view itself is the key object, which isViewFromObject relies on.
			return imageLayout;
		}

		/**
		 * Removes the page view that instantiateItem added once the pager drops it.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Since the key object is the page view, a page belongs to the key only when it is that
		 * same view.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No state is kept, so the adapter restores nothing and saveState returns null.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}


}

/*
 * Shows a two-level FAQ screen whose categories and answers come from a remote XML feed in the
 * current language. On resume, or after a language switch, it clears the lists shared through
 * Share and starts three AsyncTasks in a chain: top-level items, then the items under category
 * "14", then the questions of every category. The last task builds one expandable row per category
 * into rr. Open and closed states live in Share lists, and each click rebuilds every row from
 * them. The header WebView and the button images are reskinned for orientation and language.
 */
package com.lanvenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One click handler serves all buttons. Rows get their own anonymous listeners that change the
 * Share selection lists and then call rebuildRows().
 */
public class FAQ extends Activity implements OnClickListener {
	/**
	 * Tracks whether the search bar is shown, so the search button can toggle it. Only the search
	 * buttons and a successful search change it.
	 */
	boolean searchVisible = false;
	Button btn_faq_back, btn_faq_link, btn_faq_home, btn_faq_msg,
			btn_faq_quest, btn_faq_settings, btnGo_searchbar_faq,
			btn_faq_searchMain, btn_faq_lang;

	// /FOR LANDSCAPE
	Button btn_faq_searchMain_land, btn_faq_back_land, btn_faq_lang_land;
	/**
	 * Container for the top-level category rows. It is cleared before every full reload and before
	 * every rebuild, so rows never pile up.
	 */
	LinearLayout rr;
	WebView wv_faq_header, wv_faq_header_land;
	EditText etKey_searchbar_faq;
	RelativeLayout rlv_faq_searchbar, rlv_faq_top, rlv_faq_top_land;
	LayoutInflater linf;
	/**
	 * Work fields for the row builders. row() sets list_parent_sub to the body of the row it is
	 * building, and row_14() sets list_parent_sub_14 in the same way. Child rows are added to
	 * whichever body was set last, so a child must be built while its parent's body is still
	 * current.
	 */
	LinearLayout list_parent_sub, list_parent_sub_14;
	/**
	 * The loading dialog belongs to the whole task chain. It is shown in the first task and
	 * dismissed only at the end of the last task or in a catch. onResume checks it to know whether
	 * a chain is still running.
	 */
	ProgressDialog pd;
	/**
	 * Parser and raw response are shared by all three tasks. Each task clears and refills them in
	 * doInBackground, then reads them in onPostExecute. This works because each task is started
	 * only from the previous task's onPostExecute, so two fetches never overlap.
	 */
	XMLParser parser;
	String xml_response;
	/**
	 * Holds the result of the latest getElementsByTagName call; each parse replaces it.
	 */
	NodeList nl, page;
	String temp_id = "";
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.faq);

		// The tracker is created once per activity instance, and onStart uses it to record each
		// time the screen is shown.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		btn_faq_home = (Button) findViewById(R.id.btn_faq_home);
		btn_faq_link = (Button) findViewById(R.id.btn_faq_link);
		btn_faq_msg = (Button) findViewById(R.id.btn_faq_msg);
		btn_faq_quest = (Button) findViewById(R.id.btn_faq_quest);
		btn_faq_settings = (Button) findViewById(R.id.btn_faq_settings);
		btn_faq_searchMain = (Button) findViewById(R.id.btn_faq_searchMain);
		btn_faq_back = (Button) findViewById(R.id.btn_faq_back);
		btn_faq_lang = (Button) findViewById(R.id.btn_faq_lang);

		wv_faq_header = (WebView) findViewById(R.id.wv_faq_header);
		btnGo_searchbar_faq = (Button) findViewById(R.id.btnGo_searchbar_faq);
		etKey_searchbar_faq = (EditText) findViewById(R.id.etKey_searchbar_faq);
		btn_faq_searchMain_land = (Button) findViewById(R.id.btn_faq_searchMain_land);
		btn_faq_back_land = (Button) findViewById(R.id.btn_faq_back_land);
		btn_faq_lang_land = (Button) findViewById(R.id.btn_faq_lang_land);
		wv_faq_header_land = (WebView) findViewById(R.id.wv_faq_header_land);
		// Only the landscape header turns on JavaScript and has its cache, view and history
		// cleared before first use. The portrait header keeps the WebView defaults.
		wv_faq_header_land.getSettings().setJavaScriptEnabled(true);
		wv_faq_header_land.clearCache(true);
		wv_faq_header_land.clearView();
		wv_faq_header_land.clearHistory();
		rlv_faq_searchbar = (RelativeLayout) findViewById(R.id.rlv_faq_searchbar);
		rlv_faq_top = (RelativeLayout) findViewById(R.id.rlv_faq_top);
		rlv_faq_top_land = (RelativeLayout) findViewById(R.id.rlv_faq_top_land);

		linf = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// This assignment replaces the application-context inflater from the line above, so rows
		// are inflated with the activity as their context.
		linf = LayoutInflater.from(FAQ.this);
		rr = (LinearLayout) findViewById(R.id.lnr_inflater_faq);
		rr.removeAllViews();

		// The portrait and landscape buttons for back, search and language are all registered, so
		// onClick can treat either button of a pair the same way.
		btn_faq_home.setOnClickListener(this);
		btn_faq_link.setOnClickListener(this);
		btn_faq_msg.setOnClickListener(this);
		btn_faq_quest.setOnClickListener(this);
		btn_faq_settings.setOnClickListener(this);
		btn_faq_searchMain.setOnClickListener(this);
		btn_faq_back.setOnClickListener(this);
		btnGo_searchbar_faq.setOnClickListener(this);
		btn_faq_lang.setOnClickListener(this);
		btn_faq_searchMain_land.setOnClickListener(this);
		btn_faq_back_land.setOnClickListener(this);
		btn_faq_lang_land.setOnClickListener(this);
	}

	/**
	 * Runs on every return to the screen. It reskins the header and buttons, then reloads all FAQ
	 * data from scratch unless a load is still running. Opened categories and questions therefore
	 * close after a trip to another screen.
	 */
	protected void onResume() {
		super.onResume();
		rr.removeAllViews();
		Display getOrient = getWindowManager().getDefaultDisplay();
		// Orientation comes from the display size. Width smaller than height counts as portrait. A
		// square display, where width equals height, takes the landscape branch.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			rlv_faq_top_land.setVisibility(View.GONE);
			rlv_faq_searchbar.setVisibility(View.VISIBLE);
			rlv_faq_top.setVisibility(View.VISIBLE);
			// In Arabic mode the back and go buttons use the Arabic images, and the language
			// button shows the English image, since it switches to the other language.
			if (Share.arabicMODE) {
				btn_faq_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_faq_lang
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_ar);
				// Header text longer than 12 characters is wrapped in a marquee. It scrolls right
				// in Arabic and left in English, so a 20-character title scrolls and a
				// 10-character one stays still in bold. The size attribute is built from
				// getDimension, which returns a float, so it appears in the HTML as a value such
				// as "3.0".
				if(Share.faq_ar.length()>12){
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ Share.faq_ar
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}else{
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
									+ Share.faq_ar
									+ "</b></FONT></body></html>",
							"text/html", "UTF-8", null);
				
				}
				// A transparent background lets the layout behind the WebView show through the
				// header.
				wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_faq_back.setBackgroundResource(R.drawable.btnback_en);
				btn_faq_lang
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.faq_en.length()>12){
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ Share.faq_en
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
				}else{
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
									+ Share.faq_en
									+ "</b></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
				wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
			}
		} else {
			rlv_faq_searchbar.setVisibility(View.GONE);
			rlv_faq_top.setVisibility(View.GONE);
			rlv_faq_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_faq_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_faq_lang_land
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_ar);
					if(Share.faq_ar.length()>12){
					wv_faq_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.faq_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
					}else{
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_ar
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_faq_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_faq_lang_land
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_en);
					if(Share.faq_en.length()>12){
					wv_faq_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.faq_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
					}else{
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_en
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		// The bottom bar is reskinned in both orientations, because its buttons are not split into
		// portrait and landscape copies.
		if (Share.arabicMODE) {
			btn_faq_home
					.setBackgroundResource(R.drawable.home_ar);
			btn_faq_link
					.setBackgroundResource(R.drawable.weblink_ar);
			btn_faq_msg.setBackgroundResource(R.drawable.sms_ar);
			btn_faq_quest
					.setBackgroundResource(R.drawable.quest_ar1);
			btn_faq_settings.setBackgroundResource(R.drawable.settings_ar);
		} else {
			btn_faq_home.setBackgroundResource(R.drawable.home);
			btn_faq_link.setBackgroundResource(R.drawable.weblink);
			btn_faq_msg.setBackgroundResource(R.drawable.sms);
			btn_faq_quest.setBackgroundResource(R.drawable.quest1);
			btn_faq_settings.setBackgroundResource(R.drawable.settings);
		}

		// A chain still loading from before the pause goes on and builds the rows. A second
		// chain would clear the lists under it and replace the dialog that it closes.
		if (pd != null && pd.isShowing())
			return;
		// /for array lists
		Share.parent_id.clear();
		// Every list must be cleared before the chain starts, because each task only appends to
		// them. Without clearing, a second load would duplicate every category, and the index
		// pairing between parent_id and response would shift.
		Share.parent_des.clear();
		Share.parent_id_select.clear();
		Share.child_id.clear();
		Share.child_question.clear();
		Share.child_ans.clear();
		Share.child_id_select.clear();
		Share.response.clear();
		Share.current_question.clear();
		Share.current_ans.clear();
		Share.id_14.clear();
		Share.des_14.clear();
		Share.select_14.clear();
		// Starts the chain with getXMLDATA. The tasks read Share.arabicMODE when they build their
		// request, so the data matches the language in effect at that moment.
		new getXMLDATA().execute("");
	}

	/**
	 * First task in the chain. It fetches the top-level category list and appends one entry per
	 * item to parent_id, parent_des and parent_id_select. From onPostExecute it starts
	 * getXMLDATA14.
	 */
	private class getXMLDATA extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, and its message is in the current
			// language. It stays up until the last task dismisses it.
			if (Share.arabicMODE) {
				pd = ProgressDialog.show(FAQ.this, "",
						Share.alert_loading_ar, true, false);

			} else {
				pd = ProgressDialog.show(FAQ.this, "",
						Share.alert_loading_en, true, false);

			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(final String... args) {

			Boolean success = false;
			// Reset so that a failed fetch leaves null behind rather than the previous task's
			// response. onPostExecute then skips parsing.
			xml_response = null;
			try {
				parser = new XMLParser();
				// / api with out 14
				if (Share.arabicMODE) {
					// Arabic requests add the ln=ar parameter; English requests use the plain
					// feed.
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/?ln=ar");
				} else {
					xml_response = parser.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/");
				}

			} catch (Exception e) {
				System.out.println("Errorddd : " + e.toString());
			}
			System.out.println("DATA:" + xml_response);

			// onPostExecute does the same work whatever this value is.
			return success;

		}

		@Override
		protected void onPostExecute(Boolean success) {

			super.onPostExecute(success);

			// Even when the response is null or has no items, the next task is still started. Only
			// an exception here stops the chain: the catch dismisses the dialog, no later task
			// runs, and no rows are built.
			try {

				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response); // getting
																		// DOM
																		// element

					// /for root
					if (doc.hasChildNodes()) {
						// Each "item" element is one category. Its "id" and "title" children
						// become parallel entries, so index k in parent_id, parent_des and
						// parent_id_select always describes the same category.
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {

							for (int i = 0; i < nl.getLength(); i++) {
								Element e = (Element) nl.item(i);
								Share.parent_id.add(XMLParser.getValue(e, "id"));
								Share.parent_des.add(XMLParser.getValue(e,
										"title"));
								// A new category starts closed. "1" marks an open one, and row()
								// and its click listener switch between the two strings.
								Share.parent_id_select.add("0");
								Log.e("", "" + XMLParser.getValue(e, "id"));

							}
						}
					}
				}

				// /open category 14
				new getXMLDATA14().execute("");

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
				pd.dismiss();
			}
		}

	}

	// /for category 14
	private class getXMLDATA14 extends AsyncTask<String, Void, Boolean> {

		/**
		 * Second task in the chain. It fetches the items filed under category "14". It adds each
		 * one to the parent lists, so the last task fetches its questions too, and also to id_14,
		 * des_14 and select_14, which keep them from appearing as top-level rows.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(final String... args) {

			Boolean success = false;
			// Reset for the same reason as in the first task; the field still holds the top-level
			// response at this point.
			xml_response = null;
			try {
				parser = new XMLParser();
				// / for 14, arabic or english
				if (Share.arabicMODE) {
					// Same feed as the first task, narrowed to id=14 and, in Arabic mode, to the
					// Arabic language.
					xml_response = parser
							.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/?id=14&ln=ar");
				} else {
					xml_response = parser.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/?id=14");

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

				if (xml_response != null) {
					Document doc = parser.getDomElement(xml_response); // getting
																		// DOM
																		// element

					// /for root
					if (doc.hasChildNodes()) {
						nl = doc.getElementsByTagName("item");
						if (nl.getLength() > 0) {

							for (int i = 0; i < nl.getLength(); i++) {
								Element e = (Element) nl.item(i);
								// Adding these items to the parent lists keeps all three lists the
								// same length. Their index in parent_id is what getXMLDATA2 pairs
								// with Share.response.
								Share.parent_id.add(XMLParser.getValue(e, "id"));
								Share.parent_des.add(XMLParser.getValue(e,
										"title"));
								Share.parent_id_select.add("0");

								// id_14, des_14 and select_14 are a second set of parallel lists,
								// indexed by position within category "14". row_14 and its
								// listener use that index.
								Share.id_14.add(XMLParser.getValue(e, "id"));
								Share.des_14.add(XMLParser.getValue(e, "title"));
								Share.select_14.add("0");
								Log.e("", "14--"
										+ XMLParser.getValue(e, "id"));

							}
						}
					}
				}

				// Third task, started only after both category lists are complete, because it
				// loops over the finished parent_id list.
				new getXMLDATA2().execute("");

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Error", e.toString());
				pd.dismiss();
			}
		}

	}

	/**
	 * Last task in the chain. It fetches the questions for every category one by one, turns them
	 * into child entries, and builds the top-level rows. Only after that does it dismiss the
	 * dialog.
	 */
	private class getXMLDATA2 extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(final String... args) {

			Boolean success = false;

			// Exactly one entry is appended to Share.response for each parent id, so response
			// index j always matches parent_id index j. Example: parent_id [3, 14, 21] gives a
			// response list of [xml for 3, null, xml for 21].
			for (int i = 0; i < Share.parent_id.size(); i++) {

				try {
					xml_response = null;
					parser = new XMLParser();
					// Category "14" is not fetched here; its entry stays null. Its contents are
					// the subcategories loaded by getXMLDATA14, not questions.
					if (!Share.parent_id.get(i).equals("14")) {
						if (Share.arabicMODE) {
							xml_response = parser
									.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/?id="
											+ Share.parent_id.get(i) + "&ln=ar");
						} else {
							xml_response = parser
									.getXmlFromUrl("http://tourism-portal.example/androidapp/faqs.xml/?id="
											+ Share.parent_id.get(i));
						}

					}
					Share.response.add(xml_response);
				} catch (Exception e) {
					System.out.println("Errorddd : " + e.toString());
					// Keeps the pairing with Share.parent_id when this category's fetch fails.
					Share.response.add(null);
				}
			}

			return success;

		}

		@Override
		protected void onPostExecute(Boolean success) {

			super.onPostExecute(success);

			// Each try covers one response. A bad response dismisses the dialog and is skipped,
			// and the loop goes on with the rest.
			for (int j = 0; j < Share.response.size(); j++) {
				try {

					if (Share.response.get(j) != null) {
						Document doc = parser.getDomElement(Share.response
								.get(j)); // getting DOM element

						if (doc.hasChildNodes()) {
							// Questions arrive as "faqitems" elements with "question" and "answer"
							// children.
							nl = doc.getElementsByTagName("faqitems");
							if (nl.getLength() > 0) {

								for (int i = 0; i < nl.getLength(); i++) {
									Element e = (Element) nl.item(i);
									// child_id records the owning category for each question. The
									// row builders find a category's questions by scanning
									// child_id for that category's id.
									Share.child_id.add(Share.parent_id.get(j));
									Share.child_question.add(XMLParser
											.getValue(e, "question"));
									Share.child_ans.add(XMLParser.getValue(e,
											"answer"));
									Log.e("", Share.parent_id.get(j)
											+ XMLParser.getValue(e, "question"));

								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					Log.e("Error", e.toString());
				}
			}

			/**
			 * 
			 * Again Row creation for Parent value
			 * 
			 * */

			for (int i = 0; i < Share.parent_id.size(); i++) {
				boolean found = false;
				// A category that also appears in id_14 is left out of the top level. It appears
				// only inside category "14" when that row is open. This is the same filter as in
				// rebuildRows().
				for (int k = 0; k < Share.id_14.size(); k++) {
					if (Share.parent_id.get(i).equals(Share.id_14.get(k))) {
						found = true;
					}
				}
				if (!found) {
					String id = Share.parent_id.get(i);
					String des = Share.parent_des.get(i);
					String select = Share.parent_id_select.get(i);
					Log.e("", "select=" + select);

					// The index into the parent lists is passed along, so the row's listener can
					// flip the matching entry in parent_id_select.
					row(id, des, select, i);
				}
			}
			// Dismissing here, after the rows are added, keeps the dialog up for the whole chain.
			// onResume relies on isShowing() to tell that a chain is still running.
			pd.dismiss();
		}
	}

	/**
	 * Create parent with sub category
	 * */

	private void row(final String id, String des, final String select,
			final int i) {
		// Builds one category row and, if that category is open, its children. The children are
		// the subcategory rows for id "14" and question rows for any other id. The row always ends
		// up in rr, even if an exception stops the setup partway.
		View v = linf.inflate(R.layout.parent_row, null);
		try {

			LinearLayout layout1 = (LinearLayout) v
					.findViewById(R.id.list_parent_sub);
			ImageView parent_img_ar = (ImageView) v
					.findViewById(R.id.parent_img_ar);
			ImageView parent_img = (ImageView) v.findViewById(R.id.parent_img);

			// Must be set before any child is built, because row_14 and row_parent_sub add to this
			// field, not to a local variable.
			list_parent_sub = (LinearLayout) v
					.findViewById(R.id.list_parent_sub);

			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_main)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_main)).setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_main)).setText(des);
			// Only one of the two arrow images is visible: the Arabic one in Arabic mode, the
			// plain one otherwise. It starts with the closed-state image and is switched below if
			// the row is open.
			if (Share.arabicMODE) {
				parent_img_ar.setVisibility(View.VISIBLE);
				parent_img.setVisibility(View.GONE);
				parent_img_ar.setBackgroundResource(R.drawable.open);
			} else {
				parent_img.setVisibility(View.VISIBLE);
				parent_img_ar.setVisibility(View.GONE);
				parent_img.setBackgroundResource(R.drawable.open);
			}
			list_parent_sub.setVisibility(View.VISIBLE);

			// An open category first clears its body and switches the arrow to the close image,
			// then fills the body with children.
			if (select.equals("1")) {
				list_parent_sub.removeAllViews();
				if (Share.arabicMODE) {
					parent_img_ar.setVisibility(View.VISIBLE);
					parent_img.setVisibility(View.GONE);
					parent_img_ar
							.setBackgroundResource(R.drawable.close);
				} else {
					parent_img.setVisibility(View.VISIBLE);
					parent_img_ar.setVisibility(View.GONE);
					parent_img.setBackgroundResource(R.drawable.close);
				}
				// Category "14" lists its subcategories, each with its own open state in
				// select_14. Other categories list their questions directly.
				if (id.equals("14")) {
					for (int l = 0; l < Share.id_14.size(); l++) {
						String id_14 = Share.id_14.get(l);
						String des_14 = Share.des_14.get(l);
						String select_14 = Share.select_14.get(l);
						row_14(id_14, des_14, select_14, l);
					}
				} else {
					for (int j = 0; j < Share.child_id.size(); j++) {
						if (id.equals(Share.child_id.get(j))) {
							// Each time an open category is drawn, its questions are appended
							// again to current_question and current_ans. These lists are emptied
							// only by a full reload.
							Share.current_question
									.add(Share.child_question.get(j));
							Share.current_ans.add(Share.child_ans.get(j));
							row_parent_sub(Share.child_question.get(j),
									Share.child_ans.get(j), j, id);
						}
					}
				}
			}

			// select is captured when the row is built. It stays in step with the list because
			// every click rebuilds all rows through rebuildRows(), which creates new listeners
			// carrying the updated value.
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("", "id=" + id);
					// Flips this category's entry at index i between "0" and "1". For example,
					// ["0","0"] becomes ["0","1"] when the second row is clicked. The redraw then
					// reads the new value.
					if (select.equals("0")) {
						Share.parent_id_select.remove(i);
						Share.parent_id_select.add(i, "1");
					} else {
						Share.parent_id_select.remove(i);
						Share.parent_id_select.add(i, "0");
					}
					FAQ.this.rebuildRows();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row is added after the try block, so a failed setup still leaves a row in the list.
		rr.addView(v);
	}

	// /for create row 14

	private void row_14(final String id_14, String des_14,
			final String select_14, final int l) {
		// Builds one subcategory row inside category "14". l indexes the id_14 lists. It works
		// like row(), but its children are only questions, and it adds itself to the body that
		// row() is currently filling.
		View v = linf.inflate(R.layout.parent_row_14, null);
		try {

			LinearLayout layout1 = (LinearLayout) v
					.findViewById(R.id.list_parent_sub_14);
			ImageView parent_img_14 = (ImageView) v
					.findViewById(R.id.parent_img_14);
			ImageView parent_img_14_ar = (ImageView) v
					.findViewById(R.id.parent_img_14_ar);

			// Set before row_parent_sub_14 is called, since those question rows add themselves to
			// this field.
			list_parent_sub_14 = (LinearLayout) v
					.findViewById(R.id.list_parent_sub_14);
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_main_14))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_main_14))
						.setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_main_14)).setText(des_14);
			if (Share.arabicMODE) {
				parent_img_14_ar.setVisibility(View.VISIBLE);
				parent_img_14.setVisibility(View.GONE);
				parent_img_14_ar
						.setBackgroundResource(R.drawable.open);
			} else {
				parent_img_14.setVisibility(View.VISIBLE);
				parent_img_14_ar.setVisibility(View.GONE);
				parent_img_14.setBackgroundResource(R.drawable.open);
			}
			list_parent_sub_14.setVisibility(View.VISIBLE);

			// When open, this subcategory's questions are found by its own id in child_id.
			// getXMLDATA14 put that id into parent_id, so getXMLDATA2 fetched its questions under
			// it.
			if (select_14.equals("1")) {
				list_parent_sub_14.removeAllViews();
				if (Share.arabicMODE) {
					parent_img_14_ar.setVisibility(View.VISIBLE);
					parent_img_14.setVisibility(View.GONE);
					parent_img_14_ar
							.setBackgroundResource(R.drawable.close);
				} else {
					parent_img_14.setVisibility(View.VISIBLE);
					parent_img_14_ar.setVisibility(View.GONE);
					parent_img_14.setBackgroundResource(R.drawable.close);
				}
				for (int j = 0; j < Share.child_id.size(); j++) {
					if (id_14.equals(Share.child_id.get(j))) {
						Share.current_question.add(Share.child_question.get(j));
						Share.current_ans.add(Share.child_ans.get(j));
						row_parent_sub_14(Share.child_question.get(j),
								Share.child_ans.get(j), j, id_14);
					}
				}
			}

			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("", "id=" + id_14);
					// Replaces the entry at position l with its opposite value, then redraws. The
					// loop below only logs the new states.
					if (select_14.equals("0")) {
						Share.select_14.remove(l);
						Share.select_14.add(l, "1");

					} else {
						Share.select_14.remove(l);
						Share.select_14.add(l, "0");
					}

					for (int j = 0; j < Share.select_14.size(); j++) {
						Log.e("", "id=" + Share.select_14.get(j));
					}
					FAQ.this.rebuildRows();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This row goes into the body of the category "14" row being built, because row() set
		// list_parent_sub just before calling this method.
		list_parent_sub.addView(v);
	}

	/**
	 * Redraws the whole list from the Share lists without fetching anything. Every row and
	 * question click calls it, so the screen always shows the states stored in parent_id_select,
	 * select_14 and child_id_select.
	 */
	public void rebuildRows() {
		rr.removeAllViews();
		for (int i = 0; i < Share.parent_id.size(); i++) {
			// Skips the subcategories of "14", as the last task does, so only true top-level
			// categories get rows in rr.
			boolean found = false;
			for (int k = 0; k < Share.id_14.size(); k++) {
				if (Share.parent_id.get(i).equals(Share.id_14.get(k))) {
					found = true;
				}
			}
			if (!found) {
				String id = Share.parent_id.get(i);
				String des = Share.parent_des.get(i);
				String select = Share.parent_id_select.get(i);
				Log.e("", "select=" + select);

				row(id, des, select, i);
			}

		}
	}

	/**
	 * Builds one question row inside a subcategory of "14". The answer is shown only while the
	 * question text is in child_id_select. Clicking the row adds or removes the text and redraws.
	 */
	private void row_parent_sub_14(final String question, String ans, int j,
			final String id) {
		// The answer starts hidden with the closed arrow. The loop below opens it if the question
		// is selected.
		View v = linf.inflate(R.layout.sub_row_14, null);
		try {
			LinearLayout lnr_ans = (LinearLayout) v
					.findViewById(R.id.lnr_ans_14);
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_question_14))
						.setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_question_14))
						.setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_question_14))
					.setText(question);
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_ans_14)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_ans_14)).setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_ans_14)).setText(ans);

			// for making visiblity
			lnr_ans.setVisibility(View.GONE);
			ImageView parent_sub_img_14 = (ImageView) v
					.findViewById(R.id.parent_sub_img_14);
			ImageView parent_sub_img_14_ar = (ImageView) v
					.findViewById(R.id.parent_sub_img_14_ar);
			if (Share.arabicMODE) {
				parent_sub_img_14_ar.setVisibility(View.VISIBLE);
				parent_sub_img_14.setVisibility(View.GONE);
				parent_sub_img_14_ar
						.setBackgroundResource(R.drawable.open);
			} else {
				parent_sub_img_14.setVisibility(View.VISIBLE);
				parent_sub_img_14_ar.setVisibility(View.GONE);
				parent_sub_img_14.setBackgroundResource(R.drawable.open);
			}

			// Selection is keyed by question text, not position. Two questions with the same text
			// therefore open and close together, and a selection survives rebuilds as long as the
			// text stays the same.
			for (int i = 0; i < Share.child_id_select.size(); i++) {
				if (question.equals(Share.child_id_select.get(i))) {
					if (Share.arabicMODE) {
						parent_sub_img_14_ar.setVisibility(View.VISIBLE);
						parent_sub_img_14.setVisibility(View.GONE);
						parent_sub_img_14_ar
								.setBackgroundResource(R.drawable.close);
					} else {
						parent_sub_img_14.setVisibility(View.VISIBLE);
						parent_sub_img_14_ar.setVisibility(View.GONE);
						parent_sub_img_14.setBackgroundResource(R.drawable.close);
					}
					lnr_ans.setVisibility(View.VISIBLE);
				}
			}
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the question text if it is there, otherwise adds it. For example,
					// with ["Q1"], clicking Q1 leaves [] and clicking Q2 gives ["Q1","Q2"].
					boolean found = false;
					for (int i = 0; i < Share.child_id_select.size(); i++) {
						if (question.equals(Share.child_id_select.get(i))) {
							Share.child_id_select.remove(i);
							found = true;
						}
					}
					if (!found) {
						Share.child_id_select.add(question);
					}

					FAQ.this.rebuildRows();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added to the subcategory body that the enclosing row_14 call set just before this one.
		list_parent_sub_14.addView(v);
	}

	/**
	 * Builds one question row inside a top-level category, working like row_parent_sub_14 but with
	 * the plain layout. It uses the same child_id_select list, keyed by question text.
	 */
	private void row_parent_sub(final String question, String ans, int j,
			final String id) {
		View v = linf.inflate(R.layout.sub_row, null);
		try {
			LinearLayout lnr_ans = (LinearLayout) v
					.findViewById(R.id.lnr_ans);

			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_question)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_question)).setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_question)).setText(question);
			if (Share.arabicMODE) {
				((TextView) v.findViewById(R.id.txt_ans)).setGravity(Gravity.RIGHT);
			} else {
				((TextView) v.findViewById(R.id.txt_ans)).setGravity(Gravity.LEFT);
			}

			((TextView) v.findViewById(R.id.txt_ans)).setText(ans);

			// for making visible
			ImageView parent_sub_img = (ImageView) v
					.findViewById(R.id.parent_sub_img);
			ImageView parent_sub_img_ar = (ImageView) v
					.findViewById(R.id.parent_sub_img_ar);
			if (Share.arabicMODE) {
				parent_sub_img_ar.setVisibility(View.VISIBLE);
				parent_sub_img.setVisibility(View.GONE);
				parent_sub_img_ar
						.setBackgroundResource(R.drawable.open);
			} else {
				parent_sub_img.setVisibility(View.VISIBLE);
				parent_sub_img_ar.setVisibility(View.GONE);
				parent_sub_img.setBackgroundResource(R.drawable.open);
			}
			// The answer is hidden by default and shown only when the loop below finds the
			// question text in child_id_select.
			lnr_ans.setVisibility(View.GONE);
			for (int i = 0; i < Share.child_id_select.size(); i++) {
				if (question.equals(Share.child_id_select.get(i))) {
					if (Share.arabicMODE) {
						parent_sub_img_ar.setVisibility(View.VISIBLE);
						parent_sub_img.setVisibility(View.GONE);
						parent_sub_img_ar
								.setBackgroundResource(R.drawable.close);
					} else {
						parent_sub_img.setVisibility(View.VISIBLE);
						parent_sub_img_ar.setVisibility(View.GONE);
						parent_sub_img .setBackgroundResource(R.drawable.close);
					}
					lnr_ans.setVisibility(View.VISIBLE);
				}
			}

			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle as in row_parent_sub_14. The redraw then shows or hides the
					// answer from the updated list.
					boolean found = false;
					for (int i = 0; i < Share.child_id_select.size(); i++) {
						if (question.equals(Share.child_id_select.get(i))) {
							Share.child_id_select.remove(i);
							found = true;
						}
					}
					if (!found) {
						Share.child_id_select.add(question);
					}

					FAQ.this.rebuildRows();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Attached to the body of the category row that called this method, which is what
		// list_parent_sub points to while that row is being built.
		list_parent_sub.addView(v);
	}

	/**
	 * Records a "/FAQ" screen view each time the activity becomes visible, including when it
	 * returns from the screens it opens.
	 */
	public void onStart() {
		super.onStart();
		mGaTracker.sendView("/FAQ");
	}
	/**
	 * Dispatches by comparing the clicked view with the stored buttons. Paired portrait and
	 * landscape buttons share a branch.
	 */
	@Override
	public void onClick(View v) {

		if (v == btn_faq_back || v == btn_faq_back_land) {
			FAQ.this.finish();
		} else if (v == btn_faq_link) {
			// Opens the mobile web home page for the current language in the device's browser with
			// an ACTION_VIEW intent.
			if (Share.arabicMODE) {
				Intent browserIntent = new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://m.tourism-portal.example/arabic/home"));
				startActivity(browserIntent);
			} else {
				Intent browserIntent = new Intent(
						"android.intent.action.VIEW",
						Uri.parse("http://m.tourism-portal.example/eng/home"));
				startActivity(browserIntent);
			}
		}

		else if (v == btn_faq_searchMain || v == btn_faq_searchMain_land) {
			// Both the search bar layout and its image are toggled together, and searchVisible
			// records which state is on screen.
			if (searchVisible) {
				((LinearLayout) FAQ.this.findViewById(R.id.lnr_searchbar_faq))
						.setVisibility(View.GONE);
				((ImageView) FAQ.this.findViewById(R.id.iv_searchbar_faq))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				((LinearLayout) FAQ.this.findViewById(R.id.lnr_searchbar_faq))
						.setVisibility(View.VISIBLE);
				((ImageView) FAQ.this.findViewById(R.id.iv_searchbar_faq))
						.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
		} else if (v == btn_faq_home) {
			Intent newActivity = new Intent(this, Home.class);
			// REORDER_TO_FRONT brings an existing instance of the target activity to the front
			// instead of creating a new one. The same request code, 10, is used for every screen
			// opened from here.
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_faq_settings) {
			Intent newActivity = new Intent(this, Settings.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_faq_msg) {
			Intent newActivity = new Intent(this, ContactUs.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(newActivity, 10);
		} else if (v == btn_faq_lang || v == btn_faq_lang_land) {
			// The language button flips Share.arabicMODE, reskins the header for the current
			// orientation and the bottom bar, then clears and reloads every list. The current rows
			// are removed at once so they do not stay on screen in the old language during the
			// reload.
			rr.removeAllViews();
			Display getOrient = getWindowManager().getDefaultDisplay();
			// Uses the same width-less-than-height test as onResume, so only the visible header
			// and buttons are updated.
			if (getOrient.getWidth() < getOrient.getHeight()) {
				if (Share.arabicMODE) {
					// The flag is flipped before the new texts and images are chosen, so
					// everything below, including the reload, uses the new language.
					Share.arabicMODE = false;
					btn_faq_back.setBackgroundResource(R.drawable.btnback_en);
					btn_faq_lang
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_faq
							.setBackgroundResource(R.drawable.gobutton1_en);
					if(Share.faq_en.length()>12){
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
										+ Share.faq_en
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
					}else{
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_en
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
				} else {
					Share.arabicMODE = true;
					btn_faq_back.setBackgroundResource(R.drawable.btnback_ar);
					btn_faq_lang
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_faq
							.setBackgroundResource(R.drawable.gobutton1_ar);
					if(Share.faq_ar.length()>12){
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
										+ Share.faq_ar
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
					}else{
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_ar
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
				}

			} else {
				if (Share.arabicMODE) {
					Share.arabicMODE = false;
					btn_faq_back_land
							.setBackgroundResource(R.drawable.btnback_en);
					btn_faq_lang_land
							.setBackgroundResource(R.drawable.language_ar);
					btnGo_searchbar_faq
							.setBackgroundResource(R.drawable.gobutton1_en);
					if(Share.faq_en.length()>12){
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
										+ Share.faq_en
										+ "</b></marquee></FONT></body></html>",
								"text/html", "UTF-8", null);
					}else{
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_en
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
				} else {
					Share.arabicMODE = true;
					btn_faq_back_land
							.setBackgroundResource(R.drawable.btnback_ar);
					btn_faq_lang_land
							.setBackgroundResource(R.drawable.language_en);
					btnGo_searchbar_faq
							.setBackgroundResource(R.drawable.gobutton1_ar);
					if(Share.faq_ar.length()>12){
					wv_faq_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.faq_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
					}else{
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_ar
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
					wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			if (Share.arabicMODE) {
				btn_faq_home
						.setBackgroundResource(R.drawable.home_ar);
				btn_faq_link
						.setBackgroundResource(R.drawable.weblink_ar);
				btn_faq_msg.setBackgroundResource(R.drawable.sms_ar);
				btn_faq_quest
						.setBackgroundResource(R.drawable.quest_ar1);
				btn_faq_settings.setBackgroundResource(R.drawable.settings_ar);
			} else {
				btn_faq_home.setBackgroundResource(R.drawable.home);
				btn_faq_link.setBackgroundResource(R.drawable.weblink);
				btn_faq_msg.setBackgroundResource(R.drawable.sms);
				btn_faq_quest.setBackgroundResource(R.drawable.quest1);
				btn_faq_settings.setBackgroundResource(R.drawable.settings);
			}

			// /for array lists
			Share.parent_id.clear();
			Share.parent_des.clear();
			Share.parent_id_select.clear();
			Share.child_id.clear();
			Share.child_question.clear();
			Share.child_ans.clear();
			Share.child_id_select.clear();
			Share.response.clear();
			Share.current_question.clear();
			Share.current_ans.clear();
			Share.id_14.clear();
			Share.des_14.clear();
			Share.select_14.clear();
			// Starts the same three-task chain as onResume, with the new language now in
			// Share.arabicMODE.
			new getXMLDATA().execute("");
		}

		else if (v == btnGo_searchbar_faq) {
			// An empty keyword shows a toast and stays on this screen. Otherwise the text goes to
			// Search under the "KEYWORD" extra and the bar is hidden.
			if ((etKey_searchbar_faq.getText().toString().length() > 0)) {
				Intent new_activity = new Intent(FAQ.this, Search.class);
				Bundle b = new Bundle();
				b.putString("KEYWORD", etKey_searchbar_faq.getText().toString());
				new_activity.putExtras(b);
				startActivityForResult(new_activity, 10);
				((LinearLayout) FAQ.this.findViewById(R.id.lnr_searchbar_faq))
						.setVisibility(View.GONE);
				((ImageView) FAQ.this.findViewById(R.id.iv_searchbar_faq))
						.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				Toast.makeText(getApplicationContext(), "Please enter search keyword",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Runs when the activity handles an orientation change itself instead of being recreated. It
	 * swaps the portrait and landscape bars and reskins the header. It does not reload or rebuild
	 * the rows, so open categories and questions stay open.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait match neither branch and leave the screen
		// as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rlv_faq_searchbar.setVisibility(View.GONE);
			rlv_faq_top.setVisibility(View.GONE);
			rlv_faq_top_land.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_faq_back_land
						.setBackgroundResource(R.drawable.btnback_ar);
				btn_faq_lang_land
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.faq_ar.length()>12){
					wv_faq_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
											+ Share.faq_ar
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
					}else{
						wv_faq_header_land
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_ar
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
				wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_faq_back_land
						.setBackgroundResource(R.drawable.btnback_en);
				btn_faq_lang_land
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.faq_en.length()>12){
					wv_faq_header_land
							.loadDataWithBaseURL(
									null,
									"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
											+ Share.faq_en
											+ "</b></marquee></FONT></body></html>",
									"text/html", "UTF-8", null);
				}else{
					wv_faq_header_land
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
									+ Share.faq_en
									+ "</b></FONT></body></html>",
							"text/html", "UTF-8", null);
				}
				wv_faq_header_land.setBackgroundColor(Color.TRANSPARENT);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Switching back to portrait also shows the search bar container again, which the
			// landscape branch hides.
			rlv_faq_top_land.setVisibility(View.GONE);
			rlv_faq_searchbar.setVisibility(View.VISIBLE);
			rlv_faq_top.setVisibility(View.VISIBLE);
			if (Share.arabicMODE) {
				btn_faq_back.setBackgroundResource(R.drawable.btnback_ar);
				btn_faq_lang
						.setBackgroundResource(R.drawable.language_en);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_ar);
				if(Share.faq_ar.length()>12){
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"right\" style=\"width: auto;\" ><b>"
									+ Share.faq_ar
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
					}else{
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_ar
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
				wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
			} else {
				btn_faq_back.setBackgroundResource(R.drawable.btnback_en);
				btn_faq_lang
						.setBackgroundResource(R.drawable.language_ar);
				btnGo_searchbar_faq
						.setBackgroundResource(R.drawable.gobutton1_en);
				if(Share.faq_en.length()>12){
					wv_faq_header
					.loadDataWithBaseURL(
							null,
							"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><marquee id=\"mrqSlogan\"  direction=\"left\" style=\"width: auto;\" ><b>"
									+ Share.faq_en
									+ "</b></marquee></FONT></body></html>",
							"text/html", "UTF-8", null);
					}else{
						wv_faq_header
						.loadDataWithBaseURL(
								null,
								"<html><body align=\"center\"><FONT COLOR=\"#818282\" size=\""+getResources().getDimension(R.dimen.tv_topbar_htmlsize)+"\" ><b>"
										+ Share.faq_en
										+ "</b></FONT></body></html>",
								"text/html", "UTF-8", null);
					}
				wv_faq_header.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

}

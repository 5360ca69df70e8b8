/*
 * Drives the app through the host from Home to the latest-updates list, media and info pages, the
 * PDF viewer, search and the feedback form. Each test checks the shown text, intent extras, the
 * last outgoing intent in host.sent or the server's request log. Most tests end with checkBars on
 * the screen they reach.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenor.ui.viewer.PagesView;
import com.lanvenor.ui.viewer.ViewerActivity;

import org.junit.Test;
import org.w3c.dom.Element;

/** Latest updates, media items and info pages with their downloads, search and feedback. */
public class DetailsTest extends AppTest {

	private void latestUpdates() {
		home(false);
		host.tap("btn_home_latestupdates");
	}

	/** The viewer's page view, when the viewer is on top. */
	private PagesView pages() {
		ViewGroup frame = (ViewGroup) host.top().findViewById(android.R.id.content);
		// The content frame's first child is the frame that ViewerActivity sets, and that frame's
		// first child is the page view, added before the zoom controls.
		return (PagesView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void latestUpdatesListTheUpdatesAndRememberTheNewest() {
		latestUpdates();
		assertShows("text tv_rowMulines: Car-free day in the old town");
		assertShows("text tv_rowMulines_sub: Public Announcements on 20 Nov 2026");
		// Loading the list stores the id 105 under NEWS_ID in the default preferences.
		assertEquals("105", PreferenceManager.getDefaultSharedPreferences(host.top()).getString("NEWS_ID", ""));
		assertShows("button btn_mcentersub_mc [mc_en]");
		host.row("Road closure on the corniche this weekend");
		assertEquals(Details.class, host.top().getClass());
		assertEquals("102", host.top().getIntent().getStringExtra("ID"));
		host.back().row("Car-free day in the old town");
		// This row opens the photo gallery, where the other row opened Details.
		assertEquals(EventPhotoGallery.class, host.top().getClass());
		host.back().tap("btn_mcentersub_mc");
		assertEquals(MediaCenter.class, host.top().getClass());
		host.back();
		checkBars("mcentersub", "http://m.tourism-portal.example/eng/home");
	}

	@Test
	public void aMediaItemShowsItsBodyDownloadsAndShares() {
		latestUpdates();
		host.row("New bus routes open in the city centre");
		assertShows("text tv_title_Detail: New bus routes open in the city centre");
		assertShows("text tv_pubDate_Detail: 02 Nov 2026");
		assertShows("web WvDesc_Detail: Three new bus routes link the city centre");
		assertVisible("btn_RelatedDown_Detail", true);
		host.row("Route list");
		// A download that goes to a browser intent wraps the file address in the document viewer
		// URL, while "Route map" opens the in-app viewer.
		assertEquals("browser http://docs.google.com/viewer?url=http://www.portal.example/docs/route-list.pdf", host.sent.get(host.sent.size() - 1));
		host.tap("btn_Detail_ShareEmail");
		assertEquals("email subject=Guide text=New bus routes open in the city centre 02 Nov 2026 Three new bus routes link the city centre with the harbour from 5 November. See the route map below.",
				host.sent.get(host.sent.size() - 1));
		host.row("Route map");
		assertEquals(ViewerActivity.class, host.top().getClass());
		assertEquals(3, pages().getPageCount());
		host.back();
		checkBars("Detail", "http://m.tourism-portal.example/eng/home");
	}

	@Test
	public void anItemWithoutDownloadsHidesTheButton() {
		latestUpdates();
		host.row("Road closure on the corniche this weekend");
		assertVisible("btn_RelatedDown_Detail", false);
	}

	@Test
	public void anInfoPageOpensItsPdfLinksAndDownloads() {
		home(false);
		host.tap("btn_home_publictrans").row("Bus Service").row("Bus Fares");
		assertShows("text tv_title_details_in: Bus Fares");
		assertShows("web WvDesc_details_in: A single ride costs 2");
		assertVisible("btn_Feedback_details_in", false);
		host.link("http://www.portal.example/forms/Download.aspx?File=fares.pdf&loc=forms");
		// The forms download link opens the in-app viewer, here with a one-page file.
		assertEquals(1, pages().getPageCount());
		// one page that fits the screen: nothing to scroll, no drag mark
		assertTrue(pages().getScrollLimits().isEmpty());
		assertEquals(-1, Touch.drawnAt(pages(), 24, 24).x, 0);
		host.back().row("Route map");
		assertEquals(3, pages().getPageCount());
		host.back().row("Fare table");
		assertEquals("browser http://docs.google.com/viewer?url=http://www.portal.example/docs/fare-table.pdf", host.sent.get(host.sent.size() - 1));
		host.tap("btn_details_in_ShareEmail");
		// The subject is matched as any word, not as a fixed title.
		assertTrue(host.sent.get(host.sent.size() - 1).matches("email subject=\\w+ text=Bus Fares A single ride costs 2; a monthly card costs 80. Students apply with the fares form."));
		host.back().row("Bus Routes").link("http://www.portal.example/userfiles/files/bus-timetable.pdf");
		assertEquals(2, pages().getPageCount());
		host.back();
		checkBars("details_in", "http://m.portal.example/eng/home");
	}

	@Test
	public void page210OpensTheFeedbackFormOfTheLanguage() {
		home(true);
		host.tap("btn_home_msg").row("المقترحات");
		host.tap("btn_Feedback_details_in");
		assertEquals(WEBview.class, host.top().getClass());
		// The last request the app made fetches fms.xml, and Arabic mode puts l=ar in the form's
		// address.
		assertTrue(host.server.requests().get(host.server.requests().size() - 1).endsWith("/androidapp/fms.xml/"));
		assertShows("web webview_webview1 url: http://forms.portal.example/feedback?l=ar");
	}

	@Test
	public void theViewerZoomsScrollsAndTogglesItsControls() {
		latestUpdates();
		host.row("New bus routes open in the city centre").row("Route map");
		PagesView pages = pages();
		View controls = ((ViewGroup) pages.getParent()).getChildAt(1);
		assertEquals(View.GONE, controls.getVisibility());
		Touch.tap(pages);
		host.rest();
		assertEquals(View.VISIBLE, controls.getVisibility());
		// At zoom 1 the pages are as wide as the view, so only vertical scrolling is possible.
		assertEquals(0, pages.getScrollLimits().width());
		assertTrue(pages.getScrollLimits().height() > 0);

		// Dragging the roll 100 pixels right raises the zoom from 1 to 2, making the pages twice
		// the view width, so the horizontal limit equals the view width.
		Touch.drag(((ViewGroup) controls).getChildAt(0), 10, 110);
		host.rest();
		assertTrue(pages.getScrollLimits().width() >= pages.getWidth());
		// Moving the finger from 200 to 100 gives a scroll distance of +100, so scrollX goes from
		// 0 to 100.
		Touch.drag(pages, 200, 100);
		assertEquals(100, pages.getScrollX());
		// the drag mark, 24 px square, 1 px inside the bottom-right corner of what is shown
		PointF mark = Touch.drawnAt(pages, 24, 24);
		assertEquals(pages.getScrollX() + pages.getWidth() - 25, mark.x, 0);
		assertEquals(pages.getScrollY() + pages.getHeight() - 25, mark.y, 0);

		// the zoom stops at the page width fitted to the screen
		Touch.drag(((ViewGroup) controls).getChildAt(0), 300, 0);
		host.rest();
		// A 300 pixel drag left would take away 3, but the zoom is clamped at 1, so horizontal
		// scrolling is gone again.
		assertEquals(0, pages.getScrollLimits().width());

		Touch.tap(pages);
		host.rest();
		assertEquals(View.GONE, controls.getVisibility());
	}

	@Test
	public void aFileThatIsNotAPdfClosesTheViewer() {
		// The served media feed is changed before the app reads it: its first item gains a
		// download pointing at a file that cannot be opened as a PDF.
		Element item = (Element) host.server.document("media").getElementsByTagName("item").item(0);
		Element download = host.server.document("media").createElement("download");
		download.setAttribute("file", "http://www.portal.example/wcms/press/missing.pdf");
		download.appendChild(host.server.document("media").createElement("title")).setTextContent("Missing");
		item.appendChild(download);
		latestUpdates();
		host.row("New bus routes open in the city centre").row("Missing");
		// ViewerActivity finishes inside onCreate, so Details is on top again, with the viewer's
		// message shown.
		assertEquals(Details.class, host.top().getClass());
		assertShows("toast: The document could not be opened");
	}

	@Test
	public void searchListsMatchesOpensThemAndKeepsTheLastKeyword() {
		home(false);
		host.tap("btn_home_msg").tap("btn_mes_searchMain").type("etKey_searchbar_mes", "ferry").tap("btnGo_searchbar_mes");
		assertShows("text tv_rowsearch: Ferry Service");
		assertFalse(host.screen().contains("Taxi Service"));
		host.tap("btn_mcentersub_searchMain").type("etKey_searchbar_mcentersub", "taxi").tap("btnGo_searchbar_mcentersub");
		assertShows("text tv_rowsearch: Taxi Service");
		assertFalse(host.screen().contains("Ferry Service"));
		host.row("Taxi Service");
		assertEquals(Details_Inflate.class, host.top().getClass());
		assertEquals("121", host.top().getIntent().getStringExtra("ID"));
		host.back();
		// After coming back from the item, the list still shows the last search's results, not the
		// first search's.
		assertShows("text tv_rowsearch: Taxi Service");
		assertFalse(host.screen().contains("Ferry Service"));

		host.tap("btn_mcentersub_searchMain").type("etKey_searchbar_mcentersub", "taxi & ferry").tap("btnGo_searchbar_mcentersub");
		// A keyword that matches neither item gives the no-results dialog, which is dismissed with
		// button1, the dialog's positive button.
		assertShows("dialog: " + Share.searchNoResults_en);
		host.tap("button1").tap("btn_mcentersub_searchMain").type("etKey_searchbar_mcentersub", "سيارات").tap("btnGo_searchbar_mcentersub");
		// Switching the language repeats the search in Arabic, where the Arabic keyword finds its
		// row; switching back finds nothing in English.
		host.tap("button1").tap("btn_mcentersub_lang");
		assertShows("text tv_rowsearch: خدمة سيارات الأجرة");
		host.tap("btn_mcentersub_lang");
		assertShows("dialog: " + Share.searchNoResults_en);
		host.tap("button1");
		checkBars("mcentersub", "http://m.portal.example/eng/home");
	}

	@Test
	public void noServerMeansCheckYourConnection() {
		latestUpdates();
		host.row("New bus routes open in the city centre");
		// Stopping the server after the item is shown makes the next fetch fail.
		host.server.stop();
		host.tap("btn_Detail_lang");
		// The language switch fetches the item again, and the failed fetch brings up the
		// connection dialog.
		assertShows("dialog: Check your Internet connection");
		// Going back, the list screen shows the same dialog and none of its rows.
		host.back();
		assertShows("dialog: Check your Internet connection");
		assertFalse(host.screen().contains("tv_rowMulines"));
	}
}

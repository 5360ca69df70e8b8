/*
 * Walks the list screens, where each row opens a detail page, a sub list or the in-app browser;
 * the opened activity's ID and TITLE extras are checked. It also covers a pause during a load, a
 * stopped server, and a feed emptied of its subpages before Home starts. Every step goes through
 * Host taps and rows, each of which ends in a rest, so the assertions see the screen after loads
 * and started activities have settled.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** E-services, public transport, customer care, contact us and the in-app browser. */
public class ListScreensTest extends AppTest {

	/** The extras and class of the screen the app started last, as the host opened it. */
	private void assertOpened(Class<?> screen, String id, String title) {
		// host.top is the activity the Host built from the app's own intent, so getIntent returns
		// the extras the app put on it.
		assertEquals(screen, host.top().getClass());
		Intent intent = host.top().getIntent();
		assertEquals(id, intent.getStringExtra("ID"));
		assertEquals(title, intent.getStringExtra("TITLE"));
	}

	@Test
	public void eServicesListAndOpenInsideTheApp() {
		home(false);
		host.tap("btn_home_mawaqifservices");
		// Row icons show as 48x48 because screen prints an image as its intrinsic width x height.
		assertShows("image iv_row: 48x48");
		assertShows("text tv_row: Pay a Parking Fine");
		host.row("Pay a Parking Fine");
		assertEquals(WEBview.class, host.top().getClass());
		assertShows("web wv_webview_header: Pay a Parking Fine");
		// The e-service opens in WEBview, which loads its address with l=en in English.
		assertShows("web url: http://eservices.portal.example/fines?l=en");
		checkTabs("webview", "/eng/home");
		// back finishes WEBview, and the Host's follow resumes the list that was below it.
		host.back();
		assertEquals(MawaqifEServices.class, host.top().getClass());
		checkBars("mes", "http://m.portal.example/eng/home");
	}

	@Test
	public void careersOpenInsideTheApp() {
		home(true);
		host.tap("btn_home_career");
		assertShows("web wv_webview_header: الوظائف");
		// In Arabic, the careers page is requested with L=AR.
		assertShows("web url: http://careers.jobs-portal.example:8010/OA_HTML/IrcVisitor.jsp?L=AR");
	}

	@Test
	public void contactUsListsTopicsThatOpenTheirPage() {
		home(false);
		host.tap("btn_home_msg");
		// The English sms1 image shows on both the topic list and the detail screen.
		assertShows("button btn_mes_msg [sms1]");
		assertShows("text tv_row: Head Office");
		host.row("Head Office");
		assertOpened(Details_Inflate.class, "180", "Head Office");
		assertShows("button btn_details_in_msg [sms1]");
		host.back();
		checkBars("mes", "http://m.portal.example/eng/home");
	}

	@Test
	public void customerCareOpensByTopic() {
		home(false);
		host.tap("btn_home_customercare");
		host.row("Working Hours");
		// Working Hours leaves CustomerCare on top, unlike the rows that follow.
		assertEquals(CustomerCare.class, host.top().getClass());
		host.row("Service Charter");
		// Rows of one list open different screens: Service Charter a detail page, Lost Property
		// and Complaints sub lists, each with its own feed id.
		assertOpened(Details_Inflate.class, "170", "Service Charter");
		host.back().row("Lost Property");
		assertOpened(PublicTransportSub.class, "211", "Lost Property");
		host.back().row("Complaints");
		assertOpened(PublicTransportSub.class, "69", "Complaints");
		host.back();
		checkBars("mes", "http://m.transit-portal.example/eng/home");
	}

	@Test
	public void aResumeWhileTheListLoadsListsItOnce() {
		home(false);
		host.tap("btn_home_customercare");
		// As in the FAQ test, two pause and resume cycles without a rest hit the list while it
		// loads. After one rest there must be no dialog and exactly one Working Hours row.
		host.screenOffAndOn().screenOffAndOn().rest();
		assertNull(host.dialog());
		assertEquals(1, host.screen().split("text tv_row: Working Hours").length - 1);
	}

	@Test
	public void publicTransportOpensTheBusListOrAPage() {
		home(false);
		host.tap("btn_home_publictrans");
		host.row("Taxi Service");
		// Within public transport, Taxi Service opens a detail page, while Bus Service opens a sub
		// list.
		assertOpened(Details_Inflate.class, "121", "Taxi Service");
		host.back().row("Bus Service");
		assertOpened(PublicTransportSub.class, "120", "Bus Service");
		host.back();
		checkBars("mes", "http://m.transport.example/eng/home");
	}

	@Test
	public void subListShowsTheFeedsHeaderAndOpensCustomerCareSub() {
		home(false);
		host.tap("btn_home_customercare").row("Lost Property");
		// btn_mes_lang switches the sub list's language in place; the web view header shows the
		// Arabic title. A second tap returns to English before the next row is looked up by its
		// English text.
		host.tap("btn_mes_lang");
		assertShows("web wv_mes_header: المفقودات");
		host.tap("btn_mes_lang").row("Lost Property Office");
		assertOpened(Details_Inflate.class, "212", "Lost Property Office");
		host.back().row("Report a Lost Item");
		// Rows of the same sub list can open a detail page or a further customer care sub list.
		assertOpened(CustomerCareSub.class, "176", "Report a Lost Item");
		host.back();
		checkBars("mes", "http://m.city-transit.example/eng/home");
	}

	@Test
	public void customerCareSubListsItsPages() {
		home(false);
		host.tap("btn_home_customercare").row("Complaints");
		// Make a Complaint opens a deeper list with a web view header and double-line rows.
		host.row("Make a Complaint");
		assertShows("web wv_mcentersub_header: Make a Complaint");
		assertShows("text tv_rowDoublelines: Follow up a complaint");
		host.row("Follow up a complaint");
		assertOpened(Details_Inflate.class, "193", "Follow up a complaint");
		host.back();
		checkBars("mcentersub", "http://mobile.portal.example/eng/home");
	}

	@Test
	public void noServerMeansCheckYourConnection() {
		home(false);
		// The server stops before the tap, so the feed request fails and a connection dialog shows
		// instead of a list.
		host.server.stop();
		host.tap("btn_home_publictrans");
		assertShows("dialog: Check your Internet connection");
	}

	@Test
	public void aFeedWithoutItemsSaysNoDataFound() {
		// Edits the server's pages document before Home starts. Page 33 loses its subpages one at
		// a time, the first on each pass, re-queried until none remain.
		NodeList pages = host.server.document("pages").getElementsByTagName("page");
		for (int i = 0; i < pages.getLength(); i++) {
			Element page = (Element) pages.item(i);
			if (page.getAttribute("id").equals("33"))
				while (page.getElementsByTagName("subpage").getLength() > 0)
					page.removeChild(page.getElementsByTagName("subpage").item(0));
		}
		home(false);
		host.tap("btn_home_publictrans");
		// Public transport requests page 33, as the settings test's dotinfo.xml?id=33 request
		// shows, so its emptied feed gives a no-data dialog and no rows.
		assertShows("dialog: No Data found");
		assertFalse(host.screen().contains("tv_row"));
	}
}

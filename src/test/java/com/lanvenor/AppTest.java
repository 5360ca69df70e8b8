package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lanvenor.host.Host;

/**
 * Each test starts the app as its users do, through the host and against the content server of
 * stubs/. Share's statics live as long as the process, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Host host;

	@Before
	public void startHost() throws Exception {
		Share.arabicMODE = false;
		host = new Host();
	}

	@After
	public void stopHost() {
		host.stop();
	}

	/** From the launcher icon to Home, with the language picked on Landing. */
	protected Home home(boolean arabic) {
		host.launch().tap(arabic ? "landing_btn_arabic" : "landing_btn_english");
		return (Home) host.top();
	}

	protected void assertShows(String text) {
		String screen = host.screen();
		assertTrue(screen, screen.contains(text));
	}

	protected void assertVisible(String idName, boolean visible) {
		assertEquals(idName, visible ? View.VISIBLE : View.GONE, host.view(idName).getVisibility());
	}

	/** The tab buttons of the screen on top open their screens; the web link opens site. */
	protected void checkTabs(String bar, String site) {
		Activity screen = host.top();
		Class<?>[] tabs = { Home.class, FAQ.class, Settings.class, ContactUs.class };
		String[] buttons = { "home", "quest", "settings", "msg" };
		for (int i = 0; i < tabs.length; i++) {
			host.tap("btn_" + bar + "_" + buttons[i]);
			assertEquals(tabs[i], host.top().getClass());
			if (host.top() != screen)
				host.back();
			assertEquals(screen, host.top());
		}
		host.tap("btn_" + bar + "_link");
		String sent = host.sent.get(host.sent.size() - 1);
		assertTrue(sent, sent.startsWith("browser http://") && sent.endsWith(site));
	}

	/**
	 * The bars that the screen on top shares with the others, named by its layout's ids
	 * (btn_<bar>_back, lnr_searchbar_<bar>, ...): search bar, tab buttons, web link to site,
	 * rotation, language switch and back. Starts and ends in English and portrait.
	 */
	protected void checkBars(String bar, String site) {
		checkBars(bar, site, true);
	}

	/** As above; a screen without a feed fetches nothing when its language changes. */
	protected void checkBars(String bar, String site, boolean fetches) {
		Activity screen = host.top();
		host.tap("btn_" + bar + "_searchMain");
		assertVisible("lnr_searchbar_" + bar, true);
		host.type("etKey_searchbar_" + bar, "").tap("btnGo_searchbar_" + bar);
		assertShows("toast: Please enter search keyword");
		host.tap("btn_" + bar + "_searchMain");
		assertVisible("lnr_searchbar_" + bar, false);
		host.tap("btn_" + bar + "_searchMain").type("etKey_searchbar_" + bar, "ferry").tap("btnGo_searchbar_" + bar);
		assertEquals("ferry", ((Search) host.top()).getIntent().getStringExtra("KEYWORD"));
		assertShows("text tv_rowsearch: Ferry Service");
		if (host.top() != screen)
			host.back();

		checkTabs(bar, site);

		host.rotate();
		assertVisible("rlv_" + bar + "_top", false);
		assertVisible("rlv_" + bar + "_top_land", true);
		host.rotate();
		assertVisible("rlv_" + bar + "_top_land", false);
		assertVisible("rlv_" + bar + "_top", true);

		int requests = host.server.requests().size();
		host.tap("btn_" + bar + "_lang");
		assertTrue(Share.arabicMODE);
		assertShows("button btn_" + bar + "_back [btnback_ar]");
		assertShows("button btn_" + bar + "_lang [language_en]");
		assertShows("button btn_" + bar + "_home [home_ar");
		assertEquals(fetches, host.server.requests().subList(requests, host.server.requests().size()).toString().contains("ln=ar"));
		if (host.dialog() != null)
			host.tap("button1"); // Search: no results in the other language
		host.tap("btn_" + bar + "_lang");
		assertFalse(Share.arabicMODE);

		host.back();
		assertTrue(screen.isFinishing());
	}
}

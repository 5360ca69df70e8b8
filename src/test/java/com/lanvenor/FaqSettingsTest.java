/*
 * Drives the FAQ and Settings screens through the Host, which taps views, rests the looper and
 * background tasks, and prints the screen as text for the assertions to search. The FAQ tests
 * check which category feeds are requested, how rows open and close, and that a pause and resume
 * during the load leaves one copy of the list. The Settings tests flip the language and the
 * NOTIFICATION preference. They then follow that preference into Home's check for a newer update,
 * which posts a notification only while the switch is on.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** FAQ, Settings, and the new-update notification that Settings turns on. */
public class FaqSettingsTest extends AppTest {

	/**
	 * Reads the key the settings switch writes, with false as the default, so a preference that
	 * was never set counts as off.
	 */
	private boolean notificationsOn() {
		return PreferenceManager.getDefaultSharedPreferences(host.top()).getBoolean("NOTIFICATION", false);
	}

	@Test
	public void faqLoadsEveryCategoryAndShowsThemCollapsed() {
		home(false);
		host.tap("btn_home_quest");
		for (String id : new String[] { "14", "11", "12", "15", "16" })
			assertTrue(id, host.server.requests().contains("http://tourism-portal.example/androidapp/faqs.xml/?id=" + id));
		// Counts the requests that end in ?id=14. Exactly one means that feed is not fetched a
		// second time.
		assertEquals(1, host.server.requests().stream().filter(url -> url.endsWith("?id=14")).count());
		assertShows("text txt_main: Parking");
		assertShows("image parent_img [open]");
		// Collapsed means that neither a question row nor a second-level category row is on screen
		// yet.
		assertFalse(host.screen().contains("txt_question"));
		assertFalse(host.screen().contains("txt_main_14"));
		checkBars("faq", "http://m.tourism-portal.example/eng/home");
	}

	@Test
	public void aResumeWhileLoadingGoesOnWithTheSameLoad() {
		home(false);
		host.tap("btn_home_quest");
		// screenOffAndOn does not rest, so both pause and resume cycles land while the first load
		// is still running; only the rest after them lets it finish.
		host.screenOffAndOn().screenOffAndOn().rest();
		assertNull(host.dialog());
		// Splitting on the row text gives n+1 pieces for n matches, so the count is 1 only if the
		// list was filled once.
		assertEquals(1, host.screen().split("text txt_main: Parking").length - 1);
	}

	@Test
	public void categoriesAndQuestionsOpenAndClose() {
		home(false);
		// row climbs from the matching text view to its nearest ancestor with a click listener, so
		// this taps the whole category row.
		host.tap("btn_home_quest").row("Buses");
		assertShows("image parent_img [close]");
		assertShows("text txt_question: Can I take a bicycle on the bus?");
		assertFalse(host.screen().contains("Folding bicycles only."));
		host.row("Can I take a bicycle on the bus?");
		assertShows("text txt_ans: Folding bicycles only.");
		// A second tap on the same question hides its answer again.
		host.row("Can I take a bicycle on the bus?");
		assertFalse(host.screen().contains("Folding bicycles only."));
		host.row("Buses");
		assertFalse(host.screen().contains("txt_question"));

		// Parking holds nested categories whose views use the _14 ids, so they are checked apart
		// from the Buses rows.
		host.row("Parking");
		assertShows("text txt_main_14: Permits");
		assertFalse(host.screen().contains("txt_question_14"));
		host.row("Fines");
		assertShows("image parent_img_14 [close]");
		assertShows("text txt_question_14: How long do I have to pay a fine?");
		host.row("How long do I have to pay a fine?");
		assertShows("text txt_ans_14: Thirty days from the date of the fine.");
		host.row("Fines");
		assertFalse(host.screen().contains("txt_question_14"));
	}

	@Test
	public void settingsSwitchLanguageAndNotifications() {
		home(false);
		host.tap("btn_home_settings");
		// The bracketed part is the button's background resource name, so these lines check the
		// English images before anything is switched.
		assertShows("button btn_settings_settings [settings1]");
		assertShows("button btn_settings_NotEn [off_en]");
		host.tap("btn_settings_NotEn");
		assertTrue(notificationsOn());
		assertShows("button btn_settings_NotEn [on_en]");
		// The English-side language button switches the app to Arabic, and the screen redraws with
		// Arabic text and images. The notification switch keeps its on state.
		host.tap("btn_settings_langEn");
		assertTrue(Share.arabicMODE);
		assertShows("text tv_settings_langAr: اللغة");
		assertShows("button btn_settings_NotAr [on_ar]");
		assertShows("button btn_settings_settings [settings_ar1]");
		// The Arabic-side switch writes the same preference, turning it back off.
		host.tap("btn_settings_NotAr");
		assertFalse(notificationsOn());
		host.tap("btn_settings_home").tap("btn_home_publictrans");
		// The language reaches the feeds as well: the public transport request carries ln=ar.
		assertTrue(host.server.requests().contains("http://transport.example/androidapp/dotinfo.xml/?id=33&ln=ar"));
		assertShows("text tv_row: خدمة الحافلات");
		// btn_settings_langAr takes the app back to English.
		host.back().tap("btn_home_settings").tap("btn_settings_langAr");
		assertFalse(Share.arabicMODE);
		checkBars("settings", "http://m.portal.example/eng/home", false);
	}

	@Test
	public void aNewerUpdateIsNotifiedOnceTheSwitchIsOn() {
		home(false);
		// Turns the switch on and returns to Home before the updates list is opened.
		host.tap("btn_home_settings").tap("btn_settings_NotEn").back();
		host.tap("btn_home_latestupdates");
		// Adds item 106 to the server's media document only after the updates list has loaded, so
		// the list shown never had it.
		Document media = host.server.document("media");
		Element update = media.createElement("item");
		update.setAttribute("id", "106");
		update.setAttribute("section", "1");
		update.appendChild(media.createElement("title")).setTextContent("Night buses start next week");
		media.getDocumentElement().appendChild(update);
		// Going home from the sub screen brings Home back to the top, and the check runs there.
		host.tap("btn_mcentersub_home");
		assertEquals(Home.class, host.top().getClass());
		// The check asks with id 105, and exactly one notification follows.
		assertTrue(host.server.requests().contains("http://www.portal.example/androidapp/notification.xml/?id=105"));
		assertEquals(1, host.notifications().size());
		// Host.screen prints each new notification as its quoted title and text followed by the
		// activity it opens, and assertShows matches on that line.
		assertShows(": We have a media update on the Latest Updates section:\" opens .LatestUpdates");
		assertEquals(LatestUpdates.class.getName(), shadowOf(host.notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void withTheSwitchOffHomeFetchesNothing() {
		home(false);
		// With the preference never set, the same trip home sends no notification request and
		// posts nothing.
		host.tap("btn_home_latestupdates").tap("btn_mcentersub_home");
		assertFalse(host.server.requests().toString().contains("notification.xml"));
		assertTrue(host.notifications().isEmpty());
	}
}

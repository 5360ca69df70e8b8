/*
 * Checks Home's buttons by clicking them directly and reading the intent the app queued, before
 * the Host gets a chance to open it. It also checks that the top bar swaps on rotation, and the
 * new-update notification. The notification tests write NOTIFICATION and NEWS_ID into the default
 * preferences before Home starts. Home's check then runs on the first showing, with a known
 * last-seen id in the request.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

	/** The intent a tap on the button starts, before the host follows it. */
	private Intent started(Home home, int button) {
		// performClick does not rest, and getNextStartedActivity removes the intent from the
		// queue, so the Host never opens it. Home stays on top for the next click.
		home.findViewById(button).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachMenuAndTabButtonStartsItsScreen() {
		// buttons and screens are parallel arrays: screens[i] is the activity that buttons[i] must
		// start.
		Home home = home(false);
		int[] buttons = { R.id.btn_home_latestupdates, R.id.btn_home_mawaqifservices, R.id.btn_home_publictrans,
				R.id.btn_home_customercare, R.id.btn_home_mediacenter, R.id.btn_home_msg, R.id.btn_home_quest,
				R.id.btn_home_settings };
		Class<?>[] screens = { LatestUpdates.class, MawaqifEServices.class, PublicTransport.class, CustomerCare.class,
				MediaCenter.class, ContactUs.class, FAQ.class, Settings.class };
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = started(home, buttons[i]);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// This compares for equality, not a single bit, so REORDER_TO_FRONT must be the only
			// flag. With it, Host.open brings an open copy forward instead of stacking a new one.
			assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
		}

		Intent careers = started(home, R.id.btn_home_career);
		assertEquals(WEBview.class.getName(), careers.getComponent().getClassName());
		// Careers goes to WEBview with no flags, so the Host would stack a new browser screen each
		// time. Its header and path are read back from Share's static fields.
		assertEquals(0, careers.getFlags());
		assertEquals("Careers", Share.webview_header);
		assertEquals("/Careers", Share.web_viewName);

		// The web link leaves the app as an ACTION_VIEW intent whose data is the English mobile
		// site.
		Intent web = started(home, R.id.btn_home_link);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://m.portal.example/eng/home", web.getDataString());
	}

	@Test
	public void theWebLinkFollowsTheLanguage() {
		Home home = home(true);
		// With Arabic chosen, both the link and the careers header take their Arabic forms.
		assertEquals("http://m.portal.example/arabic/home", started(home, R.id.btn_home_link).getDataString());
		started(home, R.id.btn_home_career);
		assertEquals("الوظائف", Share.webview_header);
	}

	@Test
	public void theTopBarFollowsTheOrientation() {
		Home home = home(false);
		assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_home_topbar).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lnr_home_topbar_land).getVisibility());
		// rotate switches the qualifiers and hands the new configuration to each activity in the
		// stack, so the same Home instance swaps its bars; a second rotate restores portrait.
		host.rotate();
		assertEquals(View.GONE, home.findViewById(R.id.lnr_home_topbar).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_home_topbar_land).getVisibility());
		host.rotate();
		assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_home_topbar).getVisibility());
	}

	/** Home with the new-update check on, having seen the updates up to newsId. */
	private void homeWithNotifications(String newsId) {
		// commit writes synchronously, so both values are stored before home() starts the app.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("NOTIFICATION", true).putString("NEWS_ID", newsId).commit();
		home(false);
	}

	@Test
	public void aNewerUpdateOnTheServerPostsANotificationThatOpensLatestUpdates() {
		// Last seen is 101: the request carries that id and exactly one notification is posted.
		homeWithNotifications("101");
		assertTrue(host.server.requests().contains("http://www.portal.example/androidapp/notification.xml/?id=101"));
		List<Notification> notifications = host.notifications();
		assertEquals(1, notifications.size());
		// contentIntent is a PendingIntent; its shadow gives back the intent it wraps, which must
		// target LatestUpdates.
		Intent opens = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(LatestUpdates.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void noNotificationWhenNothingIsNewer() {
		// Last seen is 105: the request still goes out with that id, but no notification is
		// posted.
		homeWithNotifications("105");
		assertTrue(host.server.requests().contains("http://www.portal.example/androidapp/notification.xml/?id=105"));
		assertTrue(host.notifications().isEmpty());
	}
}

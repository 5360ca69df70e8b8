/*
 * Checks a cold start. Splash waits on the main looper's clock before starting Landing. Landing
 * stores the chosen language and opens Home. A later launch skips Landing by restoring that
 * choice. Statics in Share and Splash outlive a launch within one JVM, so the test resets them by
 * hand to act like a new process.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends AppTest {

	@Test
	public void splashWaitsThreeSecondsThenOffersTheLanguages() {
		// Built directly through Robolectric rather than the Host, so no rest runs, and the test
		// moves the looper's clock itself.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// At 2900 ms nothing has started yet; peek leaves the queue as it is. 100 ms more reaches
		// 3000 ms, and Landing is started.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Landing.class.getName(), next.getComponent().getClassName());
		// Splash finishes itself, so the Host would drop it from its stack.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void landingOpensHomeInTheLanguagePickedAndLaterStartsSkipIt() {
		// launch rests through Splash's delay and ends on Landing.
		assertTrue(host.launch().top() instanceof Landing);
		host.tap("landing_btn_arabic");
		Home home = (Home) host.top();
		assertTrue(Share.arabicMODE);
		// The Arabic choice is stored as LANGUAGE true in the default preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("LANGUAGE", false));
		assertTrue(host.screen().contains("button btn_home_latestupdates [latestupdates_ar]"));
		assertTrue(host.screen().contains("button btn_home_msg [sms_ar]"));

		host.back();
		// a new process starts the statics afresh
		Share.arabicMODE = false;
		Splash.languageRestored = false;
		// launch starts anew only when the Host's stack is empty. With the preference saved, the
		// new start goes past Landing to Home and turns Arabic mode back on.
		host.launch();
		assertTrue(host.top() instanceof Home);
		assertTrue(Share.arabicMODE);
	}

	@Test
	public void englishOnLandingGivesTheEnglishImages() {
		home(false);
		assertFalse(Share.arabicMODE);
		String screen = host.screen();
		// Button images are named by language, and English uses home1 and career.
		assertTrue(screen, screen.contains("button btn_home_home [home1]"));
		assertTrue(screen, screen.contains("button btn_home_career [career]"));
	}
}

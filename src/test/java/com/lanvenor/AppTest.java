package com.lanvenor;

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
}

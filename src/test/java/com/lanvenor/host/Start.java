package com.lanvenor.host;

import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the app in Robolectric from its launcher activity, then
 * each action of the system property start.actions (one per line), printing the screen after
 * the start and after each action.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// As on Android, what the app prints and logs goes to the log (here standard error),
		// apart from the screens.
		PrintStream screens = System.out;
		System.setOut(System.err);
		ShadowLog.stream = System.err;
		Host host = new Host();
		try {
			screens.print(host.launch().screen());
			for (String action : System.getProperty("start.actions", "").split("\n")) {
				if (action.isEmpty())
					continue;
				screens.println("> " + action);
				try {
					host.act(action);
				} catch (IllegalStateException | IllegalArgumentException e) {
					screens.println("! " + e.getMessage());
				}
				screens.print(host.screen());
			}
		} finally {
			host.stop();
		}
	}
}

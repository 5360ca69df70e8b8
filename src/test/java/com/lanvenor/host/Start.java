package com.lanvenor.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app in Robolectric from its launcher activity, then
 * each action of the system property start.actions (one per line), printing the screen after
 * the start and after each action.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		try {
			System.out.print(host.launch().screen());
			for (String action : System.getProperty("start.actions", "").split("\n")) {
				if (action.isEmpty())
					continue;
				System.out.println("> " + action);
				try {
					host.act(action);
				} catch (IllegalStateException | IllegalArgumentException e) {
					System.out.println("! " + e.getMessage());
				}
				System.out.print(host.screen());
			}
		} finally {
			host.stop();
		}
	}
}

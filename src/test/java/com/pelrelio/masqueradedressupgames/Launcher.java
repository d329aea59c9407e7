package com.pelrelio.masqueradedressupgames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under its host as the launcher icon does, then the user's input from
 * -Dsteps, in order: a view's id name taps it, item:N taps the open picker's item N, and back,
 * home, return (to the app) and call. After each step it prints the front screen and saves a
 * screenshot of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		report(host, "launch");
		// After trim, an unset or blank property splits into one empty string, skipped below.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			} else if (step.startsWith("item:")) {
				// "item:" is 5 characters, so item:3 taps position 3; a non-number throws
				// NumberFormatException.
				host.tapItem(Integer.parseInt(step.substring(5)));
			} else if (step.equals("back")) {
				host.back();
			} else if (step.equals("home")) {
				host.home();
			} else if (step.equals("return")) {
				host.returnToApp();
			} else if (step.equals("call")) {
				host.call();
			} else {
				// Any other word is an id name; an unknown one finds no view and throws
				// IllegalStateException.
				host.tap(step);
			}
			report(host, step);
		}
	}

	private static void report(AppHost host, String step) throws Exception {
		// After the app closes the screen is "none" and no picture is saved.
		String screen = host.front() == null ? "none" : host.front().getClass().getSimpleName();
		System.out.println("[" + step + "] front: " + screen + ", screenshot: " + host.screenshot(screen));
	}

}

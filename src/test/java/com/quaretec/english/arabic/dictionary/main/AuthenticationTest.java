/*
 * Starts the package's launch intent under Robolectric and checks that it opens the Authentication
 * splash. It then waits until the splash starts MainAcivity and finishes. Last, it builds
 * MainAcivity from the same intent and checks that its search button exists.
 */
package com.quaretec.english.arabic.dictionary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher is started as the launcher starts it, and it is
 * followed to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

	@Test
	public void launcherShowsSplashThenOpensMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
				launch.getComponent().getClassName());
		// setup runs create, start and resume, as a real launch would, before the splash's timer
		// is awaited.
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(Authentication.class, splash.getClass());

		Intent next = null;
		// Polls up to 100 times at 100 ms, so about ten seconds at most, because the splash starts
		// the next screen only after a delay; the loop stops at the first started intent.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("MainAcivity is not started after the splash time", next);
		assertTrue(splash.isFinishing());
		assertEquals(MainAcivity.class.getName(), next.getComponent().getClassName());

		MainAcivity main = Robolectric.buildActivity(MainAcivity.class, next).setup().get();
		// Runs work posted to the main thread, so the screen's setup is done before its views are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.findViewById(com.quaretec.english.arabic.dictionary.R.id.btn_Search));
	}
}

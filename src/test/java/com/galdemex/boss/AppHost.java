/*
 * Boots the app under Robolectric against the API server started by TestSupport, then prints the
 * visible text of whichever screen the launcher activity opens next, so the app can be inspected
 * from the console. The launcher activity is only run through setup. The screen that gets printed
 * is a second activity, built from the start intent that the first one recorded with the shadow
 * application.
 */
package com.galdemex.boss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): the API stand-in on 127.0.0.1, then the manifest's launcher
 * activity built by Robolectric, the main looper run until the next screen is started, and that screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		TestSupport.startApi();
		final Application app = RuntimeEnvironment.getApplication();
		// The entry screen is whatever the manifest marks as launcher, so no activity class is
		// named in this test.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// The launcher may start its successor only after background work, so the looper is idled
		// until an intent is queued; peek leaves that intent in place for the get below.
		TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// An always-true condition makes await run exactly one idle pass, which lets work posted
		// by the second screen's setup run before printing.
		TestSupport.await(() -> true);
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth-first and skips hidden subtrees entirely. A TextView prints its
	 * text, or its hint in brackets when the text is empty, and prints nothing when both are
	 * empty.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
			if (text.length() > 0) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * A command-line entry point that runs its nested Robolectric test class through JUnitCore, since
 * Robolectric provides its Android environment only inside a test runner. Screen.launch finds the
 * launcher activity through the package manager and builds it through resume. print then walks the
 * content view depth-first, writing each view's class, resource entry name and text on one line,
 * indented two spaces per level. Failure traces go to standard error, and the exit code is 0 only
 * when the run succeeded.
 */
package com.ss.cf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: under Robolectric it launches the manifest's launcher activity the
 * way a device's home screen does, prints that screen's view tree and exits.
 */
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric leaves a non-daemon thread behind.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void launch() throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			// getLaunchIntentForPackage gives null when the manifest declares no launcher
			// activity. The next line then fails, the test fails, and the process exits with 1.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// asSubclass throws ClassCastException if the launcher class is not an Activity.
			Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launch).setup().get();
			System.out.println(type.getSimpleName() + ": " + activity.getTitle());
			print(activity.findViewById(android.R.id.content), "  ");
		}

		private static void print(View view, String indent) {
			String line = indent + view.getClass().getSimpleName();
			if (view.getId() != View.NO_ID) {
				line += " #" + view.getResources().getResourceEntryName(view.getId());
			}
			if (view instanceof TextView) {
				line += " \"" + ((TextView) view).getText() + "\"";
			}
			System.out.println(line);
			// Recursion deepens the indent by two spaces per level; a leaf view prints just its
			// own line.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}

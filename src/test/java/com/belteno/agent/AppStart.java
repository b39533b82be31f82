/*
 * Boots the app as a launcher would. After starting AgencyServer it finds the launcher activity
 * through the package manager instead of naming it, then drives that activity through create,
 * start and resume. It prints the application class, the screen class and the visible text of the
 * screen's view tree.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import agency.AgencyServer;

/**
 * The start (not a test): does the host's part. It starts the agency stand-in, launches the
 * launcher activity with MyApplication as Android would, and prints what the first screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AgencyServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		// The manifest decides which class launches; the cast fails at once if that class is not
		// an Activity.
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		Activity first = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Application: " + first.getApplication().getClass().getName());
		System.out.println("First screen: " + screen.getName());
		print(first.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so the walk stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in brackets, so empty input fields still show what
			// they ask for. Buttons and edit texts print too, being TextViews.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: "[" + text.getHint() + "]";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

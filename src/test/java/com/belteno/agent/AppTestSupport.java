/*
 * Collects the steps the tests share: start AgencyServer, build the launcher LoginActivity, log
 * in, then follow each screen the app starts by reading Robolectric's queue of started intents.
 * Background tasks run on real threads, so the helpers pump the main looper and poll with waitFor
 * instead of trusting one idle pass.
 */
package com.belteno.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import agency.AgencyServer;

/** Runs the app from its launcher against the agency stand-in, as the tests need it. */
final class AppTestSupport {

	/**
	 * The account AgencyServer accepts; loginToHome logs in with the first two values.
	 */
	static final String AGENT_ID = "ravi.k";
	static final String AGENT_PASSWORD = "ravi&123";
	static final String AGENT_NUMBER = "AG1001";

	private AppTestSupport() {
	}

	static AgencyServer server() {
		try {
			// The checked IOException becomes unchecked, so callers need no throws clause.
			return AgencyServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds (background tasks run on real threads). */
	static void waitFor(BooleanSupplier condition) {
		// Allows a 15 second deadline with 20 millisecond polls. The looper is idled before every
		// check so that results posted from background threads get delivered.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static LoginActivity launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	static void submitLogin(LoginActivity login, String id, String password) {
		((EditText) login.findViewById(R.id.edit_name)).setText(id);
		((EditText) login.findViewById(R.id.edit_ph)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** The next screen that the app started, or null. */
	static Intent nextStarted() {
		// Robolectric removes the intent it returns, so each started screen is seen once and
		// repeated calls move through the starts in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next screen that the app starts, checks its class and creates it. */
	static <T extends Activity> T follow(Class<T> screen) {
		// A one-element array lets the lambda store the intent it found.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		// The activity is built from the very intent the app sent, so its extras reach the new
		// screen.
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}

	/** Logs the stand-in's agent in from the launcher and returns the home screen. */
	static BelteNoAgentActivity loginToHome() {
		server();
		submitLogin(launch(), AGENT_ID, AGENT_PASSWORD);
		return follow(BelteNoAgentActivity.class);
	}

	/** Clicks a home screen button, confirms the internet dialog and returns the screen it opens. */
	static <T extends Activity> T openConfirmed(Activity home, int button, Class<T> screen) {
		home.findViewById(button).performClick();
		// Takes the newest alert to be the internet confirmation that the click just raised.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return follow(screen);
	}

	/** Opens the calculator menu from the home screen through the accepted terms. */
	static CalculatorActivity calculatorMenu() {
		loginToHome().findViewById(R.id.btn_premium_calc).performClick();
		follow(TermsActivity.class).findViewById(R.id.btn_accept).performClick();
		return follow(CalculatorActivity.class);
	}

	/** Selects an offered value in a spinner and lets its listener run. */
	static void pick(Activity screen, int spinner, String value) {
		Spinner s = (Spinner) screen.findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++) {
			if (value.equals(s.getItemAtPosition(i).toString())) {
				s.setSelection(i);
				// Idling runs the spinner's selection listener, which may refill dependent
				// spinners before the next pick.
				idle();
				return;
			}
		}
		throw new AssertionError(value + " not offered");
	}

	/** Opens the date picker with the button and accepts the date (month 1-12). */
	static void date(Activity screen, int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero based, hence month - 1.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Presses the button and returns the text of the one toast it shows (plain or custom view). */
	static String calculate(Activity screen, int button) {
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		idle();
		// Exactly one new toast must appear. A toast built from a custom layout has no plain text,
		// so its toast_text view is read instead.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		String text = ShadowToast.getTextOfLatestToast();
		return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_text)).getText().toString();
	}

	/** Waits for an alert with the given title and returns it. */
	static AlertDialog alertTitled(String title) {
		// The alert may only follow a background task, so this polls until the newest alert
		// carries the title.
		waitFor(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			return latest != null && title.equals(shadowOf(latest).getTitle().toString());
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}
}

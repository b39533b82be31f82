/*
 * Robolectric tests of the agent's sign-in and sign-out. Each test launches the login screen or
 * reaches the home screen, then acts through a button, a menu item or a confirmation dialog. It
 * then checks the alert or toast shown, the next activity started, the UID held by MyApplication
 * and the "login" flag in the "Key" preferences. Error paths assert that no activity was started,
 * so an extra start there fails the test.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void agentLogsInAndReachesHome() {
		BelteNoAgentActivity home = loginToHome();

		assertEquals(AGENT_NUMBER, ((MyApplication) home.getApplication()).getUID());
		// Mode 0 is Context.MODE_PRIVATE, and the flag is kept as the text "true", not as a
		// boolean.
		assertEquals("true", home.getSharedPreferences("Key", 0).getString("login", ""));
	}

	@Test
	public void wrongPasswordIsRefused() {
		server();
		LoginActivity login = launch();
		submitLogin(login, AGENT_ID, "wrong");

		alertTitled("Authentication Failed");
		// Expecting "false" rather than the "" default shows that the app writes the flag on a
		// refusal instead of leaving it unset.
		assertEquals("false", login.getSharedPreferences("Key", 0).getString("login", ""));
		assertNull(nextStarted());
	}

	@Test
	public void emptyFieldShowsErrorToast() {
		submitLogin(launch(), AGENT_ID, "");

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR:"));
		assertNull(nextStarted());
	}

	private static void disconnect() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, getActiveNetworkInfo() returns null, which the app treats as
		// being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void noNetworkShowsInternetProblem() {
		disconnect();
		submitLogin(launch(), AGENT_ID, AGENT_PASSWORD);

		alertTitled("Internet Problem");
		assertNull(nextStarted());
	}

	@Test
	public void logoutShowsTheFormOnTheNextStart() {
		shadowOf(loginToHome()).clickMenuItem(R.id.logout);
		// Called only to take the intent that the logout started, so the assertNull below sees
		// just what the new launch starts.
		nextStarted();

		LoginActivity login = launch();
		assertNull(nextStarted());
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
		// Logout must also leave PCalculatorDbAdapter's table with no rows.
		assertEquals(0, new com.belteno.agent.utility.PCalculatorDbAdapter(login).getRowCount());
	}

	@Test
	public void exitKeepsTheLoginForTheNextStart() {
		shadowOf(loginToHome()).clickMenuItem(R.id.exit);
		nextStarted();

		launch();
		BelteNoAgentActivity home = follow(BelteNoAgentActivity.class);
		assertEquals(AGENT_NUMBER, ((MyApplication) home.getApplication()).getUID());
	}

	@Test
	public void networkScreenOpensAfterTheConfirmation() {
		BelteNoAgentActivity home = loginToHome();
		home.findViewById(R.id.btn_claim_status).performClick();
		// The button alone starts nothing; only the dialog's positive button leads on, after
		// idle() runs the posted work.
		assertNull(nextStarted());

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(ClaimMainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void networkScreenStaysClosedWithoutNetwork() {
		BelteNoAgentActivity home = loginToHome();
		// The network is cut after login, so sign-in still succeeds and only the confirmed
		// commission screen meets the missing network.
		disconnect();
		home.findViewById(R.id.btn_commission_status).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		alertTitled("Internet Problem");
		assertNull(nextStarted());
	}

	@Test
	public void headerFooterShowsTheHeaderBar() {
		HeaderFooter screen = Robolectric.buildActivity(HeaderFooter.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnhome).getVisibility());
	}
}

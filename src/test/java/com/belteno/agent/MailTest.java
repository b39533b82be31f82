/*
 * Robolectric tests of the premium receipt and policy certificate screens, which send mail
 * requests to AgencyServer, and of PolicyStatusTask. submit fills the policy number and email
 * fields and clicks the submit button. sends then waits for the screen's success toast and
 * compares the request AgencyServer kept with the expected fields.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.EditText;

import com.belteno.agent.utility.PolicyStatusTask;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import agency.AgencyServer;

@RunWith(RobolectricTestRunner.class)
public class MailTest {

	static void submit(Activity screen, String policyNo, String email) {
		((EditText) screen.findViewById(R.id.txt_policy_no)).setText(policyNo);
		((EditText) screen.findViewById(R.id.txt_email)).setText(email);
		screen.findViewById(R.id.btnSubmit).performClick();
	}

	static void sends(Activity screen, String reqType, int message) {
		// The count taken first gives the index of this submit's request, whatever earlier sends
		// left in the list.
		int before = server().mailRequests().size();
		submit(screen, "PO7001", "anil+policy@example.com");
		// Waiting for the success toast keeps the list read below from racing the request.
		waitFor(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
		// Map equality ignores entry order, so this Map.of matches the LinkedHashMap that
		// AgencyServer kept.
		assertEquals(Map.of("PolicyNumber", "PO7001", "EmailID", "anil+policy@example.com", "UID", AGENT_NUMBER,
				"ReqType", reqType), server().mailRequests().get(before));
	}

	@Test
	public void receiptAndCertificateRequestsReachTheMailServer() {
		BelteNoAgentActivity home = loginToHome();
		// The receipt screen sends ReqType "PR" and the certificate screen sends "PC", both
		// reached from one home screen in one login.
		sends(openConfirmed(home, R.id.btn_premium_receipt, PremiumReceiptActivity.class), "PR", R.string.message_premium);
		sends(openConfirmed(home, R.id.btn_policy_certificate, PolicyCertificateActivity.class), "PC",
				R.string.message_policy_certificate);
	}

	@Test
	public void emptyFieldSendsNothing() {
		PremiumReceiptActivity screen = openConfirmed(loginToHome(), R.id.btn_premium_receipt, PremiumReceiptActivity.class);
		int before = server().mailRequests().size();
		submit(screen, "PO7001", "");
		assertEquals(screen.getString(R.string.mail_error), ShadowToast.getTextOfLatestToast());
		submit(screen, "", "anil@example.com");
		// Exactly two toasts: each empty field gave one, and nothing earlier in the test showed
		// any.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(screen.getString(R.string.mail_error), ShadowToast.getTextOfLatestToast());
		// The next request the stand-in gets is the first filled one.
		submit(screen, "PO7002", "rahul@example.com");
		waitFor(() -> server().mailRequests().size() > before);
		assertEquals("PO7002", server().mailRequests().get(before).get("PolicyNumber"));
	}

	@Test
	public void unreachableMailServerIsReported() {
		PremiumReceiptActivity screen = openConfirmed(loginToHome(), R.id.btn_premium_receipt, PremiumReceiptActivity.class);
		// Stopping closes the listening socket, so the app's request cannot connect.
		AgencyServer.stop();
		submit(screen, "PO7001", "anil@example.com");
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("ERROR:\nThe request could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void policyStatusTaskFetchesTheClaimRows() throws Exception {
		server();
		// jdata is static; clearing it keeps the wait from passing on rows left by an earlier run.
		PolicyStatusTask.jdata = null;
		PolicyStatusTask task = new PolicyStatusTask(Robolectric.buildActivity(PolicyStatusActivity.class).setup().get());
		task.execute(AGENT_NUMBER, "PW", "PO7001");
		// Requiring FINISHED as well lets the task complete before its rows are read.
		waitFor(() -> PolicyStatusTask.jdata != null && task.getStatus() == AsyncTask.Status.FINISHED);
		JSONArray rows = PolicyStatusTask.jdata;
		assertEquals(2, rows.length());
		assertEquals("CL5001", rows.getJSONObject(0).getString("ClaimNo"));
		assertEquals("CL5002", rows.getJSONObject(1).getString("ClaimNo"));
	}
}

/*
 * Robolectric tests of the claim and commission status searches. Each test opens a search screen
 * from the home screen through its confirmation dialog, sets the spinners and fields, clicks a
 * search button, follows to the result activity and reads its list and totals. The expected text
 * depends on the rows AgencyServer answers from claims.csv and commissions.csv for the logged-in
 * agent.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

	/** Each row's text in the given view of the list's item layout, once the list is filled. */
	private static String rows(Activity status, int field) {
		ListView list = status.findViewById(android.R.id.list);
		// The adapter may be set only after the search answers, so reading earlier could find no
		// rows.
		waitFor(() -> list.getAdapter() != null);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time; the texts join
			// with single spaces, so two rows give "CL5001 CL5002".
			View row = list.getAdapter().getView(i, null, list);
			texts.append(i > 0 ? " " : "").append(((TextView) row.findViewById(field)).getText());
		}
		return texts.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void claimSearchOfEachTypeListsTheAgentsClaims() {
		ClaimMainActivity main = openConfirmed(loginToHome(), R.id.btn_claim_status, ClaimMainActivity.class);
		Spinner type = main.findViewById(R.id.sp_claim);
		EditText value = main.findViewById(R.id.txt_search);

		main.findViewById(R.id.btnClaimSearch).performClick();
		assertEquals("Please enter a value",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
		assertNull(nextStarted());

		// type position, value, claim numbers listed ("" = the no-data view; CL5004 is AG1002's)
		String[][] cases = { { "0", "CL5001", "CL5001" }, { "1", "PO7001", "CL5001 CL5002" },
				{ "2", "CU3002", "CL5003" }, { "0", "CL5004", "" } };
		for (String[] c : cases) {
			type.setSelection(Integer.parseInt(c[0]));
			// Spinner selection callbacks are posted to the main looper; idling runs them before
			// the value is typed and the search is clicked.
			idle();
			value.setText(c[1]);
			main.findViewById(R.id.btnClaimSearch).performClick();
			ClaimStatusActivity status = follow(ClaimStatusActivity.class);
			if (c[2].isEmpty()) {
				waitFor(() -> status.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
				assertEquals(View.GONE, status.findViewById(R.id.ll_data).getVisibility());
			} else {
				assertEquals(c[2], rows(status, R.id.tvclaimno));
				assertEquals(View.GONE, status.findViewById(R.id.ll_nodata).getVisibility());
			}
		}
	}

	@Test
	public void commissionReportOfEachTypeListsRowsAndTotals() throws InterruptedException {
		BelteNoAgentActivity home = loginToHome();
		// The payment dates are held back until the date-wise picker is on screen, as a slow server would.
		List<Runnable> held = new ArrayList<>();
		// Work that AsyncTask submits while the screen opens is collected in held instead of run;
		// passing null on the next line restores the normal executor.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		CommissionMainActivity main = openConfirmed(home, R.id.btn_commission_status, CommissionMainActivity.class);
		ShadowPausedAsyncTask.overrideExecutor(null);
		// A policy-wise search needs no payment date.
		((EditText) main.findViewById(R.id.txt_policy_no1)).setText("PO7001");
		main.findViewById(R.id.btnPolicyWiseCommission).performClick();
		follow(CommissionStatusActivity.class);
		Spinner type = main.findViewById(R.id.sp_commission_type);
		type.setSelection(1);
		// 100 ms of main-looper time lets the selection change show the date-wise fields.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_datewise).getVisibility());
		Throwable[] error = new Throwable[1];
		// The first held runnable runs on a separate thread that is joined here. An exception on
		// that thread would not fail the test by itself, so the handler records it for the
		// assertNull.
		Thread fetch = new Thread(held.get(0));
		fetch.setUncaughtExceptionHandler((t, e) -> error[0] = e);
		fetch.start();
		fetch.join();
		assertNull(error[0]);
		Spinner dates = main.findViewById(R.id.sp_payment_date);
		waitFor(() -> dates.getAdapter() != null);
		Adapter d = dates.getAdapter();
		// The three dates are not sorted: 10-03-2023 comes after the 2024 ones.
		assertEquals("3: 15-01-2024 15-02-2024 10-03-2023",
				d.getCount() + ": " + d.getItem(0) + " " + d.getItem(1) + " " + d.getItem(2));

		((Spinner) main.findViewById(R.id.sp_payment_Month)).setSelection(1); // 02
		((Spinner) main.findViewById(R.id.sp_payment_year)).setSelection(14); // 2024
		((Spinner) main.findViewById(R.id.sp_payment_yearn)).setSelection(13); // 2023
		// button, policies listed, premium, gross, TDS, net, count (from commissions.csv, AG1001)
		Object[][] cases = {
				{ R.id.btnPolicyWiseCommission, "PO7001 PO7001", 48000, 7200, 720, 6480, 2 },
				{ R.id.btnDateWiseCommission, "PO7001 PO7002", 42000, 6300, 630, 5670, 2 },
				{ R.id.btnMonthWiseCommission, "PO7001", 24000, 3600, 360, 3240, 1 },
				{ R.id.btnYearWiseCommission, "PO7003", 32500, 4875, 488, 4388, 1 } };
		// In every case gross is 15% of premium and TDS is 10% of gross, with TDS and net rounded
		// separately. For example, 32500 gives 4875, TDS 487.5 shown as 488, and net 4387.5 shown
		// as 4388, not 4875 − 488 = 4387.
		for (int i = 0; i < cases.length; i++) {
			Object[] c = cases[i];
			// Cases follow the commission-type spinner's positions 0 to 3, so each search runs
			// with its own type selected.
			type.setSelection(i);
			// The date-wise search uses the date spinner's first item, 15-01-2024.
			main.findViewById((Integer) c[0]).performClick();
			CommissionStatusActivity status = follow(CommissionStatusActivity.class);
			assertEquals(c[1], rows(status, R.id.tvpolicyno));
			assertEquals(AGENT_NUMBER + " Rs. " + c[2] + " Rs. " + c[3] + " Rs. " + c[4] + " Rs. " + c[5] + " " + c[6],
					text(status, R.id.tvagentno) + " " + text(status, R.id.tvgwp) + " " + text(status, R.id.tvgamount)
							+ " " + text(status, R.id.tvtds) + " " + text(status, R.id.tvnamount) + " "
							+ text(status, R.id.tvpolicycount));
		}
	}
}

/*
 * Collects the criteria for a commission report and opens CommissionStatusActivity with them. A
 * report-type spinner decides, through MyOnItemSelectedListener, which of four input panels is
 * visible, and GetCommissionData turns the same selected label into a short code plus one value.
 * BindSpinners fills the type, month and year spinners locally and starts LongOperation, which
 * fetches payment dates from the server off the main thread and fills the date spinner when it
 * finishes. The user id is read once from the application object in onCreate and used both for
 * that fetch and as an extra for the next screen.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belteno.agent.utility.Constants;
import com.belteno.agent.utility.JSONParser;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionMainActivity extends Activity {
	private static final int REQUEST_CODE = 10;
	/**
	 * Holds the report-type adapter built from sp_commission_type_array; its labels must match the
	 * strings compared in MyOnItemSelectedListener and GetCommissionData.
	 */
	ArrayAdapter<CharSequence> adapter;
	/**
	 * Set in onCreate before BindSpinners starts LongOperation, so the background request sees the
	 * value read there, which may itself be null.
	 */
	String uid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_main);

		Button btn_home = (Button) findViewById(R.id.btnhome);
		uid = ((MyApplication) getApplication()).getUID();

		btn_home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				gotoHome();
			}

		});
		// Must run after uid is set, because BindSpinners launches the payment-date request that
		// needs it.
		BindSpinners();
	}

	/**
	 * The View parameter gives this method the signature Android requires for a handler named in a
	 * layout's onClick attribute. Labels are compared case-insensitively; a label that matches
	 * none of the four leaves both type and value null, and they are still sent.
	 */
	public void GetCommissionData(View view) {

		String rpt_type = null;
		String rpt_value = null;

		Spinner sp_report_type = (Spinner) findViewById(R.id.sp_commission_type);
		String report_type = sp_report_type.getSelectedItem().toString();
		EditText txt_policy_no = (EditText) findViewById(R.id.txt_policy_no1);
		String policy_no = txt_policy_no.getText().toString();

		Spinner sp_payment_date = (Spinner) findViewById(R.id.sp_payment_date);
		// String.valueOf turns an empty selection into the text "null" instead of throwing; this
		// spinner stays empty until LongOperation has filled it, or if its request failed.
		String commission_date = String.valueOf(sp_payment_date.getSelectedItem());

		Spinner sp_payment_month = (Spinner) findViewById(R.id.sp_payment_Month);
		Spinner sp_payment_year = (Spinner) findViewById(R.id.sp_payment_year);
		// Builds a month-year value; for example, month "03" and year "2015" give "03-2015".
		String commission_month = sp_payment_month.getSelectedItem()
				.toString() + "-"
				+ sp_payment_year.getSelectedItem().toString();

		Spinner sp_payment_yearn = (Spinner) findViewById(R.id.sp_payment_yearn);
		String commission_year = sp_payment_yearn.getSelectedItem()
				.toString();

		// Each label maps to a code and the value of its own panel; for example, "Month Wise"
		// sends type "MW" with the month-year string.
		if (report_type.equalsIgnoreCase("Policy Wise")) {
			rpt_type = "PW";
			rpt_value = policy_no;
		} else if (report_type.equalsIgnoreCase("Payment Date Wise")) {
			rpt_type = "PDW";
			rpt_value = commission_date;
		} else if (report_type.equalsIgnoreCase("Month Wise")) {
			rpt_type = "MW";
			rpt_value = commission_month;
		} else if (report_type.equalsIgnoreCase("Year Wise")) {
			rpt_type = "YW";
			rpt_value = commission_year;
		}

		Intent i = new Intent(getApplicationContext(),
				CommissionStatusActivity.class);
		i.putExtra("ReportType", rpt_type);
		i.putExtra("ReportValue", rpt_value);
		// ReportType, ReportValue and UID are the extra keys that CommissionStatusActivity reads
		// back.
		i.putExtra("UID", uid);
		startActivity(i);

	}

	public void BindSpinners() {
		Spinner sp_commission_type = (Spinner) findViewById(R.id.sp_commission_type);
		Spinner spnrYear = (Spinner) findViewById(R.id.sp_payment_year);

		Spinner spnrYearn = (Spinner) findViewById(R.id.sp_payment_yearn);
		Spinner sp_payment_month = (Spinner) findViewById(R.id.sp_payment_Month);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_commission_type_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_commission_type.setAdapter(adapter);

		// A Spinner reports its initial selection to this listener too, so the panel for the first
		// label appears without any user action.
		sp_commission_type
				.setOnItemSelectedListener(new MyOnItemSelectedListener());

		ArrayList<String> years = new ArrayList<String>();
		// Years run from 2010 to the current calendar year inclusive, so 2015 gives six entries;
		// both year spinners share this one adapter.
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 2010; i <= thisYear; i++) {
			years.add(Integer.toString(i));
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, years);
		spnrYear.setAdapter(adp);
		spnrYearn.setAdapter(adp);
		ArrayList<String> month = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {

			// Pads one-digit months with a leading zero, so 1 becomes "01" while 10 to 12 stay as
			// they are; the i > 0 test is always true in this loop.
			if (i < 10 & i > 0) {
				month.add("0" + Integer.toString(i));
			} else {
				month.add(Integer.toString(i));
			}

		}
		ArrayAdapter<String> adpMonth = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, month);
		sp_payment_month.setAdapter(adpMonth);
		// doInBackground ignores the empty-string argument; the task only fills sp_payment_date.
		new LongOperation().execute("");

	}

	/**
	 * Non-static, so it can reach the activity's findViewById. A known label shows exactly one of
	 * the four panels and hides the rest; an unknown label changes nothing.
	 */
	public class MyOnItemSelectedListener implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			String commission_type = parent.getItemAtPosition(pos).toString();

			LinearLayout ll_policy = (LinearLayout) findViewById(R.id.ll_policywise);
			LinearLayout ll_date = (LinearLayout) findViewById(R.id.ll_datewise);
			LinearLayout ll_month = (LinearLayout) findViewById(R.id.ll_monthwise);
			LinearLayout ll_year = (LinearLayout) findViewById(R.id.ll_yearwise);
			if (commission_type.equalsIgnoreCase("Policy Wise")) {
				ll_policy.setVisibility(LinearLayout.VISIBLE);
				ll_date.setVisibility(LinearLayout.GONE);
				ll_month.setVisibility(LinearLayout.GONE);
				ll_year.setVisibility(LinearLayout.GONE);

			} else if (commission_type.equalsIgnoreCase("Payment Date Wise")) {
				ll_policy.setVisibility(LinearLayout.GONE);
				ll_date.setVisibility(LinearLayout.VISIBLE);
				ll_month.setVisibility(LinearLayout.GONE);
				ll_year.setVisibility(LinearLayout.GONE);
			} else if (commission_type.equalsIgnoreCase("Month Wise")) {
				ll_policy.setVisibility(LinearLayout.GONE);
				ll_date.setVisibility(LinearLayout.GONE);
				ll_month.setVisibility(LinearLayout.VISIBLE);
				ll_year.setVisibility(LinearLayout.GONE);
			} else if (commission_type.equalsIgnoreCase("Year Wise")) {
				ll_policy.setVisibility(LinearLayout.GONE);
				ll_date.setVisibility(LinearLayout.GONE);
				ll_month.setVisibility(LinearLayout.GONE);
				ll_year.setVisibility(LinearLayout.VISIBLE);
			}
		}

		public void onNothingSelected(AdapterView parent) {
			// Do nothing.
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item id, so no selection reaches the base class.
		switch (item.getItemId()) {
		case R.id.home:
			gotoHome();
			break;
		case R.id.exit:
			exitForm();
			break;
		case R.id.logout:
			logOut();
			break;
		}
		return true;
	}

	public void gotoHome() {
		Intent i = new Intent(this, BelteNoAgentActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);
	}

	public void logOut() {
		// Local tables and the "Key" preferences are cleared, and committed synchronously, before
		// the home activity is started with the EXIT extra.
		PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(this);
		mySQLiteAdapter.resetTables();

		SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		Intent intent = new Intent(getApplicationContext(),
				BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}

	public void exitForm() {
		Intent intent = new Intent(getApplicationContext(),
				BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}

	/**
	 * String.valueOf makes a null value the literal "null" before encoding; every Java platform
	 * must support UTF-8, so the catch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The spinner adapter is built in doInBackground but attached only in onPostExecute, which
	 * runs on the UI thread, so views are never touched from the worker thread.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {
		ArrayAdapter<String> adp;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			final String Url = Constants.SERVER_URL + "/nutshell/api/mbadvisor/GetPaymentDate?id="
					+ encodeParam(uid);
			// getting JSON array from URL
			JSONParser jParser = new JSONParser();
			List<String> list = new ArrayList<String>();

			try {
				// Every element must carry a message string. A JSONException on any element ends
				// the loop before the adapter is built, so adp stays null and onPostExecute sets a
				// null adapter, leaving the spinner empty.
				final JSONArray jdata = jParser.getJSONArray(Url);

				for (int i = 0; i < jdata.length(); i++) {

					JSONObject c = jdata.getJSONObject(i);
					String pdate = c.getString("message");

					list.add(pdate);
				}
				String[] cType = list.toArray(new String[list.size()]);

				// Creating adapter for spinner
				adp = new ArrayAdapter<String>(
						CommissionMainActivity.this,
						android.R.layout.simple_spinner_item, cType);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// onPostExecute ignores this result string.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			Spinner sp_datewise = (Spinner) findViewById(R.id.sp_payment_date);
			sp_datewise.setAdapter(adp);
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

}

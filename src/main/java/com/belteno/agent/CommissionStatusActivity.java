/*
 * Fetches and shows an agent's commission rows for the report type, report value and user id
 * carried in the starting intent. onCreate starts LongOperation, whose doInBackground builds the
 * query URL from the three extras and stores the parsed array in the static jdata. onPostExecute
 * then calls DisplayCommission on the UI thread, which reads jdata, builds one list row per
 * element and adds each row's amounts into the total fields shown in the summary views.
 * DisplayCommission therefore depends on the fetch having run first.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belteno.agent.utility.Constants;
import com.belteno.agent.utility.JSONParser;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionStatusActivity extends Activity {

	private static final int REQUEST_CODE = 10;
	private static final String TAG_AGENT_NUMBER = "AgentNumber";
	private static final String TAG_CUSTOMER_NAME = "CustomerName";
	private static final String TAG_POLICY_NO = "PolicyNumber";
	private static final String TAG_PREMIUM = "Premium";
	private static final String TAG_GROSS_COMMISSION = "GrossCommission";
	private static final String TAG_TDS = "TDS";
	private static final String TAG_NET_COMMISSION = "NetCommission";
	/**
	 * Running totals of premium, gross commission, TDS, net commission and row count. Instance
	 * fields start at zero and are never reset, so each DisplayCommission call adds onto any
	 * earlier values.
	 */
	double tgwp, tgcom, ttds, tna, tcount = 0;
	/**
	 * Static, so every instance shares it and it keeps the last fetched array; it is written on
	 * the worker thread and read in DisplayCommission once onPostExecute runs.
	 */
	static JSONArray jdata = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_status);

		Button btn_home = (Button) findViewById(R.id.btnhome);
		// Starting the task before the listener is wired works because onPostExecute is posted to
		// the main thread and cannot run until onCreate returns.
		new LongOperation().execute("");

		btn_home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				gotoHome();
			}

		});

	}

	/**
	 * Needs jdata set by LongOperation; an empty array shows only the no-data panel and leaves the
	 * totals untouched.
	 */
	public void DisplayCommission() {

		LinearLayout ll_data = (LinearLayout) findViewById(R.id.ll_data);
		LinearLayout ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		ArrayList<HashMap<String, String>> commissionList = new ArrayList<HashMap<String, String>>();

		// Read again from the extras for the summary view; a missing UID makes the toUpperCase
		// call below throw.
		String uid = getIntent().getExtras().getString("UID");

		if (jdata.length() > 0) {

			ll_data.setVisibility(LinearLayout.VISIBLE);
			ll_nodata.setVisibility(LinearLayout.GONE);

			for (int i = 0; i < jdata.length(); i++) {
				try {
					JSONObject c = jdata.getJSONObject(i);

					HashMap<String, String> map = new HashMap<String, String>();
					// A missing key makes getString throw before the map is added and before any
					// total changes, so that row is neither listed nor counted.
					map.put(TAG_AGENT_NUMBER, c.getString(TAG_AGENT_NUMBER));
					map.put(TAG_CUSTOMER_NAME, c.getString(TAG_CUSTOMER_NAME));
					map.put(TAG_POLICY_NO, c.getString(TAG_POLICY_NO));
					map.put(TAG_PREMIUM, c.getString(TAG_PREMIUM));

					map.put(TAG_GROSS_COMMISSION,
							c.getString(TAG_GROSS_COMMISSION));
					map.put(TAG_TDS, c.getString(TAG_TDS));
					map.put(TAG_NET_COMMISSION,
							c.getString(TAG_NET_COMMISSION));

					// Rows feed the SimpleAdapter below, which pairs the six keys with the six
					// view ids by position; for example, Premium fills tvpamount.
					commissionList.add(map);

					// Amounts are summed as doubles; for example, premiums "1000.4" and "250.3"
					// give tgwp 1250.7, shown as "Rs. 1251" after Math.round. A value that
					// Double.parseDouble cannot read throws NumberFormatException, which the
					// JSONException catch does not handle, so the exception leaves the method.
					tgwp += Double.parseDouble(c.getString(TAG_PREMIUM));
					tgcom += Double.parseDouble(c
							.getString(TAG_GROSS_COMMISSION));
					ttds += Double.parseDouble(c.getString(TAG_TDS));
					tna += Double.parseDouble(c.getString(TAG_NET_COMMISSION));
					tcount++;

				} catch (JSONException e) {
					e.printStackTrace();
				}

				TextView tv_agentno = (TextView) findViewById(R.id.tvagentno);
				TextView tv_gwp = (TextView) findViewById(R.id.tvgwp);
				TextView tv_gamount = (TextView) findViewById(R.id.tvgamount);
				TextView tv_tds = (TextView) findViewById(R.id.tvtds);
				TextView tv_namount = (TextView) findViewById(R.id.tvnamount);
				TextView tv_policycount = (TextView) findViewById(R.id.tvpolicycount);

				// The summary views are refreshed on every pass, so after the loop they show the
				// totals over all counted rows; tcount is a double, and Math.round turns it back
				// into a whole number for display.
				tv_agentno.setText(uid.toUpperCase());
				tv_gwp.setText("Rs. " + String.valueOf(Math.round(tgwp)));
				tv_gamount.setText("Rs. " + String.valueOf(Math.round(tgcom)));
				tv_tds.setText("Rs. " + String.valueOf(Math.round(ttds)));
				tv_namount.setText("Rs. " + String.valueOf(Math.round(tna)));
				tv_policycount.setText(String.valueOf(Math.round(tcount)));

				// Keys used in Hashmap
				String[] from = { TAG_POLICY_NO, TAG_CUSTOMER_NAME,
						TAG_PREMIUM, TAG_GROSS_COMMISSION, TAG_TDS,
						TAG_NET_COMMISSION };

				// Ids of views in the list item layout
				int[] to = { R.id.tvpolicyno, R.id.tvcustomername,
						R.id.tvpamount, R.id.tvgcamount, R.id.tvtdsamount,
						R.id.tvcamount };

				// Instantiating an adapter to store each items
				// R.layout.list_item_commission defines the layout of each item
				ListAdapter adapter = new SimpleAdapter(
						CommissionStatusActivity.this, commissionList,
						R.layout.list_item_commission, from, to);

				// Getting a reference to the listview of the commission_status layout
				ListView myList = (ListView) findViewById(android.R.id.list);

				// Setting the adapter to the listView
				myList.setAdapter(adapter);
			}

		} else {
			ll_data.setVisibility(LinearLayout.GONE);
			ll_nodata.setVisibility(LinearLayout.VISIBLE);

		}

	}

	// menu creation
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

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String report_type = getIntent().getExtras().getString("ReportType");
			String report_value = getIntent().getExtras().getString("ReportValue");
			String uid = getIntent().getExtras().getString("UID");

			// Each parameter is URL-encoded, and a missing extra goes into the query as the text
			// "null".
			final String url = Constants.SERVER_URL + "/nutshell/api/mbadvisor/GetCommissionData?AgentNumber="+encodeParam(uid)+"&ReportType="+encodeParam(report_type)+"&SearchValue="+encodeParam(report_value);

			// getting JSON array from URL
			JSONParser jParser = new JSONParser();

			// The array is assigned to the static field rather than returned, so onPostExecute
			// reaches it only through jdata.
			jdata= jParser.getJSONArray(url);

			return "DONE";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			DisplayCommission();
		}

	}
}

/*
 * Shows a list of claim records chosen by a user id, report type and report value passed in the
 * starting intent. onCreate reads the three extras, wires the home button and hands the values,
 * with this activity, to ClaimTask. displayClaim takes a JSONArray of claim objects, flattens each
 * one into a string map and binds the maps to the list through a SimpleAdapter, or shows the
 * no-data panel when the array is empty. The options menu and the home button share gotoHome,
 * exitForm and logOut, which all return to the same activity with the activities above it cleared.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.belteno.agent.utility.ClaimTask;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimStatusActivity extends Activity {
	/**
	 * Passed to startActivityForResult in gotoHome; this class overrides no result handler, so the
	 * code is never read back here.
	 */
	private static final int REQUEST_CODE = 10;
	// JSON node keys

	private static final String TAG_MemberName = "MemberName";

	/**
	 * Each constant is both the field read from every claim object and the map key SimpleAdapter
	 * looks up, so it must match the server's field name exactly.
	 */
	private static final String TAG_ClaimNo = "ClaimNo";
	private static final String TAG_InterimStatus = "InterimStatus";
	private static final String TAG_ClaimType = "ClaimType";
	private static final String TAG_ContractNumber = "ContractNumber";

	private static final String TAG_MembershipNumber = "MembershipNumber";
	private static final String TAG_PivotalcustomerID = "PivotalcustomerID";
	private static final String TAG_ProductType = "ProductType";
	private static final String TAG_SumInsured = "SumInsured";
	private static final String TAG_SalesPersonCode = "SalesPersonCode";

	private static final String TAG_ProviderName = "ProviderName";
	private static final String TAG_DateOfAdmission = "DateOfAdmission";
	private static final String TAG_DateOfDischarge = "DateOfDischarge";
	private static final String TAG_ClaimReportedDate = "ClaimReportedDate";
	private static final String TAG_BilledAmount = "BilledAmount";
	private static final String TAG_ApprovedAmount = "ApprovedAmount";
	private static final String TAG_ClaimDecisionDate = "ClaimDecisionDate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_status);

		Button btn_home = (Button) findViewById(R.id.btnhome);

		btn_home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				gotoHome();
			}

		});

		// getExtras returns null when the intent carries no extras, so the caller must supply
		// them; a single missing key only yields null here.
		String report_type = getIntent().getExtras().getString("ReportType");
		String report_value = getIntent().getExtras().getString("ReportValue");
		String uid = getIntent().getExtras().getString("UID");

		// Arguments go in the order user id, report type, report value; an AsyncTask can be
		// executed only once, so a new ClaimTask is created on each onCreate.
		new ClaimTask(this).execute(uid, report_type, report_value);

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
		// Returns true for every item, including ids not in the switch, so no selection is passed
		// on to the base class.
		return true;

	}

	public void gotoHome() {

		Intent i = new Intent(this, BelteNoAgentActivity.class);
		// CLEAR_TOP finishes every activity above an existing instance of the target in the task,
		// so going home also removes this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);

	}

	public void logOut() {

		// Local tables and every entry in the "Key" preferences are cleared before navigating;
		// commit writes synchronously, so the cleared state is stored before the next activity
		// starts.
		PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(this);
		mySQLiteAdapter.resetTables();
		SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		Intent intent = new Intent(getApplicationContext(),
				BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The EXIT extra is the only difference from gotoHome's intent; exitForm sends the same
		// intent without the data reset.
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
	 * Touches views, so it must run on the UI thread, and jdata must not be null. The data panel
	 * is shown only when the array has at least one element; otherwise the no-data panel is shown
	 * and nothing is bound.
	 */
	public void displayClaim(JSONArray jdata) {

		LinearLayout ll_data = (LinearLayout) findViewById(R.id.ll_data);
		LinearLayout ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		ArrayList<HashMap<String, String>> claimList = new ArrayList<HashMap<String, String>>();

		if (jdata.length() > 0) {

			ll_data.setVisibility(LinearLayout.VISIBLE);
			ll_nodata.setVisibility(LinearLayout.GONE);

			// The adapter is rebuilt and set on every pass of this loop, so after the last pass
			// the list shows every claim collected.
			for (int i = 0; i < jdata.length(); i++) {
				try {
					JSONObject c = jdata.getJSONObject(i);

					HashMap<String, String> map = new HashMap<String, String>();

					// getString throws JSONException when a key is absent and turns non-string
					// values such as numbers into text; on a throw the half-built map is never
					// added, so that claim is left out and the loop moves on to the next.
					map.put(TAG_MemberName, c.getString(TAG_MemberName));
					map.put(TAG_ClaimNo, c.getString(TAG_ClaimNo));
					map.put(TAG_InterimStatus,
							c.getString(TAG_InterimStatus));
					map.put(TAG_ClaimType, c.getString(TAG_ClaimType));
					map.put(TAG_ContractNumber,
							c.getString(TAG_ContractNumber));

					map.put(TAG_MembershipNumber,
							c.getString(TAG_MembershipNumber));
					map.put(TAG_PivotalcustomerID,
							c.getString(TAG_PivotalcustomerID));
					map.put(TAG_ProductType, c.getString(TAG_ProductType));
					map.put(TAG_SumInsured, c.getString(TAG_SumInsured));
					map.put(TAG_SalesPersonCode,
							c.getString(TAG_SalesPersonCode));

					map.put(TAG_ProviderName, c.getString(TAG_ProviderName));
					map.put(TAG_DateOfAdmission,
							c.getString(TAG_DateOfAdmission));
					map.put(TAG_DateOfDischarge,
							c.getString(TAG_DateOfDischarge));
					map.put(TAG_ClaimReportedDate,
							c.getString(TAG_ClaimReportedDate));
					map.put(TAG_BilledAmount, c.getString(TAG_BilledAmount));
					map.put(TAG_ApprovedAmount,
							c.getString(TAG_ApprovedAmount));
					map.put(TAG_ClaimDecisionDate,
							c.getString(TAG_ClaimDecisionDate));

					// Each added map becomes one list row. The adapter pairs from and to by
					// position, so the seventeen keys and seventeen view ids must stay in the same
					// order; for example, the third key, InterimStatus, fills tvinterim.
					claimList.add(map);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Keys used in Hashmap
				String[] from = { TAG_MemberName, TAG_ClaimNo,
						TAG_InterimStatus, TAG_ClaimType,
						TAG_ContractNumber, TAG_MembershipNumber,
						TAG_PivotalcustomerID, TAG_ProductType,
						TAG_SumInsured, TAG_SalesPersonCode,
						TAG_ProviderName, TAG_DateOfAdmission,
						TAG_DateOfDischarge, TAG_ClaimReportedDate,
						TAG_BilledAmount, TAG_ApprovedAmount,
						TAG_ClaimDecisionDate };

				// Ids of views in the list item layout
				int[] to = { R.id.tvmember, R.id.tvclaimno, R.id.tvinterim,
						R.id.tvgclaimtype, R.id.tvcontactno,
						R.id.tvmembershipno, R.id.tvpivid,
						R.id.tvproducttype, R.id.tvsuminsured,
						R.id.tvsales, R.id.tvprovider,
						R.id.tvadmissiondate, R.id.tvdischargedate,
						R.id.tvclaimreportdate, R.id.tvbilledamount,
						R.id.tvaproveamount, R.id.tvaprovaldate };

				// Instantiating an adapter to store each items
				// R.layout.list_item_claim defines the layout of each item
				ListAdapter adapter = new SimpleAdapter(
						ClaimStatusActivity.this, claimList,
						R.layout.list_item_claim, from, to);

				// Getting a reference to the listview of the claim_status layout
				ListView myList = (ListView) findViewById(android.R.id.list);

				// Setting the adapter to the listView
				myList.setAdapter(adapter);
			}

		} else {
			// Reached only for a zero-length array; the list container is hidden.
			ll_data.setVisibility(LinearLayout.GONE);
			ll_nodata.setVisibility(LinearLayout.VISIBLE);

		}

	}
}

/*
 * Main menu of the agent app. Creation first loads a stored user id from the local database into
 * MyApplication, then wires the feature buttons: five go through showInternetMessage, which asks
 * for confirmation and checks connectivity only on OK, while the premium and BMI calculators open
 * directly. The options menu offers home, exit and logout; exit and logout relaunch this activity
 * with CLEAR_TOP and an EXIT extra so the new instance finishes itself, and logout first wipes the
 * local tables and the Key preferences.
 */
package com.belteno.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belteno.agent.utility.ConnectionDetector;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.io.InputStreamReader;
import java.util.HashMap;

public class BelteNoAgentActivity extends Activity {
	public static InputStreamReader hb, ff, fa, haci, hacb, hapab,
			hc, hcrider;
	
	public Boolean valid = false;
	
	ConnectionDetector cd;
	String number;
	int count=0;
	private static final int REQUEST_CODE = 10;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
				// Run for its side effect of storing the uid; the returned flag is ignored here.
				isUserLoggedIn();
		Intent intent = getIntent();
		 // Set by exitForm and logOut. finish() only schedules the close, so the rest of onCreate
		 // still runs.
		 if (intent.getBooleanExtra("EXIT", false)) {
	            finish();
	        }
		

		// Kept in a field because showInternetMessage reads it later, when OK is tapped.
		cd = new ConnectionDetector(BelteNoAgentActivity.this);
		Button btn_premium_receipt = (Button) findViewById(R.id.btn_premium_receipt);
		Button btn_premium_calc = (Button) findViewById(R.id.btn_premium_calc);
		Button btn_claim_status = (Button) findViewById(R.id.btn_claim_status);
		Button btn_commission = (Button) findViewById(R.id.btn_commission_status);
		Button btn_bmi_calc = (Button) findViewById(R.id.btn_bmi_calc);
		Button btn_policy_certificate= (Button)findViewById(R.id.btn_policy_certificate);
		Button btnhome= (Button)findViewById(R.id.btnhome);
		// This screen hides the layout's home button.
		btnhome.setVisibility(View.INVISIBLE);
		final Button btn_hospital_list = (Button) findViewById(R.id.btn_hospital_list);
		

		btn_premium_receipt.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getApplicationContext(),
								PremiumReceiptActivity.class);
						showInternetMessage(i);

					}
				});
		
		
		btn_policy_certificate.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), PolicyCertificateActivity.class);
				showInternetMessage(i);
			}
		});
		btn_premium_calc.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), TermsActivity.class);
				startActivity(i);
			}
		});

		btn_bmi_calc.setOnClickListener(new Button.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getApplicationContext(), CalculatorBMIActivity.class);
						startActivity(i);

					}
		});

		btn_claim_status.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getApplicationContext(), ClaimMainActivity.class);
						showInternetMessage(i);
					}
				});
		btn_commission.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getApplicationContext(), CommissionMainActivity.class);
						showInternetMessage(i);
					}
				});
		btn_hospital_list.setOnClickListener(new Button.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent j = new Intent(getApplicationContext(),					  ProviderHospitalMainActivity.class);
						showInternetMessage(j);

					}
				});

	}

	
	
	    /**
	     * Returns true when the local table has a row, after storing that row's uid entry in
	     * MyApplication; a missing uid key stores null. The row count also overwrites the count
	     * field.
	     */
	    public boolean isUserLoggedIn() {
		    PCalculatorDbAdapter mySQLiteAdapter= new PCalculatorDbAdapter(this);
		    count = mySQLiteAdapter.getRowCount();
		    if (count > 0) {
			        String uid=null;
			        
			        HashMap<String, String> details = mySQLiteAdapter.getUserDetails();	    	
			    	
			    	uid=details.get("uid");

			    	MyApplication appState = ((MyApplication)getApplication());
			    	appState.setUID(uid);
			    	    	return true;
		      }
		    return false;
	      }

	
	/**
	 * Connectivity is tested when OK is pressed, not when the dialog opens. Without a connection a
	 * second dialog explains why the screen did not open; Cancel just closes the dialog.
	 */
	public void showInternetMessage(final Intent i) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(R.string.internet_message);
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Boolean isInternetPresent = cd.isConnectingToInternet();
						if (isInternetPresent) 
							startActivity(i);
						
						else 
							showAlertDialog(BelteNoAgentActivity.this,
									"Internet Problem",
									"Please connect with internet to view this application",
									true);
					}
				});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}

	/**
	 * Shows a one-button dialog with the given title and text; OK only dismisses it.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unlisted item ids fall through and still return true, marking the event handled.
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
	   
			// CLEAR_TOP without SINGLE_TOP finishes everything above an existing instance of this
			// screen and recreates that instance, so the menu returns fresh.
			Intent i=new Intent(this,BelteNoAgentActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_CODE);
	       
	}

	/**
	 * Local tables and the Key preferences, including the login flag LoginActivity reads, are
	 * cleared before the relaunch; commit() writes synchronously, so the flag is gone before the
	 * next screen starts.
	 */
	public void logOut() {
    PCalculatorDbAdapter mySQLiteAdapter=new PCalculatorDbAdapter(this);
	mySQLiteAdapter.resetTables();
		
	
		SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		Intent intent = new Intent(getApplicationContext(),BelteNoAgentActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        // EXIT makes the relaunched instance finish at once in onCreate.
	        intent.putExtra("EXIT", true);
	        startActivity(intent);
		
	}

	/**
	 * Same relaunch as logOut, but the stored data and login preference are kept.
	 */
	public void exitForm() {
		Intent intent = new Intent(getApplicationContext(),BelteNoAgentActivity
		.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra("EXIT", true);
	        startActivity(intent);
		
	}

}

/*
 * A claim search screen: the user picks a search type, types a value, and opens
 * ClaimStatusActivity. The search type label becomes a short code, which is sent with the typed
 * value and the user id read from the application object at start. Changing the search type
 * empties the search box, and an empty value shows a warning toast instead of navigating. The
 * options menu and home button lead back to the home activity, optionally clearing stored data
 * first.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belteno.agent.utility.PCalculatorDbAdapter;

public class ClaimMainActivity extends Activity {
	
	/**
	 * Read from the application object in onCreate and forwarded to the status screen with each
	 * search.
	 */
	String uid= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_main);
		
		// The on-screen home button behaves like the Home menu item.
		Button btn_home = (Button) findViewById(R.id.btnhome);
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				gotoHome();
				
			}

		});

		uid=((MyApplication)this.getApplication()).getUID();
		bindSpinner();
	}
	
	public void bindSpinner(){
		Spinner spi_claim_type=(Spinner) findViewById(R.id.sp_claim);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.claim_search_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_claim_type.setAdapter(adapter);
		// The listener clears the search text whenever the search type changes.
		spi_claim_type.setOnItemSelectedListener(new MyOnItemSelectedListener());
	}

	/**
	 * Also fires for the selection the spinner reports when it is first laid out, which leaves the
	 * box empty at start.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	    @SuppressWarnings("rawtypes")
		public void onItemSelected(AdapterView<?> parent,
	        View view, int pos, long id) {
	       EditText txt_search= (EditText) findViewById(R.id.txt_search);
	       txt_search.setText("");
	    	
	    }

	    public void onNothingSelected(AdapterView parent) {
	      // Do nothing.
	    }
	}
	
	/**
	 * Click handler for the layout. An empty value shows a warning toast and nothing else;
	 * otherwise the type label is mapped to a code and the status screen is started.
	 */
	public void GetClaimData(View view){
		String rpt_type=null;
		String report_type=((Spinner) findViewById(R.id.sp_claim)).getSelectedItem().toString();
		String rpt_value=((EditText) findViewById(R.id.txt_search)).getText().toString();
		if(rpt_value.equals("")){
			
			LayoutInflater inflater = getLayoutInflater();
	         View layout = inflater.inflate(R.layout.toast_premium_layout,
	                        (ViewGroup) findViewById(R.id.t_ll));

	         ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
	         image.setImageResource(R.drawable.main_logo);

	         TextView text = (TextView) layout.findViewById(R.id.toast_text);
	       
	         text.setText("Please enter a value"); 
	        

	         Toast toast = new Toast (getApplicationContext());
	         toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	         toast.setDuration(Toast.LENGTH_LONG);
	         toast.setView(layout);
	         toast.show();
			
		}
		else{
			
			// Labels are compared ignoring case. Any other label leaves rpt_type null, and that
			// null is sent as ReportType.
			if(report_type.equalsIgnoreCase("Claim Number")){
				rpt_type="CW";
			}
			else if(report_type.equalsIgnoreCase("Policy Number")){
				rpt_type="PW";
			}
			else if(report_type.equalsIgnoreCase("Customer ID")){
				rpt_type="PID";
			}
			
			// The status screen gets the search type code, the typed value and the user id as
			// extras.
			Intent i = new Intent(getApplicationContext(), ClaimStatusActivity.class);

			i.putExtra("ReportType", rpt_type);
			i.putExtra("ReportValue", rpt_value);
			i.putExtra("UID", uid);
			
			
			startActivity(i);
			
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
		// Returns true for every item, including ones no case matches.
		switch (item.getItemId()) {
		case R.id.home:
			gotoHome();
			break;
		case R.id.logout:
			logOut();
			break;
		case R.id.exit:
			exitForm();
			break;

		}
		return true;
	}
	
	public void gotoHome(){
		 
		   Intent i = new Intent(this, BelteNoAgentActivity.class);
           i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivityForResult(i, REQUEST_CODE);
       }
	 
	 /**
	  * Resets the calculator tables, clears the Key preferences and returns home with EXIT set to
	  * true.
	  */
	 public void logOut(){
		     	 
				 PCalculatorDbAdapter mySQLiteAdapter =new PCalculatorDbAdapter(this);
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
	 /**
	  * Same navigation as logOut, but no stored data is cleared.
	  */
	 public void exitForm(){
		  
		 
		 
	       Intent intent = new Intent(getApplicationContext(),		       
				BelteNoAgentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
	       
}

	/**
	 * Static, so gotoHome can use it even though it is declared later in the class.
	 */
	private static final int REQUEST_CODE = 10;

}

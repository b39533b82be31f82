/*
 * Login screen that also prepares the pricing and provider CSV assets. Each creation closes the
 * readers left in the static fields and opens fresh ones, then reads the login preference:
 * anything but "false" or empty sends the user straight to the main screen, otherwise the login
 * button is wired. A tap with both fields filled and a live connection runs Authenticate with the
 * id and licence number. setValue turns an outcome into either a saved login and the main screen,
 * or a stored false flag and an error dialog.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belteno.agent.utility.Authenticate;
import com.belteno.agent.utility.ConnectionDetector;
import com.belteno.agent.utility.PCalculatorDbAdapter;
import com.belteno.agent.utility.Utility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LoginActivity extends Activity{
	/**
	 * Static so other screens can read these asset tables. Each time this screen is created they
	 * are reopened, closing and replacing the earlier readers.
	 */
	public static InputStreamReader hb, ff, fa, haci, hacb, hapab,
	hc_fam_floater,hc_fam_first,provider, hc_fam_first_floater_amt ;
	
	 SharedPreferences settings;
	public Boolean valid= false;
	ConnectionDetector cd;
	String number;
	private PCalculatorDbAdapter mySQLiteAdapter;
	Utility oUtility;
	private static final int REQUEST_CODE = 10;
	int count=0;
	
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.login);
      try {
			// Old readers are closed before reopening so streams are not left open. Any
			// IOException ends the whole block, so fields after the failing call keep their
			// earlier readers, which this loop may already have closed.
			for (InputStreamReader old : new InputStreamReader[] { hb, ff, fa, haci, hacb, hapab,
					hc_fam_floater, hc_fam_first, hc_fam_first_floater_amt, provider })
				if (old != null) old.close();
			hb = new InputStreamReader(getAssets().open("HB.csv"));
			ff = new InputStreamReader(getAssets().open("FF.csv"));
			fa = new InputStreamReader(getAssets().open("Floater.csv"));
			haci = new InputStreamReader(getAssets().open("HACI.csv"));
			hacb = new InputStreamReader(getAssets().open("HAHCB.csv"));
			hapab = new InputStreamReader(getAssets().open("HAPAB.csv"));
			hc_fam_floater= new InputStreamReader(getAssets().open("HC_F_Floater.csv"));
			hc_fam_first=new InputStreamReader(getAssets().open("HC_F_First_SumInsured.csv"));
			hc_fam_first_floater_amt=new InputStreamReader(getAssets().open("HC_F_First_Floater_SumInsured.csv"));
			provider= new InputStreamReader(getAssets().open("Provider.csv"));
		
			} 
      catch (IOException e) {
			e.printStackTrace();
			}
		 oUtility = new Utility();	  
	  
      // The same Key preferences file that logOut clears on the main screen.
      settings = getSharedPreferences("Key", MODE_PRIVATE);
	   
	    String isLogin= settings.getString("login", "");
	    // An absent key yields the default "", so a first launch shows the form just like an
	    // explicit "false"; setValue writes "true" after a successful login.
	    if(isLogin.equals("false")||isLogin.equals(""))
	    {    
      cd = new ConnectionDetector(this);
      
      mySQLiteAdapter = new PCalculatorDbAdapter(this);
      
      final Button btn_login = (Button) findViewById(R.id.btn_login);
      
      btn_login.setOnClickListener(new Button.OnClickListener() {

	    	@Override
	    	public void onClick(View arg0) {
	    		EditText txt_id = (EditText) findViewById(R.id.edit_name);
	    		EditText txt_lic_no = (EditText) findViewById(R.id.edit_ph);
	    		Boolean isInternetPresent = cd.isConnectingToInternet();
	    		
	    		String id = txt_id.getText().toString();
	    		String lic_no = txt_lic_no.getText().toString();
	    		// Both fields must be non-empty; if either is blank, no request is made and only
	    		// the toast is shown.
	    		if(!id.equals("")&&!lic_no.equals(""))
			    {
		    		if (isInternetPresent) {
						Authenticate mAuthenticate = new Authenticate(
								LoginActivity.this);
						// Index 0 carries the id and index 1 the licence number, in that order.
						String[] sauthentication = { "", "" };
						sauthentication[0] = id;
						sauthentication[1] = lic_no;
						mAuthenticate.execute(sauthentication);
					} 
		    		else 
					{
						oUtility.showAlertDialog(LoginActivity.this,
							"Internet Problem",
							"You need internet connectivity to use this service. Please check if your device is connected to internet",
							true);
					}
			    }
	    		
	    		else
	    		{
	    			Context context = getApplicationContext();
	    			CharSequence text = "ERROR:\nThe provided information does not match with the information in our records. Please contact your Agency Manager";
	    			int duration = Toast.LENGTH_LONG;

	    			Toast toast = Toast.makeText(context, text, duration);
	    			toast.show();
	    		}
	    	}
	    });
	    }
    
	    else {
     
	        // Already logged in: the form is never wired, and cd and mySQLiteAdapter stay unset,
	        // while the main screen opens instead.
	        Intent i=new Intent(this,BelteNoAgentActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_CODE);
	       
	    }
  
  }
  
  /**
   * Requires mySQLiteAdapter, which onCreate creates only when the form branch ran. On success the
   * uid is read from the local user details and stored in MyApplication, the login flag is set to
   * "true" and the main screen opens. On failure the flag is set to "false" so the form shows next
   * time, and a dialog is shown.
   */
  public void setValue(Boolean valid) {
	 if (valid) {
		 
	        String uid=null;
	        
	        HashMap<String, String> details = mySQLiteAdapter.getUserDetails();	    	
	    	
	    	uid=details.get("uid");

	    	MyApplication appState = ((MyApplication)getApplication());
	    	appState.setUID(uid);
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putString("login", "true");
	        editor.commit();
	        Intent agent = new Intent(getApplicationContext(), BelteNoAgentActivity.class);
	        agent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       startActivity(agent);
		} else {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("login", "false");
			editor.commit();
			    
          oUtility.showAlertDialog(this,
			"Authentication Failed",
			"Authentication failed. The information provided by you does not match with our records. Please contact you Agency Manager",
			true);
		}
	} 
}

/*
 * Prices a family-floater health policy from form choices and the date of birth of the eldest
 * member, then shows the premium in a custom toast. onCreate binds the spinners and wires the
 * date, Add and Calculate buttons. The Add button builds one DOB text field and sets flag to 1,
 * and the spinner listeners set flag back to 0 when the member or hospital-cash choices change. On
 * Calculate, the DOB is checked by checkMethod, checkDOB, calcAge and calculate in turn, and they
 * share state through errorflag and the age lists. Rate rows are then read through
 * PCalculatorDbAdapter and adjusted step by step.
 */
package com.belteno.agent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belteno.agent.utility.PCalculatorBL;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalculatorHealthCompFamFloater extends Activity{
	/**
	 * Ages as strings, rebuilt by calculate in the same order as SubYear.
	 */
	String[] agen;
	ArrayAdapter<CharSequence> adapter;
	private PCalculatorDbAdapter mySQLiteAdapter;
	private PCalculatorBL oCalcBL;
	/**
	 * 1 after the Add button has built a DOB field, 0 before that or after a spinner change no
	 * longer matches the field count; Calculate refuses to price while it is 0.
	 */
	public int flag;
	
	String dobString;
	 /**
	  * Filled from the adult and child spinners by the selection listeners.
	  */
	 public int intAdults = 0;
	 public int intChild = 0;
	 public int totMem = 0;
	 Button pickDate;
	 /**
	  * Calculation date, shown on the date button; calcMonth is 0-based, as Calendar and
	  * DatePickerDialog use it.
	  */
	 public int calcYear, calcMonth, calcDay;
     /**
      * Today's date, captured once in startUp, with m 1-based; used as the default DOB text, and y
      * is the upper bound for birth years in calcAge.
      */
     public int y, m, d;
     /**
      * Number of DOB fields, whose view ids run 1..count so checkDOB and calcAge can find them
      * with findViewById(i).
      */
     public int count = 1;
     String editText;
     public int check = 1;
     /**
      * Hospital-cash choice captured, lowercased, when Add is pressed; checkDOB compares it
      * ignoring case.
      */
     String hosCashBenefit;
     public int countCheck = 0;
     public int len = 0;
     public int countYear = 0;
     /**
      * Set to 1 by any validation step that fails; pricing runs only while it is 0.
      */
     public int errorflag = 0;

   private static final int REQUEST_CODE = 10;
   
   /**
    * One entry per DOB field from checkDOB: 1 if the text matches the date pattern, 0 if not.
    */
   List<Integer> checkError = new ArrayList<Integer>();
   List<Integer> checkYear = new ArrayList<Integer>();
   
   static final int DATE_DIALOG_ID = 0;
   /**
    * Ages in years from calculate; the largest selects the rate row.
    */
   List<Integer> age = new ArrayList<Integer>();
   List<String> ageCollection = new ArrayList<String>();
   /**
    * Day, month and year of each parsed DOB, kept as parallel lists with the same index per field.
    */
   List<Integer> SubYear = new ArrayList<Integer>();
   List<Integer> SubMonth = new ArrayList<Integer>();
   List<Integer> SubDay = new ArrayList<Integer>();
   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calc_healthcomp_fam_floater);
        mySQLiteAdapter = new PCalculatorDbAdapter(this);
        // The channel and product spinners get MyOnItemSelectedListenerN here, which may rebind
        // the sum spinner or toggle the tiered row when a selection is reported; the next two
        // calls set an initial state directly.
        BindSpinner();        
        BindPremiumAmount("Variant1");
        ShowHideTieredNetwork("Agency");
        // startUp fills y, m and d, which the Add handler writes into the new DOB field.
        startUp();
        addEdit();
        CalCulatePremium();
    }
    
	public void BindSpinner() {
		/*****Channel Type*********/
		Spinner sp_hc_channel = (Spinner) findViewById(R.id.sp_hc_ctype);
		// The adapter field is reassigned for each spinner; each spinner keeps its own adapter
		// once set.
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_channel,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_channel.setAdapter(adapter);
		sp_hc_channel.setOnItemSelectedListener(new MyOnItemSelectedListenerN());
		/*****Channel Type End*********/
		/*****PRODUCT Name *********/
		Spinner sp_hc_level = (Spinner) findViewById(R.id.sp_hc_level);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_Level,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_level.setAdapter(adapter);
		sp_hc_level.setOnItemSelectedListener(new MyOnItemSelectedListenerN());
		/*****PRODUCT Name End*********/
		/*******Adult***********/
		Spinner sp_adult = (Spinner) findViewById(R.id.sp_adult);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_adult_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_adult.setAdapter(adapter);
		// Adult and child spinners share a listener that rechecks flag against the DOB field
		// count.
		sp_adult.setOnItemSelectedListener(new MyOnItemSelectedListener());
		/*******Adult END***********/
				
		/*******Child ************/
		Spinner sp_hc_child = (Spinner) findViewById(R.id.sp_hc_child);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_child_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_child.setAdapter(adapter);
		sp_hc_child.setOnItemSelectedListener(new MyOnItemSelectedListener());
		/*******Child END ************/
		
		/*******City ************/
		Spinner sp_hc_city = (Spinner) findViewById(R.id.sp_hc_city);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_city_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_city.setAdapter(adapter);		
		/*******City END ************/
				
		/*******Treating Centre ************/
		Spinner sp_hc_treatment = (Spinner) findViewById(R.id.sp_hc_treatment);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_treatment_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_treatment.setAdapter(adapter);		
		/*******Treating Centre END ************/
				
		/*********deductible*********/
		Spinner sp_hc_copay = (Spinner) findViewById(R.id.sp_hc_copay);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_copay_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_copay.setAdapter(adapter);		
		/*********deductible END*********/
						
		/*********Hospital Cash*********/
		Spinner sp_hc_cash = (Spinner) findViewById(R.id.sp_hc_cash);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_cash_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_cash.setAdapter(adapter);
		// A change of hospital-cash choice also rechecks flag.
		sp_hc_cash.setOnItemSelectedListener(new MyOnItemSelectedListenerHospitalCash());
		/*********Hospital Cash END*********/
						
		/*********one Two Year**************/
		Spinner sp_hc_opt = (Spinner) findViewById(R.id.sp_hc_opt);
		// This declares a local adapter, so the field still holds the hospital-cash adapter when
		// the method returns.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_opt_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_opt.setAdapter(adapter);
		/*********one Two Year END**************/	                    			                                    
	}
	    
	public void startUp(){
		pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
	    pickDate.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                // Opens the managed dialog built in onCreateDialog.
	                showDialog(DATE_DIALOG_ID);
	            }
	        });
	     
	        /** Get the current date */
	        final Calendar c = Calendar.getInstance();
	        calcYear = c.get(Calendar.YEAR);
	        calcMonth = c.get(Calendar.MONTH);
	        calcDay = c.get(Calendar.DAY_OF_MONTH);
	        y = calcYear;
	        m = calcMonth;
	        d = calcDay;
	        
	        // Calendar months run 0-11, so m becomes 1-based for the d/m/y default text, while
	        // calcMonth stays 0-based for the dialog.
	        m = m + 1;
	        
	        /** Display the current date on the button */
	        updateCalcDisplay();
	}
	
//	function to Add Date of Birth's text box.
    public void addEdit()
	{
		Button add = (Button)findViewById(R.id.btn_add);
		final LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.ll);  //get your linearlayout,specify where you want to add the text
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);      //set whether you want to arrange as vertical or horizontal
		final LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);        // specify height and width of the added views
		layoutParams.setMargins(5, 0, 5, 0);
	    add.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v)
	        {	        	
	        	flag = 1;
	        	// Clearing first means repeated taps still leave exactly one label and one DOB
	        	// field.
	        	mLinearLayout.removeAllViews();	
	        	Spinner c = (Spinner)findViewById(R.id.sp_hc_cash);
	        	// Snapshot of the hospital-cash choice at the time of the tap, read later by
	        	// checkDOB.
	        	hosCashBenefit = String.valueOf(c.getSelectedItem()).toLowerCase();
	        	
	        	TextView t = new TextView(CalculatorHealthCompFamFloater.this);
			    t.setText("ELDEST MEMBER DOB");
			    t.setTextColor(Color.BLACK);
			    t.setId(2);
			    mLinearLayout.addView(t, layoutParams);
			     
	        	EditText e = new EditText(CalculatorHealthCompFamFloater.this);
				// Defaults to today, e.g. d=5, m=3 gives "5/3/" plus the year, which matches the
				// checkDOB pattern and yields age 0.
				e.setText(d+"/"+m+"/"+y);
				// Id 1 is the id that checkDOB and calcAge look up for the first DOB field.
				e.setId(1);
				e.setInputType(InputType.TYPE_CLASS_DATETIME);
				e.setTextSize(14);
			    mLinearLayout.addView(e, layoutParams);
			    // Only one DOB field is built, so count is reset to 1 on each tap.
			    count = 1;
	            
	        }
	    });
	}
    
    public void CalCulatePremium()
    {
    	/* Button TO Show Premium Amount */
    	Button add = (Button)findViewById(R.id.btn_calc);
	    add.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View arg0) 
	        {
	        	// pamount carries the running premium; baseAmount keeps the rate before zone,
	        	// deductible and tiered changes for the hospital-cash step.
	        	double pamount = 0;
	        	double baseAmount=0;
	        	double extraAmount = 0;
	        	double stax = 0;
	        	double deductAmount = 0;
	        	double hosCash = 0;
	        	// disTen and disZone stay 0 in this method, so subtracting them changes nothing.
	        	double disTen = 0;
        		double disTiered = 0;
        		double disZone = 0;	        	
	        	Spinner spsum = (Spinner)findViewById(R.id.sp_hc_sum);
	        	Spinner spadult = (Spinner)findViewById(R.id.sp_adult);
	        	Spinner spchild = (Spinner)findViewById(R.id.sp_hc_child);
	        	Spinner splocation = (Spinner)findViewById(R.id.sp_hc_city);
	        	Spinner spnetwork = (Spinner)findViewById(R.id.sp_hc_treatment);
	        	Spinner spdeduct = (Spinner)findViewById(R.id.sp_hc_copay);
	        	Spinner sphoscashbenefit = (Spinner)findViewById(R.id.sp_hc_cash);
	        	Spinner sptenure = (Spinner)findViewById(R.id.sp_hc_opt);	        	
	        	String sa = spsum.getSelectedItem().toString();	        	
	        	// Integer.valueOf throws NumberFormatException if the selected item is not a whole
	        	// number.
	        	Integer adult = Integer.valueOf(spadult.getSelectedItem().toString());
	        	Integer child = Integer.valueOf(spchild.getSelectedItem().toString());
	        	String location = splocation.getSelectedItem().toString();
	        	String network = spnetwork.getSelectedItem().toString();
	        	String deductible = spdeduct.getSelectedItem().toString();
	        	String hoscasbenefit = sphoscashbenefit.getSelectedItem().toString();
	        	String ptenure = sptenure.getSelectedItem().toString();
	        	String maternity = "NO";
	        	
	        	oCalcBL = new PCalculatorBL();
	        	String zone = oCalcBL.getZoneByLocation(location);
	        	String productType = oCalcBL.getPolicyType(sa);
	        	String memberCount = oCalcBL.getCategory(adult,child);
	        	String colName = oCalcBL.GetColumnName(sa);
	        	// Without a DOB field built by Add there is nothing to validate, so the error
	        	// toast is shown and pricing is skipped.
	        	if(flag==0)
	        	{
	        		Context context = getApplicationContext();
		    		CharSequence text = "ERROR:\nPress Add DOB to\nSelect Member Date of Birth!";
		    		int duration = Toast.LENGTH_SHORT;
		    		Toast toast = Toast.makeText(context, text, duration);
		    		toast.show();
		    		errorflag = 1;
	        	}
	        	else
	        	{
	        		errorflag = 0;
			    	// Sets errorflag and, when every check passes, fills the age list used below.
			    	checkMethod();
	        	}
	        	if(errorflag == 0)
	        	{
	        		String year;
	        		
	        		// A tenure answer of "Yes" selects the two-year rate rows; anything else
	        		// selects one-year rows.
	        		if(ptenure.equalsIgnoreCase("Yes"))
	        		{
	        			year = "TWO";
	        		}
	        		else
	        		{
	        			year = "One";
	        		}
	        		Log.v("year",year);
	        		Integer highestAge = 0;
	        		// The age list is non-empty here, because errorflag is 0 only after calculate
	        		// has added one age per DOB field.
	        		highestAge = Collections.max(age);
	        		// Ages of 85 and above share one rate row, e.g. an age of 90 is looked up as
	        		// 85.
	        		if(highestAge >= 85)
	        		{
	        			highestAge = 85;
	        		}
	        		// The rate is looked up by age, member category, tenure and maternity flag,
	        		// and read from the column picked for the sum insured.
	        		Cursor c = mySQLiteAdapter.GetHealthCompanionAmount(colName,Integer.toString(highestAge),memberCount,year,maternity);        
	        		// Ties the cursor to the activity lifecycle, so it is managed with the
	        		// activity instead of being closed here.
	        		startManagingCursor(c);        
	        		if (c != null) {            	
	        			c.moveToFirst();
	        			int pramount = c.getColumnIndex(colName);
	        			// On an empty cursor moveToFirst fails and isFirst is false, so pamount
	        			// stays 0.
	        			if(c.isFirst())
	        			{
	    	        		pamount = c.getDouble(pramount);
	    	        		baseAmount = pamount;
	        			}  
	        			Log.v("One ","tttt"+pamount);
	        		}	
	        		// A zero rate means no row matched; every adjustment is skipped and the toast
	        		// reports no data.
	        		if(pamount!=0)
	        		{
	        			if(child>2)
	        			{
	        				// More than two children are priced as an extra row, e.g. 3 children
	        				// give category "3C" with the age key "ALL".
	        				memberCount = Integer.toString(child) + "C";
	        				Cursor c1 = mySQLiteAdapter.GetHealthCompanionAmount(colName,"ALL",memberCount,year,maternity);        
	        	            startManagingCursor(c1);        
	        	            if (c1 != null) {            	
	        	            	c1.moveToFirst();
	        	    			int pramount = c1.getColumnIndex(colName);
	        	    			if(c1.isFirst())
	        	    			{
	        	    				extraAmount = c1.getDouble(pramount);
	        	    			}	        				
	        	            }

	        				// With four children the extra amount is doubled, e.g. a base of 10000
	        				// and an extra of 2000 give 14000.
	        				if(child==4)
	        				{
	        					extraAmount = extraAmount*2;	        					
	        				}
	        				pamount = pamount + extraAmount;
	        				// The extra is folded into baseAmount so the hospital-cash percentage
	        				// applies to it as well.
	        				baseAmount = pamount;
	        			}
	            		
	            	if(pamount!=0)
	            	{
	            		Log.v("Zone...",zone);
	            		if(zone.equalsIgnoreCase("zone2"))
	                    {
	                    	// Zone 2 takes 10% off, e.g. 20000 becomes 18000.
	                    	pamount = pamount - (pamount*10)/100;
	                    }
	            	}
	            	if("NO".equals(deductible))
	                {
	                	pamount = pamount;
	                }
	                else
	                {
	                	String deductiblen = spdeduct.getSelectedItem().toString();
	        			Log.v("deduct",deductiblen);
	        			// The deductible rate is looked up by the chosen deductible under the
	        			// "DED" category with tenure key "NO".
	        			Cursor cnd = mySQLiteAdapter.GetHealthCompanionAmount(colName,deductiblen,"DED","NO",maternity);        
	        			startManagingCursor(cnd);        
	        			if (cnd != null) {  
	        				cnd.moveToFirst();
	        				int pramount = cnd.getColumnIndex(colName);
	        				if(cnd.isFirst())
	        				{
	        					deductAmount = cnd.getDouble(pramount);
	        				}
	                			Log.v("deduct","tttt"+deductAmount);
	                			// The stored value is a percentage of the premium to keep, e.g. 80
	                			// turns 18000 into 14400; if no row is found the factor stays 0
	                			// and the premium becomes 0.
	                			deductAmount = deductAmount/100;
	                			Log.v("deduct percent","tttt"+deductAmount);
	                			pamount = pamount*deductAmount;
	                			Log.v("after deductible","tttt"+pamount);
	        			}
	                 }               
	                if(network.equalsIgnoreCase("YES"))
	                {
	                	// The tiered-network discount is 10% of the premium after the deductible
	                	// step.
	                	disTiered = (pamount*10)/100;
	                }                       
	                
	                // Rounded to whole rupees before hospital cash and tax are added.
	                pamount = Math.round(pamount  - disTen  - disTiered);
	                
	                if(hoscasbenefit.equalsIgnoreCase("YES"))
	    	        {
	    		        // Hospital-cash percentage, stored under the "HCB" key and category.
	    		        Cursor cn = mySQLiteAdapter.GetHealthCompanionAmount(colName,"HCB","HCB","NO",maternity);        
	    	            startManagingCursor(cn);        
	    	            if (cn != null) {  
	    	            	cn.moveToFirst();
	    	            	int pramount = cn.getColumnIndex(colName);
	    	    			if(cn.isFirst())
	    	    			{
	    	    				hosCash = cn.getDouble(pramount);
	    	    			}
	    	            		Log.v("hosCash","tttt"+hosCash);
	    	            		// Applied to baseAmount, not the discounted premium, e.g. 5% of a
	    	            		// base of 20000 adds 1000 whatever the zone or deductible.
	    	            		hosCash = baseAmount*(hosCash/100);
	    	            		Log.v("hosCash percent","tttt"+hosCash);
	    	            		pamount = pamount + hosCash;
	    	            		Log.v("after hosCash","tttt"+hosCash);
	    	            }
	    	        } 
		            pamount = pamount - disZone;
		            
		            // Service tax of 14.5% is rounded separately, e.g. a premium of 10000 gets
		            // 1450 added, for 11450.
		            stax = Math.round((pamount*14.5)/100);
		            pamount = Math.round(pamount + stax);
	        		}
		            
	            LayoutInflater inflater = getLayoutInflater();
	            // Custom toast layout, so the premium is shown with the logo.
	            View layout = inflater.inflate(R.layout.toast_premium_layout,(ViewGroup) findViewById(R.id.t_ll));

	            ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
	            image.setImageResource(R.drawable.main_logo);
	            TextView text = (TextView) layout.findViewById(R.id.toast_text);
	            // Zero here means the first rate lookup found nothing, or an adjustment reduced
	            // the premium to zero.
	            if (pamount == 0) 
		        {
	            	text.setText("No Data found");
		        }
	            else
	            {
	            	text.setText("Premium Amount : Rs "+Math.round(pamount)+"\n (Inclusive of 14.5% service tax)");
	            }
	            
	            // A Toast built with its own view needs setView instead of makeText.
	            Toast toast = new Toast(getApplicationContext());
	            toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
	            toast.setDuration(Toast.LENGTH_LONG);
	            toast.setView(layout);
	            toast.show();
	        	}
          }
	    });
    }
    
    public void checkMethod()
    {
    	// Reset on every run so earlier invalid entries do not linger.
    	countCheck = 0;     	
    	
    	// Fills checkError with one pattern result per DOB field.
    	checkDOB();
    	
	    for(int i=0;i<checkError.size();i++)
		{
			if(checkError.get(i)==0)
			{
				countCheck = countCheck +1;
			}
		}
		// Any single bad field rejects the whole set.
		if(countCheck>0)
		{
			errorflag = 1;
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Date of Birth!";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		else
		{
			errorflag = 0;
			// Parsing runs only after every field has matched the pattern, so the split below
			// always finds three numbers.
			calcAge();
		}
    }
    
public void calcAge()
{
	// All parallel lists are cleared so each calculation starts from the current fields only.
	SubYear.clear();
	SubMonth.clear();
	SubDay.clear();
	checkYear.clear();
	countYear = 0;
	String[] parts = null;
	for(int i=1;i<=count;i++)
	{
		EditText e = (EditText) findViewById(i);
		String dob = e.getText().toString();
		// Both separators are accepted, also mixed in one date, because the regex in checkDOB
		// allows either, which guarantees three numeric parts here.
		if(dob.contains("/"))
		{
			parts = dob.split("/");
		}
		if(dob.contains("-"))
		{
			parts = dob.split("[/-]");
		}
		int SubDa = Integer.parseInt(parts[0]);
		int SubMo = Integer.parseInt(parts[1]);
		int SubYr = Integer.parseInt(parts[2]);
		
		SubDay.add(SubDa);
		SubMonth.add(SubMo);
		SubYear.add(SubYr);	
	}	
		for(int i=0;i<SubYear.size();i++)
		{
			int tempYear = SubYear.get(i);
			// Only the year is compared with today's year y, e.g. a birth year one above y is
			// rejected, while any date in the current year passes.
			if(tempYear>y)
			{
				checkYear.add(0);
			}
			else
			{
				checkYear.add(1);
			}
			
		}
		
		for(int i=0;i<checkYear.size();i++)
		{
			if(checkYear.get(i)==0)
			{
				countYear = countYear +1;
			}
		}
		// A single future year rejects the set, and calculate is not run, so the age list keeps
		// its previous contents.
		if(countYear>0)
		{
			errorflag = 1;
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Date of Birth!";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		else
		{
			calculate();
		}
}
        
    public void calculate()
    {
		PCalculatorBL oCalcBL = new PCalculatorBL();
		age.clear();
		ageCollection.clear();
		// Local len and oCalcBL are used here; the fields of the same names are left unchanged.
		int len = SubYear.size();
		agen = new String[len];
		for (int i = 0; i < SubYear.size() ;i++ )
		{
			// Each DOB is measured against the calculation date from the date button, with its
			// 0-based month converted to 1-based to match the DOB month.
			int temp = oCalcBL.getAge(SubYear.get(i),SubMonth.get(i),SubDay.get(i),calcYear,calcMonth + 1,calcDay);
			agen[i] = Integer.toString(temp);
			age.add(temp);
			ageCollection.add(Integer.toString(temp));
		}
    	
    }
    
	public void checkDOB()
	{
		checkError.clear();
		// With hospital cash off, only the first DOB field is checked.
		if(hosCashBenefit.equalsIgnoreCase("NO"))
		{
			count = 1;
		}
		for(int i=1;i<=count;i++)
		{
			EditText e = (EditText) findViewById(i);
			dobString = e.getText().toString();
			len = dobString.length();
			// Accepts day 1-31 and month 1-12, each with an optional leading zero, with "/" or "-"
			// as either separator and a year from 1900 to 2099.
			if(dobString.matches("^((0?[1-9])|([12][0-9])|([3][01]))((\\/)|(\\-))((0?[1-9])|([1][012]))((\\/)|(\\-))((19|20)[0-9][0-9])$")
					)			       
				{
					check = 1;
				}
				else
				{
					check = 0;
				}
			// Entries follow field order, so index i-1 belongs to the field with id i.
			checkError.add(check);
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	        // Managed dialogs are created once per id and reused, so this calculation date seeds
	        // the picker only the first time it opens.
	        return new DatePickerDialog(this, mDateSetListener, calcYear, calcMonth, calcDay);
	    }
	    return null;
	}
	
	/** Updates the Date on the button */
	public void updateCalcDisplay() {
		pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
		// Shows day-month-year with the 0-based month made 1-based, e.g. calcMonth 2 is shown as
		// 3.
		pickDate.setText(new StringBuilder().append(calcDay).append("-")
		.append(calcMonth + 1).append("-").append(calcYear).append(" "));
	}
	
	/**
	 * Populate the Product Amount Against Product Name
	 */
	public void BindPremiumAmount(String product)
	{
		// Any other product name leaves the adapter field as it was last set, and that adapter is
		// bound to the sum spinner.
		if(product.equals("Variant1"))
		{
			adapter = ArrayAdapter.createFromResource(this, R.array.hc_variant1_array, android.R.layout.simple_spinner_item);
		}
		else if(product.equals("Variant2"))
		{
			adapter = ArrayAdapter.createFromResource(this, R.array.hc_variant2_array, android.R.layout.simple_spinner_item);
		}
		else if(product.equals("Variant3"))
		{
			adapter = ArrayAdapter.createFromResource(this, R.array.hc_variant3_array, android.R.layout.simple_spinner_item);
		}
		Spinner sp_hc_sum = (Spinner) findViewById(R.id.sp_hc_sum);		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_sum.setAdapter(adapter);		
	}
	
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker months are 0-based and are stored unchanged, matching calcMonth;
                    // y, m and d keep today's date.
                    calcYear = year;
                    calcMonth = monthOfYear;
                    calcDay = dayOfMonth;
                    updateCalcDisplay();
                }
            };   
    
    public class MyOnItemSelectedListenerHospitalCash implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {
        	// Applies the same rule as the adult/child listener each time the hospital-cash choice
        	// is reported.
        	Spinner c = (Spinner)findViewById(R.id.sp_hc_cash);
        	String hcb = c.getSelectedItem().toString();
        	Spinner adult = (Spinner)findViewById(R.id.sp_adult);
        	intAdults = Integer.valueOf(String.valueOf(adult.getSelectedItem()));
        	Spinner child = (Spinner)findViewById(R.id.sp_hc_child);
        	intChild = Integer.valueOf(String.valueOf(child.getSelectedItem()));
        	// A local totMem is used here, so the field of that name is not updated by this
        	// listener.
        	int totMem = intAdults + intChild;        	
        	if(hcb.equalsIgnoreCase("YES"))
        	{
        		// With hospital cash on, the number of DOB fields must equal adults plus children,
        		// e.g. 2 adults and 1 child need 3 while Add builds 1, so flag drops to 0.
        		if(count!= totMem)
        		{
        			flag = 0;
        		}
        	}
        	if(hcb.equalsIgnoreCase("NO"))
        	{
        		// With hospital cash off, exactly one DOB field is required.
        		if(count!=1)
        		{
        			flag = 0;
        		}
        	}
        	
        }
        
        public void onNothingSelected(AdapterView<?> parent)
        {
        	// Same checks as onItemSelected, so an empty selection also forces a fresh Add.
        	Spinner c = (Spinner)findViewById(R.id.sp_hc_cash);
        	String hcb = c.getSelectedItem().toString();
        	Spinner adult = (Spinner)findViewById(R.id.sp_adult);
        	intAdults = Integer.valueOf(String.valueOf(adult.getSelectedItem()));
        	Spinner child = (Spinner)findViewById(R.id.sp_hc_child);
        	intChild = Integer.valueOf(String.valueOf(child.getSelectedItem()));
        	int totMem = intAdults + intChild;        	
        	if(hcb.equalsIgnoreCase("YES"))
        	{
        		if(count!= totMem)
        		{
        			flag = 0;
        		}
        	}
        	if(hcb.equalsIgnoreCase("NO"))
        	{
        		if(count!=1)        		
        		{
        			flag = 0;
        		}        		
        	}
        }
    }
    
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {
        	Spinner c = (Spinner)findViewById(R.id.sp_hc_cash);
        	String hcb = c.getSelectedItem().toString();
        	Spinner adult = (Spinner)findViewById(R.id.sp_adult);
        	intAdults = Integer.valueOf(String.valueOf(adult.getSelectedItem()));
        	Spinner child = (Spinner)findViewById(R.id.sp_hc_child);
        	intChild = Integer.valueOf(String.valueOf(child.getSelectedItem()));
        	// Unlike the hospital-cash listener, this one stores the total in the totMem field.
        	totMem = intAdults + intChild;        	
        	if(hcb.equalsIgnoreCase("YES"))
        	{
        		if(count!= totMem)
        		{
        			flag = 0;
        		}
        	}
        	if(hcb.equalsIgnoreCase("NO"))
        	{
        		if(count!=1)
        		{
        			flag = 0;
        		}
        	}
        	
        }
        public void onNothingSelected(AdapterView<?> parent)
        {
        	Spinner c = (Spinner)findViewById(R.id.sp_hc_cash);
        	String hcb = c.getSelectedItem().toString();
        	Spinner adult = (Spinner)findViewById(R.id.sp_adult);
        	intAdults = Integer.valueOf(String.valueOf(adult.getSelectedItem()));
        	Spinner child = (Spinner)findViewById(R.id.sp_hc_child);
        	intChild = Integer.valueOf(String.valueOf(child.getSelectedItem()));
        	totMem = intAdults + intChild;        	
        	if(hcb.equalsIgnoreCase("YES"))
        	{
        		if(count!= totMem)
        		{
        			flag = 0;
        		}
        	}
        	if(hcb.equalsIgnoreCase("NO"))
        	{
        		if(count!=1)
        		{
        			flag = 0;
        		}
        	}
        }
    }
    public class MyOnItemSelectedListenerN implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {
        	// Routes by the text of the chosen item: product names rebind the sum-insured spinner,
        	// channel names toggle the tiered-network row.
        	String selection = parent.getItemAtPosition(pos).toString();
        	   if(selection.equalsIgnoreCase("Variant1") || selection.equalsIgnoreCase("Variant2") || selection.equalsIgnoreCase("Variant3"))
        	   {
        		   BindPremiumAmount(selection);
        	   }
        	   else if(selection.equalsIgnoreCase("agency") || selection.equalsIgnoreCase("tele"))
        	   {
        		   ShowHideTieredNetwork(selection);
        	   }
        }

        public void onNothingSelected(AdapterView parent) {
          // Do nothing.
        }
    }
    
    public void ShowHideTieredNetwork(String channel)	
	{
		TableRow tr = (TableRow)findViewById(R.id.tr_tiered);
		// Values other than "tele" or "agency" leave the row's visibility as it is.
		if(channel.equalsIgnoreCase("tele"))
		{
			tr.setVisibility(TableRow.GONE);
		}
		else if(channel.equalsIgnoreCase("agency"))
		{
			tr.setVisibility(TableRow.VISIBLE);
		}
	}    
    
    public void gotoHome()
	{
    	Intent i = new Intent(this,BelteNoAgentActivity.class);
    	// CLEAR_TOP finishes any activities above an existing home activity in the task instead of
    	// stacking a new copy on top.
    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);		
	}
    
	public void logOut()
   {
	   // Resets the tables through a new adapter and clears the "Key" preferences; commit writes
	   // synchronously before the home screen starts.
	   PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(this);
	   mySQLiteAdapter.resetTables();    	    	   	
	   SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.clear();
	   editor.commit();	   
	   Intent intent = new Intent(getApplicationContext(),BelteNoAgentActivity.class);
	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   // The EXIT extra is passed on to the home activity with CLEAR_TOP.
	   intent.putExtra("EXIT", true);
	   startActivity(intent);
   }
   public void exitForm()
   {
	   
	   // Same navigation as logOut, but the tables and stored preferences are left unchanged.
	   Intent intent = new Intent(getApplicationContext(),BelteNoAgentActivity.class);
	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   intent.putExtra("EXIT", true);
	   startActivity(intent);
   }
}

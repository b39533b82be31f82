/*
 * Works out a health insurance premium from spinner choices and two picked dates, then shows the
 * result in a custom toast. Spinners are filled from string-array resources. Choosing a product
 * rebinds the sum-insured and deductible lists. One shared date dialog serves both date buttons:
 * the fields activeDateDisplay and activeDate record which button and calendar the next picked
 * date goes to. CalCulatePremium checks the birth date, and calcPremium turns the selections into
 * arguments for FinalPremium. FinalPremium reads a base premium through the database adapter and
 * applies the loadings, discounts and tax in a fixed order. The options menu, shared with the
 * claim screen, goes home, logs out or exits.
 */
package com.belteno.agent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belteno.agent.utility.PCalculatorBL;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.Calendar;

public class CalculatorHeartbeatActivty extends Activity {
	
	/**
	 * Set in CalCulatePremium to the birth-date button each time that method runs.
	 */
	public Button 			mPickDate;
	public Button   		mCalcDate;
	final Context context = this;
	
	private static final int REQUEST_CODE = 10;
	/**
	 * Shared by BindSpinners and BindPremiumAmount. Each call overwrites it, so it holds only the
	 * adapter built most recently.
	 */
	ArrayAdapter<CharSequence> adapter;
	
	/**
	 * Created once in onCreate. FinalPremium queries it for the base premium rows.
	 */
	PCalculatorDbAdapter mySQLiteAdapter;
	
	private Button bDobDate;
	private Button bCalculateDate;
	
	/**
	 * Both calendars start at the current time in DisplayDate. The date dialog changes them in
	 * place, and calcPremium reads them to work out age.
	 */
	private Calendar DobDate;
	private Calendar CalculateDate;
	
	public int dobDay;
	public int dobMonth;
	public int dobYear;
	
	
	public int calcDay;
	public int calcMonth;
	public int calcYear;
	public int Year;
	
	
	/**
	 * The button and calendar the next picked date is written to. showDateDialog sets them,
	 * onDateSet clears them after use, and onRestoreInstanceState sets them again after a rebuild.
	 */
	private Button activeDateDisplay;
	private Calendar activeDate;
	
	
	/**
	 * Reset to false each time the dialog is created or prepared. onDateSet sets it, so a date is
	 * applied at most once per showing.
	 */
	boolean fired;
	
	/**
	 * The only id onCreateDialog builds a dialog for; any other id gets null.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 =999;
    static final int DATE_DIALOG_ID2 = 998;
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc_heartbeat_v3);
		
		//---instantiate the adapter---
		mySQLiteAdapter = new PCalculatorDbAdapter(this);
		
		// The Silver lists are bound before any product selection arrives, so the sum-insured and
		// deductible spinners have items from the start.
		BindSpinners();
		BindPremiumAmount("Silver");
		BindDeductible("Silver");
	   	DisplayDate();
	}
	
	
	
	public void BindSpinners(){
		Spinner spadult 		= (Spinner) findViewById(R.id.sp_adult);
		Spinner spchild 		= (Spinner) findViewById(R.id.sp_child);
		Spinner spcity  		= (Spinner) findViewById(R.id.sp_city);
		Spinner sptenure 		= (Spinner) findViewById(R.id.sp_tenure);
		Spinner spinerproduct 	= (Spinner) findViewById(R.id.sp_ptype);
		Spinner spinercopay		= (Spinner) findViewById(R.id.sp_copay);
		Spinner spininternational= (Spinner) findViewById(R.id.sp_international);
		
		// Each spinner gets its own adapter. The shared field ends this method holding the
		// international-treatment adapter.
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_adult_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spadult.setAdapter( adapter);
	
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_child_array_hb, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spchild.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_city_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spcity.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_tenure_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sptenure.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_ptype_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinerproduct.setAdapter(adapter);
		// Only the product spinner has a listener. Choosing a product rebinds both
		// product-dependent spinners.
		spinerproduct.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_hb_copay_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinercopay.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_hb_inter_treat_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spininternational.setAdapter(adapter);
		
		
	}
	
	/**
	 * Passes the selected item's text on as the product name. BindPremiumAmount changes the list
	 * only for the exact, case-sensitive names Silver, Gold or Platinum.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	    @SuppressWarnings("rawtypes")
		public void onItemSelected(AdapterView<?> parent,
	        View view, int pos, long id) {
	    	String product=parent.getItemAtPosition(pos).toString();
	      BindPremiumAmount(product);
	      BindDeductible(product);
	    }

	    public void onNothingSelected(AdapterView parent) {
	      // Do nothing.
	    }
	}
	
	/**
	 * Picks the sum-insured list by exact product name. It shows the tr_inter row only for
	 * Platinum, which matches FinalPremium applying the international loading only to Platinum.
	 */
	public void BindPremiumAmount(String product){
		TableRow tr =  (TableRow) findViewById(R.id.tr_inter);
		if(product.equals("Silver"))
		{
			adapter = ArrayAdapter.createFromResource(this,R.array.silver_array, android.R.layout.simple_spinner_item);
			tr.setVisibility(View.GONE);
		}
		else if (product.equals("Gold"))
		{
			adapter = ArrayAdapter.createFromResource(this,R.array.gold_array, android.R.layout.simple_spinner_item);
			tr.setVisibility(View.GONE);
		}
		else if (product.equals("Platinum"))
		{
			adapter = ArrayAdapter.createFromResource(this,R.array.platinum_array, android.R.layout.simple_spinner_item);
			tr.setVisibility(View.VISIBLE);
		}
		
		// Uses the shared adapter field, so the spinner gets whatever adapter the branch above
		// left there.
		Spinner spinner = (Spinner) findViewById(R.id.sp_sum_ins);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	
	
	/**
	 * Silver offers four deductible amounts and every other product offers only 0. So the
	 * deductible discounts in FinalPremium can only take effect for Silver.
	 */
	public void BindDeductible(String product){
		
		
		// These strings must match the literals FinalPremium compares against.
		String[] deductible = new String[]{"0", "100000", "200000", "300000"};
		String[] deductiblen = new String[]{"0"};
		
		Spinner spdeductible = (Spinner) findViewById(R.id.sp_ded);
		
		if (product.equals("Silver")){
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deductible);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spdeductible.setAdapter(spinnerArrayAdapter);
		}
		else{
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deductiblen);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spdeductible.setAdapter(spinnerArrayAdapter);
		}
		
		
	}
	
	public void DisplayDate(){
		
		bDobDate = (Button) findViewById(R.id.btn_pickDate);
		DobDate = Calendar.getInstance();
		
		bCalculateDate = (Button) findViewById(R.id.btn_calcDate);
		CalculateDate = Calendar.getInstance();
		
		// Each button passes its own calendar, so a single dialog serves both dates.
		bDobDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        showDateDialog(bDobDate, DobDate);
            }
        });
		
		bCalculateDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showDateDialog(bCalculateDate, CalculateDate);
            }
        });
		
		// Only the calculate-date button shows a date at start. The birth-date button keeps its
		// layout label, which CalCulatePremium checks against DOB to detect that no birth date was
		// picked.
		updateDisplay(bCalculateDate, CalculateDate);
	}
	
	/**
	 * Records the target first, because onCreateDialog and onPrepareDialog read activeDate to seed
	 * the picker. The managed dialog is created once, and onPrepareDialog runs before each
	 * showing.
	 */
	public void showDateDialog(Button dateDisplay, Calendar date) {
	activeDateDisplay = dateDisplay;
    activeDate = date;
	showDialog(DATE_DIALOG_ID);
	}
		    	
	/**
	 * Day and month are printed without padding, with a trailing space. For example, day 5 with
	 * month index 2 gives "5-3-" followed by the year.
	 */
	private void updateDisplay(Button dateDisplay, Calendar date) {
    	dateDisplay.setText(
            new StringBuilder()
                    .append(date.get(Calendar.DAY_OF_MONTH)).append("-")
                    .append(date.get(Calendar.MONTH) + 1).append("-") //Month is 0 based so add 1
                    .append(date.get(Calendar.YEAR)).append(" "));
    }
    
	/**
	 * After this a repeated onDateSet would have nothing to write to, which is why the fired flag
	 * guards it.
	 */
	private void unregisterDateDisplay() {
		  activeDateDisplay = null;
		  activeDate = null;
		}
		 
    private DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {	
		@Override
	        public void onDateSet(DatePicker view, int year, 
	    			                int monthOfYear, int dayOfMonth) {
	    	
	        	// Skips any further callback in the same showing. Without the guard a second call
	        	// would reach the null activeDate left by unregisterDateDisplay.
	        	if (!fired) {
		         fired = true;
		    	 // Sets the fields on the shared calendar, so DobDate or CalculateDate itself
		    	 // changes; the time of day is left as it was.
		    	 activeDate.set(Calendar.YEAR, year);
		         activeDate.set(Calendar.MONTH, monthOfYear);
		         activeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		         updateDisplay(activeDateDisplay, activeDate);
		         unregisterDateDisplay();
	        	}
	        }
    };
    
    @Override
    protected Dialog onCreateDialog(int id) {
      Dialog dialog;
      switch(id) {
    	case DATE_DIALOG_ID:
  		// set date picker to the active date
          fired = false;
  		// Seeds the picker from activeDate, so showDateDialog or onRestoreInstanceState must set
  		// it before the dialog is built.
  		dialog = new DatePickerDialog(this, dateSetListener,
                  activeDate.get(Calendar.YEAR), activeDate.get(Calendar.MONTH),
                  activeDate.get(Calendar.DAY_OF_MONTH));
  		break;
        
        default:
        dialog = null;
        break;
    }
    return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    switch(id) {
        case DATE_DIALOG_ID:
        // The dialog instance is reused, so each later showing moves the picker to the date of
        // whichever button opened it.
        fired = false;
        ((DatePickerDialog)dialog).updateDate(activeDate.get(Calendar.YEAR), 
            activeDate.get(Calendar.MONTH), activeDate.get(Calendar.DAY_OF_MONTH));
        break;
    }
    }

    /**
     * The date dialog is rebuilt with the screen (on rotation, say) and reads activeDate, so the
     * button it writes to is kept across the rebuild.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores only which target was active, by comparing calendar references. With no dialog open,
    // activeDate is null, so the flag is false and the birth-date target is restored.
    outState.putBoolean("calcDateActive", activeDate == CalculateDate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Runs after onCreate, so the buttons and calendars exist. The fields are set before super
    // because super restores managed dialogs, which calls onCreateDialog and onPrepareDialog, and
    // both read activeDate.
    boolean calcDateActive = savedInstanceState.getBoolean("calcDateActive");
    activeDateDisplay = calcDateActive ? bCalculateDate : bDobDate;
    activeDate = calcDateActive ? CalculateDate : DobDate;
    super.onRestoreInstanceState(savedInstanceState);
    }
	
	
    /**
     * Click handler for the layout. It rejects an unpicked birth date and a birth year later than
     * the current year; only years are compared, so a later date within this year passes.
     */
    public void CalCulatePremium(View view){
    	
    	mPickDate  = (Button) findViewById(R.id.btn_pickDate);
    	
    	if(mPickDate.getText().toString().equals("DOB")){
			
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nPlease Select Member Date of Birth!";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
    	 
    	else if(DobDate.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)){
			
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Member Date of Birth!";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
    	else{
    		 calcPremium();
    	}
    	
    }
	
	/**
	 * Reads each spinner's current item, derives age, premium column and family category, and
	 * shows the result in a toast.
	 */
	public void calcPremium(){
		 	
		 double finalPremium=0;
		 PCalculatorBL oCalcBL =new PCalculatorBL();
		 
		 Spinner sp_ptype  		= (Spinner) findViewById(R.id.sp_ptype);
		 Spinner sp_sum_ins  	= (Spinner) findViewById(R.id.sp_sum_ins);
		 Spinner sp_adult  		= (Spinner) findViewById(R.id.sp_adult);
		 Spinner sp_child 		= (Spinner) findViewById(R.id.sp_child);
		 Spinner sp_city 		= (Spinner) findViewById(R.id.sp_city);
		 Spinner sp_ded  		= (Spinner) findViewById(R.id.sp_ded);
		 Spinner sp_tenure      = (Spinner) findViewById(R.id.sp_tenure);
		 Spinner sp_copay       = (Spinner) findViewById(R.id.sp_copay);
		 Spinner sp_inter       = (Spinner) findViewById(R.id.sp_international);
		 
		 
		 
		 // Sum insured, adult and child items must be integer text, or Integer.valueOf throws
		 // NumberFormatException.
		 int sumIns   		= Integer.valueOf(sp_sum_ins.getSelectedItem().toString());
		 int adult   		= Integer.valueOf(sp_adult.getSelectedItem().toString());
		 int child   		= Integer.valueOf(sp_child.getSelectedItem().toString());
		 // Lowercased so the lowercase literals in FinalPremium match, such as city names, yes and
		 // 10% co-pay.
		 String ptype    	= (sp_ptype.getSelectedItem().toString()).toLowerCase();
		 String city    	= (sp_city.getSelectedItem().toString()).toLowerCase();
		 String dedAmt      = sp_ded.getSelectedItem().toString();
		 String tenure      = sp_tenure.getSelectedItem().toString();
	   	 
		 
		 String copay = sp_copay.getSelectedItem().toString().toLowerCase();
		 String inter = sp_inter.getSelectedItem().toString().toLowerCase();
		 
		 
	   //find the age on calculate date
		 
		 int ageYears	= oCalcBL.getAge(DobDate.get(Calendar.YEAR),DobDate.get(Calendar.MONTH)+1,DobDate.get(Calendar.DAY_OF_MONTH),
				 			 CalculateDate.get(Calendar.YEAR), CalculateDate.get(Calendar.MONTH)+1, CalculateDate.get(Calendar.DAY_OF_MONTH));
		 
		 
		
		 // Column name comes from sum insured and product, and category from the adult and child
		 // counts. Together with age, they pick the premium cell.
		 String colName = oCalcBL.GetColNameHB(sumIns, ptype);
		 String pcategory = oCalcBL.getCategory(adult, child);
		 
		 
		 finalPremium=FinalPremium(ageYears, colName, pcategory, city,
				 					 dedAmt, tenure, child, copay, inter, ptype);
		
		 LayoutInflater inflater = getLayoutInflater();
         View layout = inflater.inflate(R.layout.toast_premium_layout,
                        (ViewGroup) findViewById(R.id.t_ll));

         ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
         image.setImageResource(R.drawable.main_logo);

         TextView text = (TextView) layout.findViewById(R.id.toast_text);
         // Exactly 0 means no row was found or the base premium was 0, since every later step only
         // scales a non-zero value.
         if (finalPremium==0)
         { text.setText("No Data found"); }
         else{
        	 // Rounded to the nearest rupee, so 9016.875 shows as 9017.
        	 text.setText("Premium Amount : Rs " + Math.round(finalPremium) + "\n (Inclusive of 14.5% service tax)");
         }

         // Built from the inflated layout so the logo and text show together, centred vertically.
         Toast toast = new Toast (getApplicationContext());
         toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
         toast.setDuration(Toast.LENGTH_LONG);
         toast.setView(layout);
         toast.show();
		 
		 
	    	
	}
	
	/**
	 * Applies adjustments to the base premium in a fixed order: extra children, second year, city,
	 * international, deductible, co-pay, then tax. Example with base 10000, one year, Delhi,
	 * deductible 100000 and no co-pay: 10500 after the 5% city loading, 7875 after the 25% cut,
	 * and 9016.875 after 14.5% tax.
	 */
	public double FinalPremium(int age, String col_name, String pcategory, String city, String deductible, 
								String tenure, int child_count, String copay, String inter, String ptype)
	{
		double val =0;
		int extraAmount=0;
		double nextYearVal=0;
		//Get the premium
	 	Cursor c = mySQLiteAdapter.queueAll(Integer.toString(age), col_name, pcategory );
    	// The activity manages this cursor's lifecycle, so it is not closed here.
    	startManagingCursor(c);

	 	// With no cursor or no rows, val stays 0. That skips every step below and makes
	 	// calcPremium report no data.
	 	if (c != null) {
		if(c.moveToFirst()){
		    	int pramount = c.getColumnIndex(col_name);

				if (c.isFirst()) {
					val = c.getInt(pramount);
				}
			}
		}
	 	
	 	// Calculate the final premium
	 	Log.v("Base Premium ",Double.toString(val));
	 	
	 	// If Child Count is more than 2 then add Premium Extra Child category premium value to final premium
	 	 	
	 	if(val!=0){
	 		
	 			// A third child adds the extra-child amount once, and a fourth adds it twice. Two
	 			// or fewer children add nothing.
	 			if(child_count>2)
	 			{
	 					PCalculatorBL oCalcBL =new PCalculatorBL();
	 					extraAmount = oCalcBL.GetExtraChildAmountHB(col_name);
	 					if(child_count==4)
	 					{
	 						extraAmount = extraAmount*2 ;
	 					}
	 				val = val+extraAmount; }
	 	
	 			Log.v("Child ",Double.toString(val));
	 		
	 			
	 			// If Tenure is 2 Year then calculate age for next year and get premium for that age
	 	 	
	 			if(tenure.equals("2 Year")){
	 			// The second year uses the next age's row. For example, age 31 at 12000 gives
	 			// 12000 minus 1500 = 10500, so a 10000 first year makes val 20500. A missing row
	 			// adds 0.
	 			Cursor c1 = mySQLiteAdapter.queueAll(Integer.toString(age+1), col_name, pcategory );
	 			startManagingCursor(c1);

	 			if (c1 != null) {
	 				if(c1.moveToFirst()){
	 						int pramount = c1.getColumnIndex(col_name);

	 						if (c1.isFirst()) {
	 						nextYearVal = c1.getInt(pramount);
	 						// The extra-child amount is added before the 12.5% second-year
	 						// discount.
	 						if(extraAmount>0){nextYearVal = nextYearVal + extraAmount; }
	 						nextYearVal = nextYearVal - (0.125*nextYearVal);
	 						}
	 				}
	 			}
	 	
	 			val = val + nextYearVal;
	 			}
	 			
	 		
	 	
	 			// Apply city loading
	 			
	 			if(city.equals("delhi") || city.equals("faridabad") || city.equals("gurgaon") || city.equals("bengaluru") || city.equals("noida") || city.equals("gaziabad"))
	 			{
	 				// The 5% and 10% city lists share no name, so at most one loading applies, and
	 				// it covers both years' total.
	 				val = val + (5*val)/100;
	 				Log.v("Delhi.... ",Double.toString(val));
	 			}
	 			
	 			if(city.equals("thane") || city.equals("navi mumbai") || city.equals("mumbai") || city.equals("surat")){
	 				val = val + (10*val)/100;
	 				
	 			}
	 			
	 			Log.v("City loading.... ",Double.toString(val));
	 			
	 			// If Product is Platinum and InterNational Treatment is Yes then add 8% of loading
	 			
	 			if(ptype.equalsIgnoreCase("Platinum"))
	 			{
	 				Log.v("International","Yes");
	 				if(inter.equals("yes")){
	 					Log.v("International","Yes1");
	 					// An 8% loading, applied only for Platinum with international treatment
	 					// yes.
	 					val = val + ((0.08)*val);
	 				}
	 				
	 			}
	 			
	 			// If deducatble is 100000, 200000, 300000 then reduce the value by 25%, 33% and 45% respectively.
	 			
	 			if(deductible.equals("100000")){
	 				// Each deductible matches at most one branch. The 0 option reduces nothing.
	 				val = val - ((0.25)*val);
	 			}
	 			if(deductible.equals("200000")){
	 				val = val - ((0.33)*val);
	 			}
	 			if(deductible.equals("300000")){
	 				val = val - ((0.45)*val);
	 			}
	 			
	 			// Apply Co-Pay to premium
	 			
	 			if(age<65){
		 			// Co-pay discounts apply only below age 65 at the calculation date. From 65
		 			// on, the chosen co-pay leaves the premium unchanged.
		 			if(copay.equals("10% co-pay")){
		 				val = val - ((0.1)*val);
		 			}
		 			if(copay.equals("20% co-pay")){
		 				val = val - ((0.2)*val);
		 			}
	 			}
	 			
	 			Log.v("Premium Before Tax.... ",Double.toString(val));
	 			
	 			// Add 14.5% Tax to the final policy premium
	 			
	 			double stax = val * 0.145;
	 			
	 			Log.v("Service tax Tax.... ",Double.toString(stax));
	 			
	 			// Tax is added last, on the fully adjusted value.
	 			val = val + stax;
	 			
	 			Log.v("Premium After Tax.... ",Double.toString(val));
	 		
	 	}
	 		
			
	 	return val; 
	 		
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
	
	/**
	 * CLEAR_TOP brings an existing home activity to the front and finishes the activities above it
	 * in the task.
	 */
	public void gotoHome(){
		 
		   Intent i = new Intent(this, BelteNoAgentActivity.class);
           i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivityForResult(i, REQUEST_CODE);
       }
	 
	 /**
	  * Resets the calculator tables through a new adapter and clears the Key preferences. It then
	  * returns home with EXIT set to true.
	  */
	 public void logOut(){
		  
			 PCalculatorDbAdapter mySQLiteAdapter =new PCalculatorDbAdapter(this);
			 mySQLiteAdapter.resetTables();
			 
			 SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
			 SharedPreferences.Editor editor = settings.edit();
			 editor.clear();
			 // commit writes synchronously, so the cleared preferences are saved before the home
			 // screen starts.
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

	
}

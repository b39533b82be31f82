/*
 * Runs a family premium calculator screen. The user picks a product, sum insured amounts, member
 * count, city, tenure, co-pay and a calculation date, then enters one birth date per member. The
 * calculate button checks that the date fields exist and validates each date by pattern and by
 * year. It turns the dates into ages and looks up per-age rates and a floater factor through
 * PCalculatorDbAdapter. The amounts are summed, optionally extended by a discounted second year,
 * and adjusted for city, international cover, co-pay and 14.5% service tax before a custom toast
 * shows the total. The steps pass their results through shared fields, not return values, so they
 * must run in the order the calculate handler calls them.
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
import android.text.InputType;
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

public class CalculatorFamilyFirstActivity extends Activity {
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Request code used only when the home menu item starts the main activity.
	 */
	private static final int REQUEST_CODE = 10;
	/**
	 * Today's date, set in startUp. m is one-based, so it can go straight into the default birth
	 * date text, and y is the upper bound for birth years in calcAge.
	 */
	public int y; public int m; public int d;
	/**
	 * Calculation date from the picker, with a zero-based month as Calendar and DatePicker use.
	 * Ages are computed against it after adding one to the month.
	 */
	public int calcMonth; public int calcDay; public int calcYear;
	Button pickDate;ArrayAdapter<String> spinnerArrayAdapter;ArrayAdapter<CharSequence> adapter;
	/**
	 * flag is 1 once the birth date fields are built for the current member count, and 0 after the
	 * count spinner fires. count holds the highest field id built, which checkDOB and calcAge loop
	 * up to. totMem is the parsed member count.
	 */
	int flag,count=1,check=1,totMem;int countCheck=0;
	/**
	 * Filled by calculate: agen holds each member's age on the calculation date, and agen1 holds
	 * that age plus one for the second policy year.
	 */
	String[] agen ; String[] agen1;
	Spinner sp_no_mem; String editText;String pcategory;
	private PCalculatorBL oCalcBL;
	private PCalculatorDbAdapter mySQLiteAdapter;int len=0;String dobString;
	int countYear=0;
	/**
	 * Set to 1 by any failed check along the calculate path; the button handler prices only while
	 * it stays 0.
	 */
	int errorflag=0;
	
	/**
	 * One entry per birth date field: 1 when its text matched the date pattern, 0 otherwise.
	 */
	List <Integer> checkError=new ArrayList<Integer>();
	/**
	 * One entry per parsed birth date: 0 when its year is after the current year.
	 */
	List <Integer> checkYear=new ArrayList<Integer>();
	/**
	 * The same ages as agen and agen1 kept as lists, so Collections.frequency can count members
	 * who share an age.
	 */
	List <String> age=new ArrayList<String>();
	/**
	 * Day, month and year parsed from each field, kept in field order so index i refers to the
	 * same member in all three lists.
	 */
	List <Integer> SubYear=new ArrayList<Integer>();
	List <Integer> SubMonth=new ArrayList<Integer>();
	List <Integer> SubDay=new ArrayList<Integer>();
	List <String> age1=new ArrayList<String>();
	
	   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calc_familyfirst_v3);
        mySQLiteAdapter = new PCalculatorDbAdapter(this);
        // Silver is the product spinner's first item, so the sum insured lists match the default
        // selection before any listener runs.
        BindPremiumAmount("Silver");
        BindSpinner();
        startUp();
        // These two calls only attach click listeners; no calculation runs until the buttons are
        // pressed.
        addEdit();
        CalCulatePremium();
    }
    
    /**
     * Wires the date button to the picker dialog and seeds both the default birth date values and
     * the calculation date from today.
     */
    public void startUp(){
    	pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
    	pickDate.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    		 showDialog(DATE_DIALOG_ID);
    		}
    	});
    //get the current date
    final Calendar c = Calendar.getInstance();
    y = calcYear = c.get(Calendar.YEAR);
    m = calcMonth = c.get(Calendar.MONTH);
    d = calcDay = c.get(Calendar.DAY_OF_MONTH);
    // Only m is shifted to one-based; calcMonth stays zero-based for the DatePickerDialog.
    m=m+1;
    // display the current date
    updateCalcDisplay(); }
    
    /**
     * Stores the picked date as the calculation date; monthOfYear is zero-based, matching
     * calcMonth.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
    new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int year, 
                    int monthOfYear, int dayOfMonth) {
    	        calcYear = year;
    	        calcMonth = monthOfYear;
    	        calcDay = dayOfMonth;
    	        updateCalcDisplay();
    	}
    };
    
    @Override
    protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    switch (id) {
    	case DATE_DIALOG_ID:
    	// The picker opens on the stored calculation date and reports the choice through
    	// mDateSetListener.
    	dialog = new DatePickerDialog(this, mDateSetListener, calcYear, calcMonth, calcDay);
    	break;
    }
    return dialog;
    }
    
    public void updateCalcDisplay() {
    	pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
    	// Adds one to calcMonth for display, so a zero-based month 0 appears as 1 in the
    	// day-month-year text.
    	pickDate.setText( new StringBuilder().append(calcDay).append("-").append(calcMonth + 1).append("-").append(calcYear).append(" ")); 
    }
    
    /**
     * Fills the fixed-choice spinners; only the product and member count spinners get listeners,
     * and the others are read at calculation time. CalCulatePremium compares the tenure, co-pay
     * and international labels as literal text, so renaming a label here needs those comparisons
     * changed too.
     */
    public void BindSpinner(){
    	String pType[] = { "Silver", "Gold", "Platinum"};
    	String noMember[] = { "2", "3", "4", "5", "6", "7", "8", "9", "10","11",
    			"12","13","14","15","16","17","18","19","20"};
    	String pTenure[] = { "1 Year", "2 Year" };
    	String copay[] = { "0% Co-pay", "10% Co-pay", "20% Co-pay"};
    	String inter[] = { "Yes", "No"};
    	
    	Spinner sp1 = (Spinner) findViewById(R.id.sp_ff_ptype);
    	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    			android.R.layout.simple_spinner_item, pType);
    	spinnerArrayAdapter.setDropDownViewResource
    					 (android.R.layout.simple_spinner_dropdown_item);
    	sp1.setAdapter(spinnerArrayAdapter);
    	sp1.setOnItemSelectedListener(new MyOnItemSelectedListener1());
    	
    	Spinner spMembercount = (Spinner) findViewById(R.id.sp_no_mem);
    	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    			android.R.layout.simple_spinner_item, noMember);
    	spinnerArrayAdapter.setDropDownViewResource
    					 (android.R.layout.simple_spinner_dropdown_item);
    	spMembercount.setAdapter(spinnerArrayAdapter);
    	// Changing the member count resets flag, so the add button must be pressed again before
    	// calculating.
    	spMembercount.setOnItemSelectedListener(new MyOnItemSelectedListener());
    	
    	Spinner spPtenure = (Spinner) findViewById(R.id.sp_tenure);
    	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    			android.R.layout.simple_spinner_item, pTenure);
    	spinnerArrayAdapter.setDropDownViewResource
    					 (android.R.layout.simple_spinner_dropdown_item);
    	spPtenure.setAdapter(spinnerArrayAdapter);
    	
    	Spinner spcopay = (Spinner) findViewById(R.id.sp_copay);
    	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    			android.R.layout.simple_spinner_item, copay);
    	spinnerArrayAdapter.setDropDownViewResource
    					 (android.R.layout.simple_spinner_dropdown_item);
    	spcopay.setAdapter(spinnerArrayAdapter);
    	
    	Spinner spinter = (Spinner) findViewById(R.id.sp_international);
    	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    			android.R.layout.simple_spinner_item, inter);
    	spinnerArrayAdapter.setDropDownViewResource
    					 (android.R.layout.simple_spinner_dropdown_item);
    	spinter.setAdapter(spinnerArrayAdapter);    	
    }
    
    
    /**
     * Reacts to the product spinner by rebinding the sum insured choices, which also resets their
     * selection and the city spinner.
     */
    public class MyOnItemSelectedListener1 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, 
            View view, int pos, long id) {
          String product = parent.getItemAtPosition(pos).toString();
          // Rebind the sum insured choices for the selected product
          BindPremiumAmount(product);
        }
        
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    
    /**
     * Rebinds both sum insured spinners with the amounts for Silver, Gold or Platinum, and shows
     * the international row only for Platinum. Any other product text leaves both spinners
     * unchanged but still rebinds the city list. Each amount is a digit string because the
     * calculate handler parses it with Integer.valueOf.
     */
    public void BindPremiumAmount(String product){
    	TableRow tr=(TableRow)findViewById(R.id.tr_inter);
    	String indSumInsuredSilver[] = { "100000", "200000", "300000", "400000", "500000"};
    	String indSumInsuredGold[] = { "100000", "200000", "300000", "400000", "500000",
    			"1000000","1500000"};
    	String indSumInsuredPlat[] = { "500000","1000000","1500000"};
    	
    	String floatSumInsuredSilver[] = { "300000", "400000", "500000",
    			"1000000","1500000"};
    	String floatSumInsuredGold[] = { "300000", "400000", "500000",
    			"1000000", "1500000","2000000","3000000","5000000"};
    	
    	String floatSumInsuredPlat[] = { "1500000","2000000","3000000","5000000"};
    	
    	Spinner spInSumInsured = (Spinner) findViewById(R.id.sp_indi_sum_ins);
    	Spinner spFloatSumInsured = (Spinner) findViewById(R.id.sp_fl_sum_ins);
    	
    	if(product.equals("Silver")){
        	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
        			android.R.layout.simple_spinner_item, indSumInsuredSilver);
        	spinnerArrayAdapter.setDropDownViewResource
        					 (android.R.layout.simple_spinner_dropdown_item);
        	spInSumInsured.setAdapter(spinnerArrayAdapter);
        	
        	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
        			android.R.layout.simple_spinner_item, floatSumInsuredSilver);
        	spinnerArrayAdapter.setDropDownViewResource
        					 (android.R.layout.simple_spinner_dropdown_item);
        	spFloatSumInsured.setAdapter(spinnerArrayAdapter);
        	tr.setVisibility(View.GONE);
    	} 
    	if(product.equals("Gold")) {
    		   spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
               android.R.layout.simple_spinner_item, indSumInsuredGold);
           	spinnerArrayAdapter.setDropDownViewResource
           					 (android.R.layout.simple_spinner_dropdown_item);
           	spInSumInsured.setAdapter(spinnerArrayAdapter);
           	
           	spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
           			android.R.layout.simple_spinner_item, floatSumInsuredGold);
           	spinnerArrayAdapter.setDropDownViewResource
           					 (android.R.layout.simple_spinner_dropdown_item);
           	spFloatSumInsured.setAdapter(spinnerArrayAdapter);
           	tr.setVisibility(View.GONE);
        } 
    	
    	if(product.equals("Platinum")) {
    		spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    					android.R.layout.simple_spinner_item, indSumInsuredPlat);
    			spinnerArrayAdapter.setDropDownViewResource
    							 (android.R.layout.simple_spinner_dropdown_item);
    			spInSumInsured.setAdapter(spinnerArrayAdapter);
    			
    			spinnerArrayAdapter = new ArrayAdapter<String>(CalculatorFamilyFirstActivity.this, 
    	    			android.R.layout.simple_spinner_item, floatSumInsuredPlat);
    			spinnerArrayAdapter.setDropDownViewResource
    							 (android.R.layout.simple_spinner_dropdown_item);
    	    	spFloatSumInsured.setAdapter(spinnerArrayAdapter);
    	    	tr.setVisibility(View.VISIBLE);
    	    }
    	// The city list is rebuilt on every product change, so the city selection returns to its
    	// first entry.
    	Spinner spCity = (Spinner) findViewById(R.id.sp_city);
    	ArrayAdapter<CharSequence> adapter= ArrayAdapter.createFromResource(this, R.array.sp_city_array, 
          		android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCity.setAdapter(adapter);
    }
    
    
    
    /**
     * Builds the birth date fields when the add button is pressed; every field shares the same
     * layout parameters.
     */
    public void addEdit(){
    	Button add = (Button) findViewById(R.id.btn_add);
    	final LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.ll);
    	mLinearLayout.setOrientation(LinearLayout.VERTICAL);
	    
	    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    layoutParams.setMargins(5, 0, 5, 0);
    	
    	add.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    				// Marks that fields exist for the current member count, which the calculate
    				// handler requires.
    				flag = 1;
    				 // Old fields are removed first so that a smaller member count leaves no extra
    				 // fields behind.
    				 mLinearLayout.removeAllViews();
    				 for (int i = 1; i <= totMem; i++) {
    				            EditText e = new EditText(CalculatorFamilyFirstActivity.this);
    				            // Each field starts with today's date as day/month/year; for
    				            // totMem 3, fields with ids 1, 2 and 3 are added.
    				            String editText = d + "/" + m+"/"+y;
    				            e.setText(editText);
    				            // The field id equals its member position, which checkDOB and
    				            // calcAge use with findViewById to read the field back.
    				            e.setId(i);
    				            e.setInputType(InputType.TYPE_CLASS_DATETIME);
    				            e.setTextSize(14);
    				            mLinearLayout.addView(e, layoutParams);
    				            // After the loop, count equals totMem, the number of fields the
    				            // later stages read.
    				            count = i;
    				        }
    		}
    	});
    }
    
    /**
     * Reads the member count from the spinner by id and clears flag, so fields built for an
     * earlier count are not priced.
     */
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, 
            View view, int pos, long id) {
        	flag=0;
            totMem = Integer.valueOf(String.valueOf(
                ((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()
              ));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        	flag=0;
              totMem = Integer.valueOf(String.valueOf(
                      ((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()));
        	}
    }
    
   /**
    * First validation stage: runs checkDOB and counts the fields whose text failed the pattern. If
    * any failed, it shows an error toast and sets errorflag to 1; otherwise it sets errorflag to 0
    * and continues into calcAge.
    */
   public void checkMethod(){
	   countCheck=0;  
	   checkDOB();
	   for(int i=0;i<checkError.size();i++){
		    if(checkError.get(i)==0)
		    	countCheck++;
	   }
	   if(countCheck>0){
		   	errorflag=1;
		   	Context context = getApplicationContext();
	    	CharSequence text = "ERROR:\nInvalid Date of Birth!";
	    	int duration = Toast.LENGTH_SHORT;
	    	Toast toast = Toast.makeText(context, text, duration);
	    	toast.show();
		}
	   else
	   	 {
		   errorflag=0;
	   	  calcAge();
		  }
	   
   }
   
   /**
    * Second stage: parses each field into day, month and year, shows an error toast if any birth
    * year is after the current year y, and otherwise calls calculate. The lists are cleared first
    * so that a repeated press does not mix in earlier members.
    */
   public void calcAge(){
	  
	   SubYear.clear();
	   SubMonth.clear();
	   SubDay.clear();
	   checkYear.clear();
	   countYear=0;
	   String[] parts = null;
	   for(int i=1;i<=count;i++)
	   {
	    EditText e = (EditText)findViewById(i);
	    String dob=e.getText().toString();
	   
		  // A text with "-" is split on either separator, as checkDOB accepts them mixed.
		  if(dob.contains("/"))
		   parts = dob.split("/");
		  if(dob.contains("-"))
		   parts = dob.split("[/-]");
		  
		   // Parts come in day, month, year order. checkDOB has already required three numeric
		   // groups, so each parse gets digits.
		   int SubDa=Integer.parseInt(parts[0]);
		   int SubMo=Integer.parseInt(parts[1]);
		   int SubYr=Integer.parseInt(parts[2]);
		   SubDay.add(SubDa);
		   SubMonth.add(SubMo);
		   SubYear.add(SubYr);
		      
	   }
	   
	   for(int i=0;i<SubYear.size();i++){
		   int tempYear=SubYear.get(i);
		   // Only the year is compared with y; the month and day do not affect this check.
		   if(tempYear>y){
			   checkYear.add(0);
		   }
		   else{
			   checkYear.add(1);
		   }
	   }
	   for(int i=0;i<checkYear.size();i++){
		    if(checkYear.get(i)==0)
		    	countYear++;
	   }
	   if(countYear>0){
		   errorflag=1;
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
   
   /**
    * Third stage: converts each parsed birth date into an age with PCalculatorBL.getAge against
    * the calculation date, adding one to calcMonth to match the one-based birth month. It also
    * stores the upper-cased product name in pcategory for the floater lookup.
    */
   public void calculate(){
     
      pcategory = String.valueOf(
    	  ((Spinner) findViewById(R.id.sp_ff_ptype)).getSelectedItem()).toUpperCase();
      PCalculatorBL oCalcBL = new PCalculatorBL();
      age.clear();
      age1.clear();
      agen= new String[SubYear.size()];
      agen1= new String[SubYear.size()];
      for(int i=0;i<SubYear.size();i++){
      int ageYears=oCalcBL.getAge(SubYear.get(i),SubMonth.get(i),SubDay.get(i),calcYear,calcMonth+1,calcDay);
      agen[i]=Integer.toString(ageYears);
      // Age plus one stands for each member's age in the second year of a two-year tenure.
      agen1[i]=Integer.toString(ageYears+1);
      Log.v("Agen", Integer.toString(ageYears));
      Log.v("Agen1", Integer.toString(ageYears+1));
      age.add(Integer.toString(ageYears));
      age1.add(Integer.toString(ageYears+1));
      }
   
   }
   
   /**
    * Fills checkError with one result per field. The pattern allows a day of 1 to 31, a month of 1
    * to 12 (each with an optional leading zero) and a year of 19xx or 20xx, with / or - as either
    * separator. Only the format is tested, so a day of 31 passes in any month.
    */
   public void checkDOB(){	
	   checkError.clear();
	   for(int i=1;i<=count;i++)
		   {
		   	EditText e = (EditText)findViewById(i);
		   	dobString=e.getText().toString();
		   	len=dobString.length();
		   	
		   	if(dobString.matches("^((0?[1-9])|([12][0-9])|([3][01]))((\\/)|(\\-))((0?[1-9])|([1][012]))((\\/)|(\\-))((19|20)[0-9][0-9])$"))
		   	{
		   		check=1;
		   	}
		   	else{
		   		check=0;
		   	}
		   	checkError.add(check);
		   
	  }
   }
   
   
   /**
    * Attaches the calculate handler, which runs the validation chain and prices the policy when
    * errorflag stays 0.
    */
   public void CalCulatePremium(){
	   Button calcButton = (Button) findViewById(R.id.btn_calc);
   		calcButton.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				// flag 0 means no fields have been built since the last member count change, so
   				// nothing is validated.
   				if(flag==0){
   					Context context = getApplicationContext();
   			    	CharSequence text = "ERROR:\nPress Add DOB to\nSelect Member Date of Birth!";
   			    	int duration = Toast.LENGTH_SHORT;
   			    	Toast toast = Toast.makeText(context, text, duration);
   			    	toast.show();
   				    errorflag=1;
   				}
   				else{
   					errorflag=0;
   					checkMethod();
   				}
   				
   				// errorflag is 0 here only when every stage passed, which also means calculate has
   				// just refreshed agen, agen1, age, age1 and pcategory.
   				if(errorflag==0){	
   				oCalcBL = new PCalculatorBL();
   				
   		      	int pamount=Integer.valueOf(String.valueOf(
	            ((Spinner) findViewById(R.id.sp_indi_sum_ins)).getSelectedItem()));
   		      	
   		      	String cat=String.valueOf(
    	            ((Spinner) findViewById(R.id.sp_ff_ptype)).getSelectedItem());
   		     
   		     int famount=Integer.valueOf(String.valueOf(
   		            ((Spinner) findViewById(R.id.sp_fl_sum_ins)).getSelectedItem()));
   		    
   		     int memcount=Integer.valueOf(String.valueOf(
   		            ((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()));
   		      
   		   
   		   // City, international and co-pay texts are lowercased so that the comparisons below can
   		   // use lowercase literals.
   		   String city=String.valueOf(((Spinner) findViewById(R.id.sp_city)).getSelectedItem()).toLowerCase();
   		   
   		   Spinner sp_inter=(Spinner)findViewById(R.id.sp_international);
		   String inter=sp_inter.getSelectedItem().toString().toLowerCase();
		   
		   
		   Spinner sp_copay=(Spinner)findViewById(R.id.sp_copay);
		   String copay=sp_copay.getSelectedItem().toString().toLowerCase();
		   
		   Spinner sp_tenure=(Spinner)findViewById(R.id.sp_tenure);
		   String tenure=sp_tenure.getSelectedItem().toString();
   		      	
   		      // colName is the rate column for the individual amount and product, used by both
   		      // yearly rate queries. isum and colnm name the individual and floater amounts for
   		      // the floater factor query.
   		      String colName=oCalcBL.GetColNameFF(pamount,cat);
   		      String member=oCalcBL.GetMemCount(memcount);
   		      String isum =oCalcBL.GetColName(pamount);
   		      String colnm=oCalcBL.GetColName(famount);
   		      double valn=0;
   		     
   		      // The floater factor valn comes from the first row's colnm column. With no row it
   		      // stays 0, which makes every amount 0 and skips the adjustments and the toast.
   		      Cursor c = mySQLiteAdapter.GetFloaterAmount(isum,pcategory,member,colnm);
   	           startManagingCursor(c);
   		        if (c != null) { 
   		        	c.moveToFirst(); 
   		        	int pramount =  c.getColumnIndex(colnm); 
   		        	if (c.isFirst()) { 
   		        	valn=c.getDouble(pramount);
   		        	}
   		        }
   		        Log.v("FLoater Amount ", Double.toString(valn));
   		      
   		      
   		      // Returns rows for the ages in agen; each row's age text is matched against the age
   		      // list to find how many members share that age.
   		      Cursor cursor=mySQLiteAdapter.GetFFAmount(agen,colName);  
   		      // Create array to hold the values 
   		         double amount[]=new double[cursor.getCount()];
   		       
   		         int i=0;
   		         startManagingCursor(cursor);
   		      
   		       while (cursor.moveToNext()) {
   		         String pramountIndex = cursor.getString(cursor.getColumnIndex(colName)); 
   		         String ageIndex= cursor.getString(cursor.getColumnIndex("age")); 
   		         String agedb=String.valueOf(ageIndex);
   		         
   		         int cnt=Collections.frequency(age, agedb); 
   		         Log.v("Indi Amount ", Integer.toString(cnt));
   		         
   		        double val=0;
   		         // A row's rate is multiplied by the number of members of that age and by valn,
   		         // then rounded up; a count of 0 or 1 uses the rate once. A rate of 1000, two
   		         // members of one age and a valn of 0.9 give ceil(1000*2*0.9) = 1800.
   		         if(cnt>1){
   		        	 val=Math.ceil(Double.valueOf(pramountIndex.trim())*cnt*valn);
   		        	 amount[i]=val;
   		         } 
   		         else{
   		        	 val=Math.ceil(Double.valueOf(pramountIndex.trim())*valn);
   		        	 amount[i]=val;
   		         	}
   		        	 
   		         i++;
   		        }
		         // Sums the first-year amounts and rounds the total to the nearest whole number.
		         double val=0;
   		         for(int k=0;k<amount.length;k++)
   		        {
   		        	 val=val+amount[k]; 	
   		        }
		        
		         val=Math.round(val);
   		        Log.v("Pr Amount ", Double.toString(val));
   		        
   		       // A two-year tenure prices a second year with every age plus one, using the same
   		       // column, count rule and floater factor.
   		       if(tenure.equals("2 Year")){
	   		        Cursor cursor1=mySQLiteAdapter.GetFFAmount(agen1,colName);  
	  		         double amount1[]=new double[cursor1.getCount()];
	  		         Log.v("FF11 Amount", colName);
	  		         int i1=0;
	  		         startManagingCursor(cursor1);
	  		      
			  		       while (cursor1.moveToNext()) {
			  		         String pramountIndex1 = cursor1.getString(cursor1.getColumnIndex(colName)); 
			  		         String ageIndex1= cursor1.getString(cursor1.getColumnIndex("age")); 
			  		         String agedb1=String.valueOf(ageIndex1);
			  		         
			  		         int cnt1=Collections.frequency(age1, agedb1); 
			  		         Log.v("Age Count", Integer.toString(cnt1));
			  		         Log.v("Indi Amount ", Integer.toString(cnt1));
			  		        double valNext = 0;
			  		         if(cnt1>1){
			  		        	 valNext=Math.ceil(Double.valueOf(pramountIndex1.trim())*cnt1*valn); 
			  		        	amount1[i1]=valNext;
			  		         } 
			  		         else{
			  		        	 valNext=Math.ceil(Double.valueOf(pramountIndex1.trim())*valn);
			  		        	 amount1[i1]=valNext;
			  		         	}
			  		        	 
			  		         i1++;
			  		         
			  		        }
			  		         
			  		         double valNext=0;
			  		         for(int k=0;k<amount1.length;k++)
		   		        	{
			  		        	 valNext+=amount1[k]; 	
		   		        	}
			  		       
			  		         // The second year gets 12.5% off before it is added; a second-year
			  		         // total of 12000 becomes 10500.
			  		         valNext=(valNext-(0.125*valNext));
			  		       val=val+valNext;
   		       			}
   		       
		         				        
   		         // Adjustments run in a fixed order: city loading, rounding, international
   		         // loading, co-pay reduction, then service tax.
   		         if(val!=0){
   		        
						// Cities in the first list add 5% and those in the second add 10%; any
						// other city is unchanged. The names must match the lowercased spinner
						// text exactly.
						if(city.equals("delhi") || city.equals("faridabad") || city.equals("gurgaon") || city.equals("bengaluru") || city.equals("noida") || city.equals("gaziabad")){
							    val=val+((5*val)/100);
						}
						
						 if(city.equals("thane") || city.equals("navi mumbai") || city.equals("mumbai") || city.equals("surat")){
							 	val=val+((10*val)/100);
						}
   
						val = Math.round(val);
						
			   		    // International cover adds 8% only for Platinum, the only product for
			   		    // which BindPremiumAmount shows that row.
			   		    if((cat.equalsIgnoreCase("Platinum")) && (inter.equals("yes"))){
			   		    	val=val+0.08*val;
			   		   }
			   		    
					    // These are the BindSpinner co-pay labels lowercased; "0% co-pay" matches
					    // neither check and leaves the amount unchanged.
					    if(copay.equals("10% co-pay")){
					    	val=val-0.10*val;
					    }
					    
					    if(copay.equals("20% co-pay")){
					    	val=val-0.20*val;
					    }
					    
		   		     // Service tax is 14.5% of the adjusted amount and is rounded on its own
		   		     // before being added. An amount of 9450 gives 1370.25, rounded to 1370, for a
		   		     // total of 10820.
		   		     double stax=(14.5 * val)/100;
		   		     
		   		     stax = Math.round(stax);
		   		     
						val = Math.round(val+stax);
						
						LayoutInflater inflater = getLayoutInflater();
						// The inflated layout becomes the custom toast view that carries the logo
						// and the total.
						View layout = inflater.inflate(R.layout.toast_premium_layout,
						                               (ViewGroup) findViewById(R.id.t_ll));
						// The actual toast generated here.
						
						ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
						image.setImageResource(R.drawable.main_logo);
						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						
						if(val==0)
							text.setText("No Data found");
						else
							text.setText("Premium Amount : Rs "+ (Math.round(val)) + "\n (Inclusive of 14.5% service tax)");
						
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
				}
   				}
   			}
   		});
	}
   
   
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu whose home, exit and logout items are handled in
		// onOptionsItemSelected.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids not listed.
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

	/**
	 * Starts BelteNoAgentActivity with CLEAR_TOP, so an existing instance in the task is brought
	 * forward and the activities above it are closed.
	 */
	public void gotoHome(){
		Intent i = new Intent(this, BelteNoAgentActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);
	}

	/**
	 * Resets the tables through a new PCalculatorDbAdapter and clears every entry of the Key
	 * preferences file before making the same exit call as exitForm.
	 */
	public void logOut(){
		PCalculatorDbAdapter mySQLiteAdapter;
		mySQLiteAdapter = new PCalculatorDbAdapter(this);
		mySQLiteAdapter.resetTables();

		SharedPreferences settings = getSharedPreferences("Key", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();

		Context context = getApplicationContext();
		Intent intent = new Intent(context, BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}
	/**
	 * Goes to BelteNoAgentActivity with CLEAR_TOP and an EXIT extra set to true; that activity
	 * decides what the extra triggers.
	 */
	public void exitForm(){
		Context context = getApplicationContext();
		Intent intent = new Intent(context, BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}
	

}

/*
 * An Android screen that estimates a family health-insurance premium from spinner choices and one
 * date-of-birth field per member. Binding the spinners, preparing the calculation date and wiring
 * the buttons all happen in onCreate. The user picks a member count, presses Add to build that
 * many date fields, then presses Calculate. That press runs checkMethod, calcAge and calculate in
 * turn to validate the dates and fill the shared age lists. It then reads rate tables through
 * PCalculatorDbAdapter and applies zone, deductible, network, hospital-cash and service-tax
 * adjustments, all coordinated through shared fields such as flag, errorflag, count and age.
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

public class CalculatorHealthCompFamFirst extends Activity {

	/**
	 * Request id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Request code used only by gotoHome when it starts the home activity.
	 */
	private static final int REQUEST_CODE = 10;

	/**
	 * Per-member age strings built by calculate and passed to GetHCFFAmount as the ages to look
	 * up.
	 */
	String[] agen;

	/**
	 * Calculation date used for age; the month is 0-based as Calendar and DatePickerDialog give
	 * it, so display and age code add 1.
	 */
	public int calcDay;
	public int calcMonth;
	public int calcYear;
	// current date, month is 1 based
	public int d;
	public int m;
	public int y;
	String editText;
	String hosCashBenefit;
	private PCalculatorDbAdapter mySQLiteAdapter;
	private PCalculatorBL oCalcBL;
	Button pickDate;

    ArrayAdapter<CharSequence> adapter;
	public int intAdults = 0;
	public int intChild = 0;
	/**
	 * Member count from the member spinner, set by MyOnItemSelectedListener; it sets how many date
	 * fields Add creates.
	 */
	public int totMem = 0;
	// number of date of birth fields created
	public int count = 1;
	/**
	 * Set to 1 when Add builds the date fields and back to 0 whenever the member spinner fires;
	 * Calculate refuses to run while it is 0.
	 */
	public int flag;
	public int check = 1; 
	public int countCheck = 0;
	public int len = 0;
	public int countYear = 0;
	/**
	 * Set to 1 by any failed check in the click handler, checkMethod or calcAge; the premium is
	 * computed only when it is 0 at that point.
	 */
	public int errorflag = 0;
	// Declare an List for storing the error flags for each date field
	List<Integer> checkError = new ArrayList<Integer>();
	// Declare an List for storing the error flags for each year field
	List<Integer> checkYear = new ArrayList<Integer>();
	String dobString;
	// Declare an List for storing the age for each year field
	List<String> age = new ArrayList<String>();
	/**
	 * Filled in step with age by calculate, holding the same strings.
	 */
	List<String> ageCollection = new ArrayList<String>();
	// Declare an List for storing the different components of date of birth
	List<Integer> SubYear = new ArrayList<Integer>();
	List<Integer> SubMonth = new ArrayList<Integer>();
	List<Integer> SubDay = new ArrayList<Integer>();
	// Method to initialize required values and create required views
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// set the View for Activity
		setContentView(R.layout.calc_healthcomp_fam_first);
		// Created before CalCulatePremium installs its handler, which queries the rate tables
		// through this adapter.
		mySQLiteAdapter = new PCalculatorDbAdapter(this);

		// initialize drop down
		BindSpinner();
		// set visibility of table row for tiered network
		ShowHideTieredNetwork("Agency");
		// create views and get values for date of birth
		startUp();
		// Runs after startUp so the d, m and y values that prefill each new date field are already
		// set.
		addEdit();
		
		// on button click calculates premium amount
		CalCulatePremium();
	}

	

	/**
	 * Listener for the member spinner; both callbacks re-read the spinner's selected text rather
	 * than using pos.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Clearing flag means a member count change after Add forces Add again before
			// Calculate, so the number of fields matches totMem.
			flag = 0;
			totMem =  Integer.valueOf(String.valueOf(((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()));
			
			
		}

		public void onNothingSelected(AdapterView<?> parent) {
			flag = 0;
			totMem =  Integer.valueOf(String.valueOf(((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()));
		}
	}

	/**
	 * Fills every spinner on the screen; most use string-array resources, while the member spinner
	 * uses the inline list below.
	 */
	public void BindSpinner() {

		Spinner sp_hc_sum;

		// Bind Channel
		String[] noMember = { "2", "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12", "13", "14", "15", "16", "17", "18", "19", "20" };
		Spinner sp_hc_channel;
		sp_hc_channel = (Spinner) findViewById(R.id.sp_hc_ctype);
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_hc_channel,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_channel.setAdapter(adapter);
		// The channel spinner and the hospital-cash spinner share MyOnItemSelectedListenerN, which
		// toggles both dependent rows from the selected text.
		sp_hc_channel.setOnItemSelectedListener(new MyOnItemSelectedListenerN());

		// Bind Sum insured for individual

		sp_hc_sum = (Spinner) findViewById(R.id.sp_indi_sum_ins);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.hc_family_first_individual_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_sum.setAdapter(adapter);

		// Bind Sum insured for floater

		Spinner sp_hc_sum_floater;

		sp_hc_sum_floater = (Spinner) findViewById(R.id.sp_fl_sum_ins);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.hc_family_first_floater_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_sum_floater.setAdapter(adapter);

		// Bind City

		Spinner sp_hc_city;

		sp_hc_city = (Spinner) findViewById(R.id.sp_hc_city);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_city_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_city.setAdapter(adapter);

		// Bind Treatment

		Spinner sp_hc_treatment;

		sp_hc_treatment = (Spinner) findViewById(R.id.sp_hc_treatment);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_treatment_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_treatment.setAdapter(adapter);

		// Bind Deductible

		Spinner sp_hc_copay;

		sp_hc_copay = (Spinner) findViewById(R.id.sp_hc_copay);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_copay_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_copay.setAdapter(adapter);

		// Bind Hospicash
		Spinner sp_hc_cash;

		sp_hc_cash = (Spinner) findViewById(R.id.sp_hc_cash);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_cash_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_cash.setAdapter(adapter);
		sp_hc_cash
				.setOnItemSelectedListener(new MyOnItemSelectedListenerN());

		// Bind Hospicash Amount

		Spinner sp_hc_cash_amount;

		sp_hc_cash_amount = (Spinner) findViewById(R.id.sp_hosca_amount);

		adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_hosca_amount, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_cash_amount.setAdapter(adapter);
		
		// Bind Option

		Spinner sp_hc_opt;

		sp_hc_opt = (Spinner) findViewById(R.id.sp_hc_opt);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_hc_opt_array, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hc_opt.setAdapter(adapter);

		// Bind Member

		Spinner spMembercount =(Spinner)findViewById(R.id.sp_no_mem);  
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(  
		  this, android.R.layout.simple_spinner_item, noMember);  
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spMembercount.setAdapter(spinnerArrayAdapter);  
		spMembercount.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
	
	}

	// Method to fetch required date values and create related views
	public void startUp() {
		
		// Create Button for Date Of Birth
		pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
		// The button opens the date picker through the managed-dialog path, handled in
		// onCreateDialog.
		pickDate.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		// The current date and the calculation date start equal; only the calculation date later
		// changes through the picker.
		y = calcYear = c.get(Calendar.YEAR);
		m = calcMonth = c.get(Calendar.MONTH);
		d = calcDay = c.get(Calendar.DAY_OF_MONTH);
		
		// m becomes 1-based so prefilled field text reads as day/month/year.
		m = m + 1;
		// display the current date
		updateCalcDisplay();

	}

	// Method to create one date of birth field per member
	public void addEdit() {
		// Sets up the Add button, which rebuilds the date fields on each press.
		final Button add = (Button) findViewById(R.id.btn_add);
		final LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.ll);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(5, 0, 5, 0);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = 1;
				// Removing old views first means repeated presses replace the fields instead of
				// appending more with clashing ids.
				mLinearLayout.removeAllViews();
				for (int i = 1; i <= totMem; i++) {
					EditText e = new EditText(
							CalculatorHealthCompFamFirst.this);

					e.setText (d+"/"+m+"/"+y);

					// Ids run from 1 to totMem; checkDOB and calcAge find the fields again with
					// findViewById(i) up to count, which ends equal to totMem.
					e.setId(i);
					e.setInputType(InputType.TYPE_CLASS_DATETIME);
					e.setTextSize(14);

					mLinearLayout.addView(e, layoutParams);
					count = i;
				}
			}
		});
	}

	// Method to set up the premium calculation on button click
	public void CalCulatePremium() {
		Button add = (Button) findViewById(R.id.btn_calc);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Without Add pressed there are no fresh date fields, so validation is skipped and
				// only the error is shown.
				if (flag == 0) {
					Context context = getApplicationContext();
					CharSequence text = "ERROR:\nPress Add DOB to\nSelect Member Date of Birth!";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast
							.show();
					errorflag = 1;
				}

				else {
				
					errorflag = 0;
					// checkMethod validates the dates and, when they pass, goes on to calcAge and
					// calculate, which refill age.
					checkMethod();
				}
				
				// The age value "9191" is the one that triggers the child minimum-entry-age error
				// below.
				int underAgeCount = Collections.frequency(age, "9191");

				Log.w("Child Age...", Integer.toString(underAgeCount));

				if (underAgeCount > 0) {
					Context context = getApplicationContext();
					CharSequence text = "ERROR:\nMin age at entry for child is 91 days";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					errorflag = 1;
				}
				
				if (errorflag == 0) {
					oCalcBL = new PCalculatorBL();
					int memcount = 0;


					// Sum insured spinner texts are numeric strings, parsed directly into ints.
					int pamount = Integer.valueOf(String.valueOf(((Spinner) findViewById(R.id.sp_indi_sum_ins)).getSelectedItem()));
					int famount = Integer.valueOf(String.valueOf(((Spinner) findViewById(R.id.sp_fl_sum_ins)).getSelectedItem()));
					memcount = Integer.valueOf(String.valueOf(((Spinner) findViewById(R.id.sp_no_mem)).getSelectedItem()));
					String city = String.valueOf(((Spinner) findViewById(R.id.sp_hc_city)).getSelectedItem()).toLowerCase();
					Spinner spnetwork = (Spinner) findViewById(R.id.sp_hc_treatment);
					Spinner sphoscashbenefit = (Spinner) findViewById(R.id.sp_hc_cash);
					Spinner sphoscashbenefitamount = (Spinner) findViewById(R.id.sp_hosca_amount);
					String network = spnetwork.getSelectedItem().toString();
					String hoscasbenefit = sphoscashbenefit.getSelectedItem().toString();
					String hoscasbenefitamount = sphoscashbenefitamount.getSelectedItem().toString();
					Spinner sptenure = (Spinner) findViewById(R.id.sp_hc_opt);
					Spinner spdeduct = (Spinner) findViewById(R.id.sp_hc_copay);
					// Both the individual and the floater sum are turned into column names by the
					// same helper; the floater lookup uses both.
					String category = oCalcBL.GetColName(pamount);
					String member = oCalcBL.GetMemCount(memcount);
					String colnm = oCalcBL.GetColName(famount);
					String ptenure = sptenure.getSelectedItem().toString();
					String deductible = spdeduct.getSelectedItem().toString();
					double valn = 0;


					// The first row's colnm column becomes valn, the multiplier for every age
					// rate; valn stays 0 if the cursor is null.
					Cursor c = mySQLiteAdapter.GetHCFloaterAmount(category, member, colnm);
					startManagingCursor(c);

					if (c != null) {
						c.moveToFirst();
						int pramount = c.getColumnIndex(colnm);
						// The break means only the first row is ever read.
						while (c.isFirst()&& !c.isAfterLast()) {
							valn = c.getDouble(pramount);

							break;

						}
					}

					Log.v("FLoater Amount ", Double.toString(valn));
					
					String year;
					// A tenure choice of "Yes" selects the "TWO" rate set, anything else "One".
					if (ptenure.equalsIgnoreCase("Yes")) {
						year = "TWO";
					} else {
						year= "One";
					}
					Log.v("year", year);
					
					// The amount array has one slot per returned row, filled in cursor order.
					Cursor cursorn = mySQLiteAdapter.GetHCFFAmount(agen,category,year);
					double[] amount = new double[cursorn.getCount()];
					int i = 0;
					startManagingCursor(cursorn);
					double val;
					while (cursorn.moveToNext()) {
						String pramountIndex = cursorn.getString(cursorn
								.getColumnIndex(category));
						final String agedb = String.valueOf(cursorn
								.getString(cursorn.getColumnIndex("age")));
						Log.v("Agedb", agedb);
						// Number of members whose computed age equals this row's age.
						int cnt = Collections.frequency(age, agedb);
						Log.v("CNT", Integer.toString(cnt));
						
						// The rate is scaled by how many members share the age; for example rate
						// 2000, cnt 2, valn 1.5 gives ceil(6000) = 6000; counts of zero and one
						// both take the single-rate branch.
						if (cnt > 1) {
							val = Math.ceil(Double.valueOf(pramountIndex.trim())
									* cnt * valn);
							amount[i] = val;
							Log.v("Indi Amount ", Double.toString(val));
						} else {
							val = Math.ceil(Double.valueOf(pramountIndex.trim())
									* valn);
							amount[i] = val;
							Log.v("Indi Amount1 ", Double.toString(val));
						}
						i++;
					}
					
					double deductAmount =0;
					val = 0;
					double baseAmount = val;
					double stax;
					Log.v("Amount Count", Integer.toString(amount.length));
					for (int k = 0; k < amount.length; k++) {

						val = val + amount[k];

						Log.v("Pr Amount1 ", Double.toString(val));
					}

					// The rounded sum is kept in baseAmount, which the hospital-cash charge below
					// is based on.
					val = Math.round(val);
					baseAmount = val;
					Log.v("Pr Amount ", Double.toString(val));
					Log.v("baseAmount ", Double.toString(baseAmount));
					if (val != 0) {
						// A city in zone2 takes 10% off, so 10000 becomes 9000.
						String oZone = oCalcBL.getZoneByLocation(city);

						if (oZone.equalsIgnoreCase("zone2")) {

							double zoneAmount = (10 * val) / 100;

							val = val - zoneAmount;
						}
					}
					// Any deductible other than "NO" scales the premium by a percentage read from
					// the deductible table.
					if(!"NO".equals(deductible)){
						String deductiblen = spdeduct.getSelectedItem().toString();
						
					
					Cursor cded = mySQLiteAdapter.GetHCFloaterDeductAmount(category, deductiblen, colnm);
					startManagingCursor(cded);

					if (cded != null) {
						cded.moveToFirst();
						int pramount = cded.getColumnIndex(colnm);
						while (cded.isFirst()&& !cded.isAfterLast()) {
							deductAmount = cded.getDouble(pramount);

							break;

						}
						// The stored percentage becomes a fraction, so 80 turns 9000 into 7200.
						deductAmount  = deductAmount/100;
						val = val*deductAmount;
					}
					}

					double dis = 0;
					// Choosing the tiered network takes a further 10% off the current amount.
					if (network.equalsIgnoreCase("YES")) {
						dis = 0.10 * val;
					}
					
					val = Math.round(val  - dis);
					
					double hosCash = 0;
					
					// The hospital-cash charge is 10%, 20% or 40% of baseAmount for limits 1000,
					// 2000 and 4000, and 0 for any other text.
					if (hoscasbenefit.equalsIgnoreCase("yes")){
						
						//check limit for hospicash
						if(hoscasbenefitamount.equalsIgnoreCase("1000")){
							
							hosCash = baseAmount * 0.10;
							Log.v("abc",Double.toString(hosCash));
						}
						if(hoscasbenefitamount.equalsIgnoreCase("2000")){
							
							hosCash = baseAmount * 0.20;
						}
						if(hoscasbenefitamount.equalsIgnoreCase("4000")){
							
							hosCash = baseAmount * 0.40;
						}
						val=val+hosCash;
						Log.v("abcd",Double.toString(val));
					}
					// Service tax of 14.5% is rounded and added; for example 9100 gives tax
					// 1319.5, rounded to 1320, for a total of 10420.
					stax = val  * 0.145;

					stax = Math.round(stax);

					// Rounding the number
					val = Math.round(val + stax);

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_premium_layout,
					                               (ViewGroup) findViewById(R.id.t_ll));

					ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
					image.setImageResource(R.drawable.main_logo);
					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					// A zero total means the lookups produced nothing, so a message replaces the
					// amount.
					if (val == 0) {
						text.setText("No Data found");
					}
					else{
					text.setText("Premium Amount : Rs "+Math.round(val)+"\n (Inclusive of 14.5% service tax)");
					}

					// A custom toast shows the inflated layout with logo and text, centred
					// vertically.
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					
				}
			
			}
		});
	}

	/**
	 * Counts failed date fields from checkDOB and either reports an error or carries on to
	 * calcAge.
	 */
	public void checkMethod() {
		countCheck = 0;
		checkDOB();
		// Each 0 in checkError marks a field whose text failed the date pattern.
		for (int i = 0; i < checkError.size(); i++) {
			if (checkError.get(i) == 0) {
				countCheck++;
			}
		}
		if (countCheck > 0) {
			errorflag = 1;
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Date of Birth!";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast
			.show();
		}

		else {
			errorflag = 0;
			// Only reached when every field matched the pattern.
			calcAge();
		}

	}

    //  Method to calculate year, month and day from date of birth

	public void calcAge() {
		// The component and year-check lists are cleared so each press works only on the current
		// fields.
		SubYear.clear();
		SubMonth.clear();
		SubDay.clear();
		checkYear.clear();
		countYear = 0;
		int i;
		String[] parts = null;
		for (i = 1; i <= count; i++) {

			EditText e = (EditText) findViewById(i);
			String dob = e.getText().toString();
			// A string holding both separators is split on either one; each part is then parsed in
			// the order day, month, year.
			if (dob.contains("/")) {
				parts = dob.split("/");
			}
			if (dob.contains("-")) {
				parts = dob.split("[/-]");
			}
			int SubDa = Integer.parseInt(parts[0]);
			int SubMo = Integer.parseInt(parts[1]);
			int SubYr = Integer.parseInt(parts[2]);
			SubDay.add(SubDa);
			SubMonth.add(SubMo);
			SubYear.add(SubYr);
		}

		for (i = 0; i < SubYear.size(); i++) {
			int tempYear = SubYear.get(i);
			// A birth year later than the current year y marks the field invalid.
			if (tempYear > y) {
				checkYear.add(0);
			} else {
				checkYear.add(1);
			}
		}
		for (i = 0; i < checkYear.size(); i++) {
			if (checkYear.get(i) == 0) {
				countYear++;
			}
		}
		if (countYear > 0) {
			errorflag = 1;
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Date of Birth!";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast
					.show();
		}

		else {
			// calculate runs only when no birth year is in the future.
			calculate();
		}

	}

	// Method to calculate age
	
	public void calculate() {
		PCalculatorBL oCalcBL = new PCalculatorBL();
		age.clear();
		ageCollection.clear();
		agen = new String[SubYear.size()];
		for (int i = 0; i < SubYear.size(); i++) {
			int ageYears = oCalcBL.getAgeHC(SubYear.get(i), SubMonth.get(i),
					SubDay.get(i), calcYear, calcMonth+1, calcDay);
			// Ages of 85 and over are capped at 85, so 90 becomes 85, while 9191 is left unchanged
			// so the under-age check can still find it.
			if (ageYears >= 85 && ageYears != 9191) {
				ageYears = 85;
			}
			Log.w("Final Age...", Integer.toString(ageYears));
			// The same age string goes into agen for the rate query and into age for counting
			// members per age.
			agen[i] = Integer.toString(ageYears);
			age.add(Integer.toString(ageYears));
			ageCollection.add(Integer.toString(ageYears));

		}

	}

	// Method to test validity of the Date of Birth

	public void checkDOB() {
		checkError.clear();
		for (int i = 1; i <= count; i++) {
			EditText e = (EditText) findViewById(i);
			dobString = e.getText().toString();
			len = dobString.length();
			// Accepts day 1 to 31 and month 1 to 12, with or without a leading zero, separated by
			// slash or dash, and a four-digit year from 1900 to 2099; the match is on text only,
			// so any day from 1 to 31 passes in any month.
			if ((dobString
					.matches("^((0?[1-9])|([12][0-9])|([3][01]))((\\/)|(\\-))((0?[1-9])|([1][012]))((\\/)|(\\-))((19|20)[0-9][0-9])$"))) {
				check = 1;
			} else {

				check = 0;
			}
			checkError.add(check);

		}

	}

	// init datepicker
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on the calculation date, with its 0-based month passed as is.
			dialog = new DatePickerDialog(this, mDateSetListener, calcYear,
					calcMonth, calcDay);
			break;
		}
		return dialog;
	}

	// Date Picker Dialog Listener function
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Only the calculation date changes; d, m and y, which prefill new fields and bound the
		// birth year, keep today's values.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calcYear = year;
			calcMonth = monthOfYear;
			calcDay = dayOfMonth;

			updateCalcDisplay();
		}
	};

	/**
	 * Shows the calculation date on the picker button as day-month-year with the month made
	 * 1-based.
	 */
	public void updateCalcDisplay() {
		pickDate = (Button) findViewById(R.id.btn_hc_calcdate);
		this.pickDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(calcDay).append("-").append(calcMonth + 1).append("-")
				.append(calcYear).append(" "));
	}

	/**
	 * "tele" hides the tiered-network row and "agency" shows it, in any case; other values leave
	 * it as it is.
	 */
	public void ShowHideTieredNetwork(String channel) {    
		TableRow tr = (TableRow) findViewById(R.id.tr_tiered);

		if (channel.equalsIgnoreCase("tele")) {
			tr.setVisibility(View.GONE);
		} else if (channel.equalsIgnoreCase("agency")) {
			tr.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * "yes" in any case shows the hospital-cash amount row; any other value hides it.
	 */
	public void ShowHideHosCashAmount(String option) {
		
		Log.v("ttttt",option);    

		TableRow tr = (TableRow) findViewById(R.id.tr_hosca_amount);
		
		if (option.equalsIgnoreCase("yes")) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	

	/**
	 * Both dependent rows are updated from one selection, so a value that is neither "tele" nor
	 * "agency" leaves the network row alone while still setting the amount row.
	 */
	public class MyOnItemSelectedListenerN implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			String selection = parent.getItemAtPosition(pos).toString();
			ShowHideTieredNetwork(selection);  
			ShowHideHosCashAmount(selection);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}

	

	// ---------------------------------------------------------------------------

	public void gotoHome() {
		// CLEAR_TOP returns to an existing home activity instance instead of stacking a new one.
		Intent i = new Intent(this, BelteNoAgentActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);
	}

	/**
	 * Resets the local tables and clears the "Key" preferences before returning home with the EXIT
	 * extra set.
	 */
	public void logOut() {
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
		this.startActivity(intent);
	}

	/**
	 * Returns home with the EXIT extra set like logOut, but leaves the tables and preferences
	 * untouched.
	 */
	public void exitForm() {

		Intent intent = new Intent(getApplicationContext(),
				BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		this.startActivity(intent);

	}

	// ---------------------------------------------------------------------------

}

/*
 * Collects health cover choices from seven spinners and two dates (birth and calculation), then
 * shows an estimated premium in a custom toast. onCreate binds the spinners and the date buttons.
 * Either date button points the shared activeDate and activeDateDisplay pair at its own Calendar
 * and opens one managed date dialog, whose listener writes the picked date back and then clears
 * the pair. CalCulatePremium checks the birth date before calcPremium derives an age and looks up
 * a rate row for each chosen cover through PCalculatorDbAdapter. calcPremium then adjusts each
 * rate, sums them and applies the discount. The menu and the home button lead back to
 * BelteNoAgentActivity.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belteno.agent.utility.PCalculatorBL;
import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.Calendar;

public class CalculatorHealthAssuranceActivity extends Activity {

	public Button mCalcDate;
	public Button mPickDate;
	public int Year;
	public int calcYear;
	public int calcMonth;
	public int calcDay;
	public int dobYear;
	public int dobMonth;
	public int dobDay;
	/**
	 * Opened in onCreate and used by calcPremium for all three rate lookups; logOut makes its own
	 * instance.
	 */
	PCalculatorDbAdapter mySQLiteAdapter;
	private static final int REQUEST_CODE = 10;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Reassigned for each spinner in BindSpinners; each spinner keeps the adapter it was given.
	 */
	ArrayAdapter<CharSequence> adapter;

	final Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc_healthassurance);
		Button btn_home = (Button) findViewById(R.id.btnhome);

		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoHome();
			}
		});
		mySQLiteAdapter = new PCalculatorDbAdapter(this);
		BindSpinners();
		DisplayDate();

	}

	/**
	 * calcPremium parses every selected item except tenure with Integer.valueOf, so those arrays
	 * must hold whole numbers or the parse throws.
	 */
	public void BindSpinners() {
		Spinner spers_accident = (Spinner) findViewById(R.id.sp_pa);
		Spinner spcritical_ill = (Spinner) findViewById(R.id.sp_ci);
		Spinner sphospital_cover = (Spinner) findViewById(R.id.sp_hc);
		Spinner spadult = (Spinner) findViewById(R.id.sp_adult);
		Spinner spchild = (Spinner) findViewById(R.id.sp_child);
		Spinner sptenure = (Spinner) findViewById(R.id.sp_tenure);
		Spinner spdiscount = (Spinner) findViewById(R.id.sp_discont);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.pa_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spers_accident.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.ci_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spcritical_ill.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.hc_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sphospital_cover.setAdapter(adapter);

		adapter = ArrayAdapter.createFromResource(this, R.array.sp_adult_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spadult.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_child_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spchild.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this,R.array.sp_tenure_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sptenure.setAdapter(adapter);
		
		adapter = ArrayAdapter.createFromResource(this, R.array.sp_discount_array,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spdiscount.setAdapter(adapter);
	}

	private Button bDobDate;
	/**
	 * Starts at the current date; the DOB button keeps its layout text until a date is picked.
	 */
	private Calendar DobDate;
	static final int DATE_DIALOG_ID1 = 999;
	static final int DATE_DIALOG_ID2 = 998;

	private Button bCalculateDate;
	private Calendar CalculateDate;

	/**
	 * Reset each time the dialog is created or prepared, so onDateSet acts at most once per
	 * showing.
	 */
	boolean fired;

	public void DisplayDate() {
		bDobDate = (Button) findViewById(R.id.btn_pickDate);
		DobDate = Calendar.getInstance();

		bCalculateDate = (Button) findViewById(R.id.btn_calcDate);
		CalculateDate = Calendar.getInstance();

		bDobDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDateDialog(bDobDate, DobDate);
			}
		});

		bCalculateDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDateDialog(bCalculateDate, CalculateDate);
			}
		});
		// Only the calculation date is written at start, so by default the age is measured up to
		// the current date.
		updateDisplay(bCalculateDate, CalculateDate);
	}

	/**
	 * The target of the next dialog result, set by showDateDialog and cleared after the date is
	 * set.
	 */
	private Button activeDateDisplay;
	private Calendar activeDate;

	/**
	 * Both buttons share DATE_DIALOG_ID, so the target pair must be set before showDialog, since
	 * onCreateDialog and onPrepareDialog read activeDate.
	 */
	public void showDateDialog(Button dateDisplay, Calendar date) {
		activeDateDisplay = dateDisplay;
		activeDate = date;
		showDialog(DATE_DIALOG_ID);
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			if (!fired) {
				fired = true;
				activeDate.set(Calendar.YEAR, year);
				activeDate.set(Calendar.MONTH, monthOfYear);
				activeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDisplay(activeDateDisplay, activeDate);
				// Clearing the target means a later result needs a new showDateDialog call first.
				unregisterDateDisplay();
			}
		}

	};

	private void updateDisplay(Button dateDisplay, Calendar date) {
		// Gives day-month-year without zero padding and with a trailing space; CalCulatePremium
		// relies on this text no longer being "DOB".
		dateDisplay.setText(new StringBuilder()
				// Month is 0 based so have to add 1
				.append(date.get(Calendar.DAY_OF_MONTH)).append("-")
				.append(date.get(Calendar.MONTH) + 1).append("-")
				.append(date.get(Calendar.YEAR)).append(" "));
	}

	private void unregisterDateDisplay() {
		activeDateDisplay = null;
		activeDate = null;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			fired = false;
			// A managed dialog is created only once per id; later showings go through
			// onPrepareDialog, which moves the picker to the current target's date.
			return new DatePickerDialog(this, dateSetListener,
					activeDate.get(Calendar.YEAR),
					activeDate.get(Calendar.MONTH),
					activeDate.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case DATE_DIALOG_ID:
			fired = false;
			((DatePickerDialog) dialog).updateDate(
					activeDate.get(Calendar.YEAR),
					activeDate.get(Calendar.MONTH),
					activeDate.get(Calendar.DAY_OF_MONTH));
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
		outState.putBoolean("calcDateActive", activeDate == CalculateDate);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The target is restored before super, because super restores the managed dialog, which
		// can call onCreateDialog and read activeDate; the buttons already exist because onCreate
		// ran DisplayDate.
		boolean calcDateActive = savedInstanceState.getBoolean("calcDateActive");
		activeDateDisplay = calcDateActive ? bCalculateDate : bDobDate;
		activeDate = calcDateActive ? CalculateDate : DobDate;
		super.onRestoreInstanceState(savedInstanceState);
	}

	// Validates the date of birth before calculating the premium
	public void CalCulatePremium(View view) {
		mPickDate = (Button) findViewById(R.id.btn_pickDate);
		// While the DOB button still shows the text "DOB", no birth date has been picked.
		if (mPickDate.getText().toString().equals("DOB")) {
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nPlease Select Member Date of Birth!";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		} else if (DobDate.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
			Context context = getApplicationContext();
			CharSequence text = "ERROR:\nInvalid Member Date of Birth!";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		} else
			calcPremium();
	}

	public void calcPremium() {
		PCalculatorBL oCalcBL = new PCalculatorBL();
		Spinner spers_accident = (Spinner) findViewById(R.id.sp_pa);
		Spinner spcritical_ill = (Spinner) findViewById(R.id.sp_ci);
		Spinner sphospital_cover = (Spinner) findViewById(R.id.sp_hc);
		Spinner spadult = (Spinner) findViewById(R.id.sp_adult);
		Spinner spchild = (Spinner) findViewById(R.id.sp_child);
		Spinner sptenure = (Spinner) findViewById(R.id.sp_tenure);
		Spinner spdiscount = (Spinner) findViewById(R.id.sp_discont);

		// Getting values from spinners.
		int pa = Integer.valueOf(spers_accident.getSelectedItem().toString());
		int ci = Integer.valueOf(spcritical_ill.getSelectedItem().toString());
		int hc = Integer.valueOf(sphospital_cover.getSelectedItem().toString());
		int adult = Integer.valueOf(spadult.getSelectedItem().toString());
		int child = Integer.valueOf(spchild.getSelectedItem().toString());
		String ptenure = sptenure.getSelectedItem().toString();

		int ageyears = 0;
		// Calendar months are 0-based, so 1 is added to each month before getAge.
		ageyears = oCalcBL.getAge(DobDate.get(Calendar.YEAR),
				DobDate.get(Calendar.MONTH) + 1,
				DobDate.get(Calendar.DAY_OF_MONTH),
				CalculateDate.get(Calendar.YEAR),
				CalculateDate.get(Calendar.MONTH) + 1,
				CalculateDate.get(Calendar.DAY_OF_MONTH));

		// Getting discount Rate
		int discount = Integer.valueOf(spdiscount.getSelectedItem().toString());

		double valpa = 0;
		double valci = 0;
		double valhc = 0;
		// Calculating Personal Accident plan premium.
		if (pa != 0) {
			String cat;
			String ageBandn;
			// Ages 18 to 65 share one band, 66 to 91 each use the age itself (70 gives "70"), and
			// 92 to 200 give "92+". Anything else, under 18 or a negative age, gives "0_17".
			if (ageyears >= 18 && ageyears <= 65) {
				ageBandn = "18_65";
			} else if (ageyears >= 66 && ageyears <= 91) {
				ageBandn = Integer.toString(ageyears);
			} else if (ageyears >= 92 && ageyears <= 200) {
				ageBandn = "92+";
			} else {
				ageBandn = "0_17";
			}
			// Only one adult with no child counts as individual; every other mix is looked up as
			// family.
			if (adult == 1 && child == 0) {
				cat = "IND";
			} else {
				cat = "FAM";
			}

			// get the column Name
			String colName = oCalcBL.GetColName(pa);

			// Get the Personal Accident rate data
			Cursor c = mySQLiteAdapter.GetPaData(ageBandn, colName, cat);
			startManagingCursor(c);
			// moveToFirst on an empty cursor leaves isFirst false, so with no matching row valpa
			// stays 0.
			if (c != null) {
				// Check if our result was valid.
				c.moveToFirst();
				/** get the amount of Total */
				int pramount = c.getColumnIndex(colName);
				if (c.isFirst()) {
					// Calculate premiun from Total Premium

					valpa = c.getDouble(pramount) / 1.1236;
					valpa = valpa + (0.145 * valpa);

					// The tenure text must match "2 Year" exactly. For that tenure, ages 0 to 40
					// take 1.8, 41 to 50 take 1.9, and 51 up take 2, so 1145 at age 45 becomes
					// 2175.5. A negative age gets no multiplier.
					if (ptenure.equals("2 Year")) {
						if (ageyears >= 0 && ageyears <= 40) {
							valpa = valpa * 1.8;
						}
						if (ageyears >= 41 && ageyears <= 50) {
							valpa = valpa * 1.9;
						}
						if (ageyears >= 51) {
							valpa = valpa * 2;
						}

					}
				}

			}
		}

		// critical illness
		if (ci != 0) {
			// get Age Band
			String ageBand = oCalcBL.GetAgeBand(ageyears, "CI");
			// get the column Name
			String colName = oCalcBL.GetColName(ci);

			String pcategory = null;
			// For any adult count other than 1 or 2, pcategory stays null when passed to
			// GetCiData.
			if (adult == 1) {
				pcategory = "1A0C";
			}
			if (adult == 2) {
				pcategory = "2A0C";
			}
			// Get data
			Cursor c = mySQLiteAdapter.GetCiData(ageBand, colName, pcategory);
			startManagingCursor(c);
			if (c != null) {
				// Check if our result was valid.
				c.moveToFirst();
				/** get the amount of Total */
				int pramount = c.getColumnIndex(colName);

				if (c.isFirst()) {
					// Calculate premiun from Total Premium
					valci = (c.getDouble(pramount)) / 1.1236;
					valci = valci + (0.145 * valci);
					if (ptenure.equals("2 Year")) {
						if (ageyears >= 0 && ageyears <= 40) {
							valci = valci * 1.8;
						}
						if (ageyears >= 41 && ageyears <= 50) {
							valci = valci * 1.9;
						}
						if (ageyears >= 51) {
							valci = valci * 2;
						}

					}
				}

			}
		}

		// Hospital cover premium calculation
		if (hc != 0) {
			// get Age Band
			String ageBand = oCalcBL.GetAgeBand(ageyears, "HC");
			// get the column Name
			String colName = oCalcBL.GetColName(hc);

			// Get Category
			String pcategory = oCalcBL.getCategory(adult, child);

			// Get data
			Cursor c = mySQLiteAdapter.GetHcData(ageBand, colName, pcategory);
			startManagingCursor(c);
			if (c != null) {
				// Check if our result was valid.
				c.moveToFirst();
				/** get the amount of Total */
				int pramount = c.getColumnIndex(colName);
				if (c.isFirst()) {
					// Calculate premiun from Total Premium
					valhc = (c.getDouble(pramount)) / 1.1236;
					valhc = valhc + (0.145 * valhc);
					if (ptenure.equals("2 Year")) {
						if (ageyears >= 0 && ageyears <= 40) {
							valhc = valhc * 1.8;
						}
						if (ageyears >= 41 && ageyears <= 50) {
							valhc = valhc * 1.9;
						}
						if (ageyears >= 51) {
							valhc = valhc * 2;
						}

					}
				}

			}
		}

		// Each cover left at 0, or with no rate row found, adds nothing.
		double valtotal = valpa + valci + valhc;

		// Calculation discount
		if (discount != 0) {
			// The discount spinner is a percentage: a total of 2000 with discount 10 becomes 1800.
			valtotal = valtotal - ((discount * valtotal) / 100);
		}

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_premium_layout,
				(ViewGroup) findViewById(R.id.t_ll));
		ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
		image.setImageResource(R.drawable.main_logo);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);

		// A zero total covers both no cover chosen and no rate rows found.
		if(valtotal==0)
			text.setText("No Data found");
		else
			text.setText("Premium Amount : Rs " + Math.round(valtotal)+ "\n (Inclusive of 14.5% service tax)");

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, matched or not.
		switch (item.getItemId()) {
		case R.id.exit:
			exitForm();
			break;
		case R.id.home:
			gotoHome();
			break;
		case R.id.logout:
			logOut();
			break;
		default:
			break;
		}
		return true;
	}

	public void gotoHome() {
		Intent i = new Intent(this, BelteNoAgentActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// CLEAR_TOP brings an existing home activity forward and finishes the screens above it.
		startActivityForResult(i, REQUEST_CODE);

	}

	public void logOut() {
		// Reset DB Data

		PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(this);
		// Data is cleared before home starts with EXIT set; exitForm does the same without the
		// clearing.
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
		return;
	}

	public void exitForm() {

		Intent intent = new Intent(getApplicationContext(),
				BelteNoAgentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		this.startActivity(intent);
		return;
	}

}

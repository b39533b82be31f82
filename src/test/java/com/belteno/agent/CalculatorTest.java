/*
 * Each test logs in, passes the accepted terms to reach the calculator menu and opens one
 * calculator. It sets the spinners with pick and the dates through the date picker, then compares
 * the single toast the calculate button shows. The expected amounts are worked out in the comments
 * from the rates listed below.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * Premium calculators and BMI from the home screen. Rates (assets): HB = SI/100 (+5000 Platinum)
 * + 100 x age + 1000 x category index (1A0C,1A1C,1A2C,2A0C,2A1C,2A2C); FF = SI/100 + 50 x age
 * (+500 Gold, +1000 Platinum); floater factor = 0.5 + 0.125 x floater column index (three_l..
 * fifty_l) for 2_5 members; HAPAB FAM = SI/250; HACI = SI/100 + 200 x band index + 1000 for 2A0C;
 * HAHCB = daily cash + 100 x band index + 500 x category index.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * Can open several screens from one menu, because follow consumes each started intent.
	 */
	private static <T extends Activity> T open(CalculatorActivity menu, int button, Class<T> screen) {
		menu.findViewById(button).performClick();
		return follow(screen);
	}

	/**
	 * Picks a date of birth that makes the insured 40 on today's calculation date (the default).
	 * Robolectric's showDialog skips onPrepareDialog for a reused dialog, so a second pick on the
	 * same screen would be ignored there.
	 */
	private static void bornFortyYearsAgo(Activity a) {
		// Going back forty years and one extra day puts the birthday yesterday. The age is then 40
		// whether or not the calculator counts the birthday itself as a new year.
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.YEAR, -40);
		dob.add(Calendar.DATE, -1);
		// Calendar months are zero based and date expects 1 to 12, hence the + 1.
		date(a, R.id.btn_pickDate, dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1,
				dob.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void heartbeatPremium() {
		CalculatorHeartbeatActivty hb = open(calculatorMenu(), R.id.ib_hb, CalculatorHeartbeatActivty.class);
		// Each pick must name a value the spinner offers, or pick fails the test.
		pick(hb, R.id.sp_ptype, "Gold");
		pick(hb, R.id.sp_sum_ins, "500000");
		pick(hb, R.id.sp_adult, "2");
		pick(hb, R.id.sp_child, "3");
		pick(hb, R.id.sp_city, "Mumbai");
		pick(hb, R.id.sp_tenure, "2 Year");
		pick(hb, R.id.sp_copay, "10% Co-pay");
		bornFortyYearsAgo(hb);
		// Age 40, go_five_l, 2A2C: 5000+4000+5000 = 14000, + extra child 2749 = 16749; year two at
		// 41: (14100+2749) x 0.875 = 14742.875; 31491.875 +10% Mumbai = 34641.0625, -10% co-pay
		// = 31176.95625, +14.5% = 35697.61 -> 35698.
		assertEquals("Premium Amount : Rs 35698\n (Inclusive of 14.5% service tax)",
				calculate(hb, R.id.btn_calc));
	}

	@Test
	public void familyFirstPremium() {
		CalculatorFamilyFirstActivity ff = open(calculatorMenu(), R.id.ib_calc, CalculatorFamilyFirstActivity.class);
		pick(ff, R.id.sp_ff_ptype, "Platinum");
		pick(ff, R.id.sp_indi_sum_ins, "500000");
		pick(ff, R.id.sp_fl_sum_ins, "2000000");
		pick(ff, R.id.sp_no_mem, "3");
		pick(ff, R.id.sp_city, "Delhi");
		pick(ff, R.id.sp_copay, "20% Co-pay");
		pick(ff, R.id.sp_international, "Yes");
		// With the calculation date 1 July 2024, 15/06/1984 and 1-6-1984 both give age 40.
		// 2/7-2013 gives 10, because that birthday falls one day after the calculation date.
		date(ff, R.id.btn_hc_calcdate, 2024, 7, 1);
		// Pressing Add creates the member date fields that ids 1 to 3 find below. The three dates
		// mix slash and dash separators, all of which the calculator accepts.
		ff.findViewById(R.id.btn_add).performClick();
		((EditText) ff.findViewById(1)).setText("15/06/1984");
		((EditText) ff.findViewById(2)).setText("1-6-1984");
		((EditText) ff.findViewById(3)).setText("2/7-2013");
		// pl_five_l: two aged 40 at 8000, one aged 10 at 6500; factor (PLATINUM, five_l, 2_5,
		// twenty_l) 1.125: ceil(8000x2x1.125) + ceil(6500x1.125) = 18000 + 7313 = 25313; +5% Delhi
		// = 26578.65 -> 26579; +8% = 28705.32; -20% = 22964.256; tax 3329.8 -> 3330; 26294.
		assertEquals("Premium Amount : Rs 26294\n (Inclusive of 14.5% service tax)",
				calculate(ff, R.id.btn_calc));
	}

	@Test
	public void healthAssurancePremium() {
		CalculatorHealthAssuranceActivity ha = open(calculatorMenu(), R.id.ib_imep,
				CalculatorHealthAssuranceActivity.class);
		pick(ha, R.id.sp_pa, "1000000");
		pick(ha, R.id.sp_ci, "500000");
		pick(ha, R.id.sp_hc, "2000");
		pick(ha, R.id.sp_adult, "2");
		pick(ha, R.id.sp_child, "1");
		pick(ha, R.id.sp_tenure, "2 Year");
		pick(ha, R.id.sp_discont, "10");
		bornFortyYearsAgo(ha);
		// Age 40: PA 18_65 FAM ten_l 4000; CI 36_40 2A0C five_l 5000+600+1000 = 6600; HC 36_40
		// 2A1C two_l 2000+300+2000 = 4300. Each /1.1236 x 1.145 x 1.8 (2 years, age <= 40):
		// 14900 x 1.145 / 1.1236 x 1.8 = 27330.81, -10% = 24597.73 -> 24598.
		assertEquals("Premium Amount : Rs 24598\n (Inclusive of 14.5% service tax)",
				calculate(ha, R.id.btn_calc));
	}

	@Test
	public void dateOfBirthMissingOrInFutureIsRefused() {
		CalculatorActivity menu = calculatorMenu();
		// 1 January of next year is always after today, so that date must be refused as a future
		// birth.
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		for (Activity a : new Activity[] { open(menu, R.id.ib_hb, CalculatorHeartbeatActivty.class),
				open(menu, R.id.ib_imep, CalculatorHealthAssuranceActivity.class) }) {
			// The first press comes before any date is picked.
			a.findViewById(R.id.btn_calc).performClick();
			assertEquals("ERROR:\nPlease Select Member Date of Birth!", ShadowToast.getTextOfLatestToast());
			date(a, R.id.btn_pickDate, nextYear, 1, 1);
			a.findViewById(R.id.btn_calc).performClick();
			assertEquals("ERROR:\nInvalid Member Date of Birth!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void openDateDialogSurvivesRotation() {
		// What Android keeps of a screen rotated while its date dialog (id 0) showed 15 June 1984.
		Bundle picker = new Bundle();
		// The keys follow the layout Activity uses for managed dialogs: a list of saved ids, then,
		// per dialog, its hierarchy, a showing flag and extra values. Year, month and day carry
		// the picked date; month 5 is June in zero-based months.
		picker.putBundle("android:dialogHierarchy", new Bundle());
		picker.putBoolean("android:dialogShowing", true);
		picker.putInt("year", 1984);
		picker.putInt("month", 5);
		picker.putInt("day", 15);
		Bundle dialogs = new Bundle();
		dialogs.putIntArray("android:savedDialogIds", new int[] { 0 });
		dialogs.putBundle("android:dialog_0", picker);
		Bundle saved = new Bundle();
		saved.putBundle("android:savedDialogs", dialogs);
		for (Class<? extends Activity> screen : List.of(CalculatorHeartbeatActivty.class,
				CalculatorHealthAssuranceActivity.class)) {
			// setup(saved) hands the bundle to the lifecycle, which reopens dialog 0 as a
			// DatePickerDialog. Accepting that dialog must write the restored date onto the
			// button.
			Activity a = Robolectric.buildActivity(screen).setup(saved).get();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
					.performClick();
			idle();
			// The button shows day-month-year with a one-based month and a trailing space.
			assertEquals("15-6-1984 ", ((Button) a.findViewById(R.id.btn_pickDate)).getText().toString());
		}
	}

	@Test
	public void familyFirstNeedsAddDobAndValidDates() {
		CalculatorFamilyFirstActivity ff = open(calculatorMenu(), R.id.ib_calc, CalculatorFamilyFirstActivity.class);
		// Before Add is pressed, the calculator refuses with the Add DOB message.
		ff.findViewById(R.id.btn_calc).performClick();
		assertEquals("ERROR:\nPress Add DOB to\nSelect Member Date of Birth!", ShadowToast.getTextOfLatestToast());

		ff.findViewById(R.id.btn_add).performClick();
		((EditText) ff.findViewById(2)).setText("31/13/1990");
		ff.findViewById(R.id.btn_calc).performClick();
		assertEquals("ERROR:\nInvalid Date of Birth!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bmiFromHome() {
		loginToHome().findViewById(R.id.btn_bmi_calc).performClick();
		CalculatorBMIActivity bmi = follow(CalculatorBMIActivity.class);
		((EditText) bmi.findViewById(R.id.txt_bmi_ft)).setText("5");
		((EditText) bmi.findViewById(R.id.txt_bmi_in)).setText("7");
		((EditText) bmi.findViewById(R.id.txt_bmi_wt)).setText("70");
		// 67 in = 1.7018 m; 70 / 2.8961 = 24.17 -> 24.
		assertEquals("Your BMI is 24", calculate(bmi, R.id.btn_bmi_calc));

		((EditText) bmi.findViewById(R.id.txt_bmi_in)).setText("13");
		// An inch value of 13 is refused with its own toast.
		assertEquals("Inch Value should be less then 13", calculate(bmi, R.id.btn_bmi_calc));

		// A weight without a height, and a lone ".", give no BMI.
		((EditText) bmi.findViewById(R.id.txt_bmi_ft)).setText("");
		((EditText) bmi.findViewById(R.id.txt_bmi_in)).setText("");
		// The expected text ends with a space, as the screen builds it.
		assertEquals("No Data Available ", calculate(bmi, R.id.btn_bmi_calc));
		((EditText) bmi.findViewById(R.id.txt_bmi_ft)).setText(".");
		// A lone dot in the feet field is not a number and also yields the no-data toast.
		assertEquals("No Data Available ", calculate(bmi, R.id.btn_bmi_calc));
	}

	@Test
	public void declinedTermsCloseTheScreen() {
		loginToHome().findViewById(R.id.btn_premium_calc).performClick();
		TermsActivity terms = follow(TermsActivity.class);
		terms.findViewById(R.id.btn_decline).performClick();
		// Decline calls finish, which marks the activity as finishing; isFinishing reports that at
		// once.
		assertTrue(terms.isFinishing());
	}
}

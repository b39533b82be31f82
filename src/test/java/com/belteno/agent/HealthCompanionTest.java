/*
 * Drives the two Health Companion calculators from the calculator menu with a fixed calculation
 * date of 15 June 2020, so the expected premiums do not move with today's date. It also checks
 * their date-of-birth validation messages.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Health Companion family floater and family first calculators, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthCompanionTest {

	/**
	 * Toast texts the calculators show for dates of birth that were never added or cannot be used.
	 */
	private static final String NO_DOB = "ERROR:\nPress Add DOB to\nSelect Member Date of Birth!";
	private static final String INVALID = "ERROR:\nInvalid Date of Birth!";

	private static <T extends Activity> T open(int menuButton, Class<T> screen) {
		calculatorMenu().findViewById(menuButton).performClick();
		return follow(screen);
	}

	/** Picks the calculation date 15 June 2020 in the date picker dialog. */
	private static void pickCalcDate(Activity a) {
		date(a, R.id.btn_hc_calcdate, 2020, 6, 15);
		// The date button shows the picked date as day-month-year with a trailing space.
		assertEquals("15-6-2020 ", ((TextView) a.findViewById(R.id.btn_hc_calcdate)).getText().toString());
	}

	/**
	 * Presses Add, then fills the date fields from id 1 upward. Fields beyond the given dates keep
	 * whatever Add put in them.
	 */
	private static void addDob(Activity a, String... dobs) {
		a.findViewById(R.id.btn_add).performClick();
		for (int i = 0; i < dobs.length; i++) {
			((EditText) a.findViewById(i + 1)).setText(dobs[i]);
		}
	}

	/**
	 * Builds the toast text the calculators show for a premium in whole rupees.
	 */
	private static String premium(long rupees) {
		return "Premium Amount : Rs " + rupees + "\n (Inclusive of 14.5% service tax)";
	}

	@Test
	public void familyFloaterShowsThePremium() {
		CalculatorHealthCompFamFloater s = open(R.id.ib_hc, CalculatorHealthCompFamFloater.class);
		pick(s, R.id.sp_hc_level, "Variant2");
		pick(s, R.id.sp_hc_sum, "1000K");
		pick(s, R.id.sp_adult, "2");
		pick(s, R.id.sp_hc_child, "3");
		pick(s, R.id.sp_hc_city, "Jaipur");
		pick(s, R.id.sp_hc_treatment, "YES");
		pick(s, R.id.sp_hc_copay, "25000");
		pick(s, R.id.sp_hc_cash, "YES");
		pick(s, R.id.sp_hc_opt, "YES");
		pickCalcDate(s);
		// 20 June 1975 is 45 calendar years back, but the birthday falls five days after 15 June,
		// giving age 44.
		addDob(s, "20/6-1975");
		// Eldest 44 on 15-6-2020; ten_l, 2A2C, TWO row: 2*(1000*4 + 10*44) = 8880; 3C row
		// 1000 -> 9880 (base); Jaipur zone2 -10% 8892; deductible 25000 keeps 90% 8002.8;
		// tiered -10% round(7202.52) = 7203; hospital cash 5% of 9880 = 494 -> 7697;
		// tax round(1116.065) = 1116 -> 8813.
		assertEquals(premium(8813), calculate(s, R.id.btn_calc));
	}

	@Test
	public void familyFloaterChecksTheDateOfBirth() {
		CalculatorHealthCompFamFloater s = open(R.id.ib_hc, CalculatorHealthCompFamFloater.class);
		assertEquals(NO_DOB, calculate(s, R.id.btn_calc));

		addDob(s, "31/13/1980");
		assertEquals(INVALID, calculate(s, R.id.btn_calc));

		// 1 January of next year lies in the future for any run, so it is refused like an
		// unparsable date.
		addDob(s, "1/1/" + (Calendar.getInstance().get(Calendar.YEAR) + 1));
		assertEquals(INVALID, calculate(s, R.id.btn_calc));
	}

	@Test
	public void familyFirstShowsThePremium() {
		CalculatorHealthCompFamFirst s = open(R.id.ib_hc_firs, CalculatorHealthCompFamFirst.class);
		pick(s, R.id.sp_indi_sum_ins, "300000");
		pick(s, R.id.sp_fl_sum_ins, "500000");
		pick(s, R.id.sp_no_mem, "3");
		pick(s, R.id.sp_hc_city, "Mumbai");
		pick(s, R.id.sp_hc_copay, "50000");
		pick(s, R.id.sp_hc_cash, "YES");
		pick(s, R.id.sp_hosca_amount, "1000");
		pickCalcDate(s);
		// 1 January 2020 to 15 June 2020 is 166 days in the leap year, above the 91-day minimum
		// for a child, so the third member counts as age 0.
		addDob(s, "1/1/1980", "2-2-1980", "1/1-2020");
		// Ages 40, 40, 0 on 15-6-2020; three_l ONE rows 3400 and 3000; floater factor
		// (2_5, five_l) 1.25: ceil(3400*2*1.25) + ceil(3000*1.25) = 8500 + 3750 = 12250 (base);
		// Mumbai zone1; deductible 50000 keeps 80% 9800; hospital cash 1000 adds 10% of base
		// 1225 -> 11025; tax round(1598.625) = 1599 -> 12624.
		assertEquals(premium(12624), calculate(s, R.id.btn_calc));
	}

	@Test
	public void familyFirstChecksTheDatesOfBirth() {
		CalculatorHealthCompFamFirst s = open(R.id.ib_hc_firs, CalculatorHealthCompFamFirst.class);
		// Add is pressed before the member count becomes 3, and the calculator still answers with
		// the Add DOB message.
		addDob(s);
		pick(s, R.id.sp_no_mem, "3");
		assertEquals(NO_DOB, calculate(s, R.id.btn_calc));

		// A two-digit year is refused as invalid.
		addDob(s, "1/1/2000", "1/1/80");
		assertEquals(INVALID, calculate(s, R.id.btn_calc));

		// The third member keeps the default date of birth, today: younger than 91 days.
		addDob(s, "1/1/2000", "1/1/1980");
		assertEquals("ERROR:\nMin age at entry for child is 91 days", calculate(s, R.id.btn_calc));
	}
}

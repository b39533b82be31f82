/*
 * Keeps a local SQLite database of premium rate tables, a hospital provider directory and the id
 * of the logged-in agent. The first time the database is created, onCreate builds eleven tables
 * and insert fills ten of them from comma-separated readers held in static fields of
 * LoginActivity. A version change drops every table and repeats that load. Rate lookups take a
 * column name chosen by the caller plus filter values and return open cursors that the caller must
 * close. Most provider and login methods copy rows into lists or maps and close the database
 * themselves.
 */
package com.belteno.agent.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belteno.agent.LoginActivity;
import com.belteno.agent.ProviderData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Single helper for the whole file "premiumcalc". Every public method opens the database through
 * getReadableDatabase or getWritableDatabase, which triggers onCreate or onUpgrade on first use,
 * so those hooks and the CSV import can run inside any of these calls.
 */
public class PCalculatorDbAdapter extends SQLiteOpenHelper {
	/**
	 * Primary key of every table. fetchHospitalList hands it out as the provider ID, and
	 * fetchLocationByID takes that ID back.
	 */
	public static final String KEY_ID = "_id";
	// Table Columns names
	public static final String COLUMN_AGE = "age";
	public static final String COLUMN_MEMBER = "member_count";
	public static final String COLUMN_THREE = "three_l";
	public static final String COLUMN_FOUR = "four_l";
	public static final String COLUMN_FIVE = "five_l";
	public static final String COLUMN_SEVEN = "seven_l";
	public static final String COLUMN_TEN = "ten_l";
	public static final String COLUMN_FIFTEEN = "fifteen_l";
	public static final String COLUMN_TWENTY = "twenty_l";
	public static final String COLUMN_THIRTY = "thirty_l";
	public static final String COLUMN_FIFTY = "fifty_l";
	public static final String COLUMN_TWO = "two_l";
	public static final String COLUMN_ONE_C = "one_c";
	public static final String COLUMN_I_SUM_AMOUNT = "individual_amount";
	public static final String COLUMN_SNO = "sno";
	public static final String COLUMN_AGE_BAND = "age_band";
	public static final String COLUMN_GOLD = "gold";
	public static final String COLUMN_SILVER = "silver";
	public static final String COLUMN_PLATINUM = "platinum";
	/**
	 * Must stay equal to the column name written literally in CREATE_LOGIN_TABLE, because addUser
	 * writes through this constant and getUserDetails reads that column by position.
	 */
	private static final String KEY_UID = "agentid";
	public static final String COLUMN_CATEGORY = "p_category";

	// Floater First Amount Columns
	public static final String COLUMN_SI_FIVE_FF = "si_five_l";
	public static final String COLUMN_SI_FOUR_FF = "si_four_l";
	public static final String COLUMN_SI_THREE_FF = "si_three_l";
	public static final String COLUMN_SI_TWO_FF = "si_two_l";
	public static final String COLUMN_SI_ONE_FF = "si_one_l";
	public static final String COLUMN_Go_FIVE_FF = "go_five_l";
	public static final String COLUMN_GO_FOUR_FF = "go_four_l";
	public static final String COLUMN_GO_THREE_FF = "go_three_l";
	public static final String COLUMN_GO_TWO_FF = "go_two_l";
	public static final String COLUMN_GO_ONE_FF = "go_one_l";
	public static final String COLUMN_GO_TEN_FF = "go_ten_l";
	public static final String COLUMN_GO_FIFTEEN_FF = "go_fifteen_l";
	public static final String COLUMN_PL_FIVE_FF = "pl_five_l";
	public static final String COLUMN_PL_TEN_FF = "pl_ten_l";
	public static final String COLUMN_PL_FIFTEEN_FF = "pl_fifteen_l";

	/**
	 * Several names here share a string with a floater-first name above (for example COLUMN_SI_TWO
	 * and COLUMN_SI_TWO_FF are both "si_two_l"), so either constant addresses the same column.
	 * premium_hb itself is created with the _FF names for its two si columns.
	 */
	public static final String COLUMN_SI_TWO = "si_two_l";
	public static final String COLUMN_SI_THREE = "si_three_l";
	public static final String COLUMN_GO_FIVE = "go_five_l";
	public static final String COLUMN_GO_SEVEN_FIVE = "go_seven_five_l";
	public static final String COLUMN_GO_TEN = "go_ten_l";
	public static final String COLUMN_GO_FIFTEEN = "go_fifteen_l";
	public static final String COLUMN_GO_TWENTY = "go_twenty_l";
	public static final String COLUMN_GO_FIFTY = "go_fifty_l";
	public static final String COLUMN_PL_FIFTEEN = "pl_fifteen_l";
	public static final String COLUMN_PL_TWENTY = "pl_twenty_l";
	public static final String COLUMN_PL_FIFTY = "pl_fifty_l";
	public static final String COLUMN_PL_ONE_C = "pl_one_c";
	public static final String COLUMN_YEAR = "year";

	public static final String COLUMN_MATERNITY = "maternity";

	// personal accident
	public static final String COLUMN_TWENTY_FIVE = "twenty_five_l";
	public static final String COLUMN_TWELVE = "twelve_l";

	// hospital cash benifits
	public static final String COLUMN_ONE = "one_l";

	// HOSPITAL PROVIDER COLUMNS
	public static final String COLUMN_HOS_NAME = "hospital_name";
	public static final String COLUMN_HOS_ADDRESS = "address";
	public static final String COLUMN_HOS_CITY = "city";
	public static final String COLUMN_HOS_STATE = "state";
	public static final String COLUMN_HOS_PIN = "pincode";
	public static final String COLUMN_HOS_TELE1 = "tele1";
	public static final String COLUMN_HOS_TELE2 = "tele2";
	public static final String COLUMN_HOS_FAX1 = "fax1";
	public static final String COLUMN_HOS_FAX2 = "fax2";
	public static final String COLUMN_HOS_EMAIL = "email";
	public static final String COLUMN_HOS_WEB = "web";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_LOCALITY = "localityn";

	private static final String KEY_CREATED_AT = "created_at";

	public static final String TAG = PCalculatorDbAdapter.class.getName();

	public static final String TABLE_PREMIUM = "premium_hb";
	public static final String TABLE_PREMIUM_FF = "premium_ff";

	public static final String DATABASE_NAME = "premiumcalc";
	/**
	 * Raising this number makes onUpgrade drop and rebuild all tables from the CSV readers on the
	 * next open, which also clears the login table.
	 */
	public static final int DATABASE_VERSION = 25;
	public static final String TABLE_FLOATER_AMOUNT = "floater_amount";
	public static final String TABLE_LOGIN = "login";
	public static final String TABLE_PROVIDER = "hospital_provider";

	public static final String TABLE_HA_PERS_ACCI_BENE = "ha_personal_accident_benefit";
	public static final String TABLE_HA_CRITICAL_ILL = "ha_critical_illness";
	public static final String TABLE_HA_HOS_CASH_BENE = "ha_hospital_cash_benefit";

	public static final String TABLE_PREMIUM_HC = "premium_hc";
	public static final String TABLE_PREMIUM_HC_FAM_FIRST = "premium_hc_fam_first";
	public static final String TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT = "premium_hc_fam_first_floater_amt";

	// Database creation statement
	private static final String CREATE_TABLE_PREMIUM = "create table "
			+ TABLE_PREMIUM + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE + " integer, " + COLUMN_SI_TWO_FF + " text, "
			+ COLUMN_SI_THREE_FF + " text, " + COLUMN_GO_FIVE + " text, "
			+ COLUMN_GO_SEVEN_FIVE + " text, " + COLUMN_GO_TEN + " text, "
			+ COLUMN_GO_FIFTEEN + " text, " + COLUMN_GO_TWENTY + " text, "
			+ COLUMN_GO_FIFTY + " text, " + COLUMN_PL_FIFTEEN + " text, "
			+ COLUMN_PL_TWENTY + " text, " + COLUMN_PL_FIFTY + " text, "
			+ COLUMN_PL_ONE_C + " text ," + COLUMN_CATEGORY + " text );";
	/**
	 * premium_ff has one integer age column followed by fifteen text rate columns. insert fills
	 * them in this order from positions 0 to 15 of each CSV row.
	 */
	private static final String CREATE_TABLE_PREMIUM_FF = "create table "
			+ TABLE_PREMIUM_FF + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE + " integer, " + COLUMN_SI_ONE_FF + " text, "
			+ COLUMN_SI_TWO_FF + " text, " + COLUMN_SI_THREE_FF + " text, "
			+ COLUMN_SI_FOUR_FF + " text, " + COLUMN_SI_FIVE_FF + " text, "
			+ COLUMN_GO_ONE_FF + " text, " + COLUMN_GO_TWO_FF + " text, "
			+ COLUMN_GO_THREE_FF + " text, " + COLUMN_GO_FOUR_FF + " text, "
			+ COLUMN_Go_FIVE_FF + " text, " + COLUMN_GO_TEN_FF + " text, "
			+ COLUMN_GO_FIFTEEN_FF + " text, " + COLUMN_PL_FIVE_FF + " text, "
			+ COLUMN_PL_TEN_FF + " text, " + COLUMN_PL_FIFTEEN_FF + " text );";

	/**
	 * Floater rows are keyed by member count, individual sum amount and category rather than by
	 * age. GetFloaterAmount trims the stored individual_amount before comparing.
	 */
	private static final String CREATE_TABLE_FLOATER_AMOUNT = "create table "
			+ TABLE_FLOATER_AMOUNT + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_MEMBER + " text, " + COLUMN_THREE + " text, "
			+ COLUMN_FOUR + " text, " + COLUMN_FIVE + " text, " + COLUMN_TEN
			+ " text, " + COLUMN_FIFTEEN + " text, " + COLUMN_TWENTY + " text, "
			+ COLUMN_THIRTY + " text, " + COLUMN_FIFTY + " text, "
			+ " " + COLUMN_I_SUM_AMOUNT + " text, " + COLUMN_CATEGORY + " text );";
	/**
	 * The three ha_ tables are keyed by an age band text plus category. GetPaData, GetCiData and
	 * GetHcData match the band exactly, as a string.
	 */
	private static final String CREATE_TABLE_HA_PERS_ACCI_BENE = "create table "
			+ TABLE_HA_PERS_ACCI_BENE + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE_BAND + " text, " + COLUMN_FIVE + " text, "
			+ COLUMN_TEN + " text, " + COLUMN_TWENTY + " text, "
			+ COLUMN_TWENTY_FIVE + " text, " + COLUMN_CATEGORY + " text );";
	private static final String CREATE_TABLE_HA_CRITICAL_ILL = "create table "
			+ TABLE_HA_CRITICAL_ILL + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE_BAND + " text, " + COLUMN_THREE + " text, "
			+ COLUMN_FIVE + " text, " + COLUMN_SEVEN + " text, " + COLUMN_TEN
			+ " text, " + COLUMN_CATEGORY + " text );";
	private static final String CREATE_TABLE_HA_HOS_CASH_BENE = "create table "
			+ TABLE_HA_HOS_CASH_BENE + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE_BAND + " text, " + COLUMN_ONE + " text, "
			+ COLUMN_TWO + " text, " + COLUMN_THREE + " text, " + COLUMN_FOUR
			+ " text, " + COLUMN_CATEGORY + " text );";

	/**
	 * premium_hc stores age as text, unlike premium_hb and premium_ff. GetHealthCompanionAmount
	 * filters it by category, age, year and maternity together.
	 */
	private static final String CREATE_TABLE_HC = "create table "
			+ TABLE_PREMIUM_HC + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE + " text, " + COLUMN_TWO + " text, "
			+ COLUMN_THREE + " text, " + COLUMN_FOUR + " text, " + COLUMN_FIVE
			+ " text, " + COLUMN_SEVEN + " text, " + COLUMN_TEN + " text, "
			+ COLUMN_TWELVE + " text, " + COLUMN_FIFTEEN + " text, "
			+ COLUMN_TWENTY + " text, " + COLUMN_THIRTY + " text, "
			+ COLUMN_FIFTY + " text, " + COLUMN_ONE_C + " text, "
			+ COLUMN_YEAR + " text, " + COLUMN_CATEGORY + " text, "
			+ COLUMN_MATERNITY + " text );";
	/**
	 * This table has no category column. GetHCFFAmount selects from it by a list of ages and an
	 * upper-cased year.
	 */
	private static final String CREATE_TABLE_HC_FAM_FIRST = "create table "
			+ TABLE_PREMIUM_HC_FAM_FIRST + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_AGE + " text, " + COLUMN_ONE + " text, "
			+ COLUMN_TWO + " text, " + COLUMN_THREE + " text, " + COLUMN_FOUR
			+ " text, " + COLUMN_FIVE + " text, " + COLUMN_TEN + " text, "
			+ COLUMN_YEAR + " text );";
	/**
	 * Layout mirrors floater_amount without the thirty, fifty and individual amount columns. Both
	 * HC floater lookups read it by category and member.
	 */
	private static final String CREATE_TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT = "create table "
			+ TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT
			+ " ("
			+ KEY_ID
			+ " integer primary key autoincrement, "
			+ COLUMN_MEMBER
			+ " text, "
			+ COLUMN_THREE
			+ " text, "
			+ COLUMN_FOUR
			+ " text, "
			+ COLUMN_FIVE
			+ " text, "
			+ COLUMN_TEN
			+ " text, "
			+ COLUMN_FIFTEEN
			+ " text, "
			+ COLUMN_TWENTY
			+ " text, "
			+ COLUMN_CATEGORY + " text );";

	/**
	 * Longitude is declared before latitude, but insert fills them from CSV positions 13 and 12
	 * respectively. localityn is only filled for addresses that contained '~' in the CSV, so it
	 * can be null.
	 */
	private static final String CREATE_TABLE_PROVIDER = "create table "
			+ TABLE_PROVIDER + " (" + KEY_ID + " integer primary key autoincrement, "
			+ COLUMN_SNO + " text, " + COLUMN_HOS_NAME + " text, "
			+ COLUMN_HOS_ADDRESS + " text, " + COLUMN_HOS_CITY + " text, "
			+ COLUMN_HOS_STATE + " text, " + COLUMN_HOS_PIN + " text, "
			+ COLUMN_HOS_TELE1 + " text, " + COLUMN_HOS_TELE2 + " text, "
			+ COLUMN_HOS_FAX1 + " text, " + COLUMN_HOS_FAX2 + " text, "
			+ COLUMN_HOS_EMAIL + " text, " + COLUMN_HOS_WEB + " text, "
			+ COLUMN_LONGITUDE + " text, " + COLUMN_LATITUDE + " text, "
			+ COLUMN_LOCALITY + " text  );";
	/**
	 * Written with literal names that have to match TABLE_LOGIN and KEY_UID. The table holds the
	 * agent id rows that addUser, getUserDetails, getRowCount and resetTables work on.
	 */
	private static final String CREATE_LOGIN_TABLE = "CREATE TABLE login(_id INTEGER PRIMARY KEY,agentid TEXT )";

	/**
	 * Only records the file name and version. No database is opened here, so the CSV import is
	 * deferred until the first database access.
	 */
	public PCalculatorDbAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Inserting CSV File Data into Corresponding Tables
	public void insert(SQLiteDatabase db) {
		// Each source is consumed to its end and is not reset, so these LoginActivity readers must
		// be open and positioned at the first data row when onCreate runs. A second call in the
		// same process would find them already exhausted.
		InputStreamReader srd = LoginActivity.hb;
		BufferedReader in = new BufferedReader(srd);

		BufferedReader ff = new BufferedReader(LoginActivity.ff);
		BufferedReader flo = new BufferedReader(LoginActivity.fa);
		BufferedReader haci = new BufferedReader(LoginActivity.haci);
		BufferedReader hacb = new BufferedReader(LoginActivity.hacb);
		BufferedReader hapab = new BufferedReader(LoginActivity.hapab);
		BufferedReader hc_fam_floater = new BufferedReader(
				LoginActivity.hc_fam_floater);
		BufferedReader hc_fam_first = new BufferedReader(
				LoginActivity.hc_fam_first);
		BufferedReader hc_fam_first_floater_amt = new BufferedReader(
				LoginActivity.hc_fam_first_floater_amt);
		BufferedReader provider = new BufferedReader(LoginActivity.provider);

		try {
			// Every non-null line becomes one row. There is no header skipping, so a header line
			// would reach Integer.parseInt and end the whole import.
			String reader = in.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");

				ContentValues contentValues = new ContentValues();
				// Age is parsed to an int for the integer column. A non-numeric value throws
				// NumberFormatException, which jumps to the catch below and skips every later
				// file, while rows already inserted stay.
				contentValues.put(COLUMN_AGE,
						Integer.parseInt(RowData[0]));
				contentValues.put(COLUMN_SI_TWO_FF, RowData[1]);
				contentValues.put(COLUMN_SI_THREE_FF, RowData[2]);
				contentValues.put(COLUMN_GO_FIVE, RowData[3]);
				contentValues.put(COLUMN_GO_SEVEN_FIVE, RowData[4]);
				contentValues.put(COLUMN_GO_TEN, RowData[5]);
				contentValues.put(COLUMN_GO_FIFTEEN, RowData[6]);
				contentValues.put(COLUMN_GO_TWENTY, RowData[7]);
				contentValues.put(COLUMN_GO_FIFTY, RowData[8]);
				contentValues.put(COLUMN_PL_FIFTEEN, RowData[9]);
				contentValues.put(COLUMN_PL_TWENTY, RowData[10]);
				contentValues.put(COLUMN_PL_FIFTY, RowData[11]);
				contentValues.put(COLUMN_PL_ONE_C, RowData[12]);
				contentValues.put(COLUMN_CATEGORY, RowData[13]);
				db.insert(TABLE_PREMIUM, null, contentValues);

				reader = in.readLine();
			}

			// premium_ff rows need 16 fields, age plus positions 1 to 15. split(",") drops
			// trailing empty fields, so a row ending in blanks yields a shorter array and throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			reader = ff.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE,
						Integer.parseInt(RowData[0]));
				contentValues.put(COLUMN_SI_ONE_FF, RowData[1]);
				contentValues.put(COLUMN_SI_TWO_FF, RowData[2]);
				contentValues.put(COLUMN_SI_THREE_FF, RowData[3]);
				contentValues.put(COLUMN_SI_FOUR_FF, RowData[4]);
				contentValues.put(COLUMN_SI_FIVE_FF, RowData[5]);
				contentValues.put(COLUMN_GO_ONE_FF, RowData[6]);
				contentValues.put(COLUMN_GO_TWO_FF, RowData[7]);
				contentValues.put(COLUMN_GO_THREE_FF, RowData[8]);
				contentValues.put(COLUMN_GO_FOUR_FF, RowData[9]);
				contentValues.put(COLUMN_Go_FIVE_FF, RowData[10]);
				contentValues.put(COLUMN_GO_TEN_FF, RowData[11]);
				contentValues.put(COLUMN_GO_FIFTEEN_FF, RowData[12]);
				contentValues.put(COLUMN_PL_FIVE_FF, RowData[13]);
				contentValues.put(COLUMN_PL_TEN_FF, RowData[14]);
				contentValues.put(COLUMN_PL_FIFTEEN_FF, RowData[15]);
				db.insert(TABLE_PREMIUM_FF, null, contentValues);
				reader = ff.readLine();

			}

			// floater_amount rows carry 11 fields. Member count stays text, and the last two
			// fields are the individual sum amount and the category.
			reader = flo.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_MEMBER, RowData[0]);
				contentValues.put(COLUMN_THREE, RowData[1]);
				contentValues.put(COLUMN_FOUR, RowData[2]);
				contentValues.put(COLUMN_FIVE, RowData[3]);
				contentValues.put(COLUMN_TEN, RowData[4]);
				contentValues.put(COLUMN_FIFTEEN, RowData[5]);
				contentValues.put(COLUMN_TWENTY, RowData[6]);
				contentValues.put(COLUMN_THIRTY, RowData[7]);
				contentValues.put(COLUMN_FIFTY, RowData[8]);
				contentValues.put(COLUMN_I_SUM_AMOUNT, RowData[9]);
				contentValues.put(COLUMN_CATEGORY, RowData[10]);
				db.insert(TABLE_FLOATER_AMOUNT, null, contentValues);
				reader = flo.readLine();

			}

			// Personal accident, critical illness and hospital cash files each carry six fields:
			// age band, four amounts and category. Each is mapped onto its own set of amount
			// columns.
			reader = hapab.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE_BAND, RowData[0]);
				contentValues.put(COLUMN_FIVE, RowData[1]);
				contentValues.put(COLUMN_TEN, RowData[2]);
				contentValues.put(COLUMN_TWENTY, RowData[3]);
				contentValues.put(COLUMN_TWENTY_FIVE, RowData[4]);
				contentValues.put(COLUMN_CATEGORY, RowData[5]);
				db.insert(TABLE_HA_PERS_ACCI_BENE, null, contentValues);
				reader = hapab.readLine();

			}

			reader = haci.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE_BAND, RowData[0]);
				contentValues.put(COLUMN_THREE, RowData[1]);
				contentValues.put(COLUMN_FIVE, RowData[2]);
				contentValues.put(COLUMN_SEVEN, RowData[3]);
				contentValues.put(COLUMN_TEN, RowData[4]);
				contentValues.put(COLUMN_CATEGORY, RowData[5]);
				db.insert(TABLE_HA_CRITICAL_ILL, null, contentValues);
				reader = haci.readLine();

			}

			reader = hacb.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE_BAND, RowData[0]);
				contentValues.put(COLUMN_ONE, RowData[1]);
				contentValues.put(COLUMN_TWO, RowData[2]);
				contentValues.put(COLUMN_THREE, RowData[3]);
				contentValues.put(COLUMN_FOUR, RowData[4]);
				contentValues.put(COLUMN_CATEGORY, RowData[5]);
				db.insert(TABLE_HA_HOS_CASH_BENE, null, contentValues);
				reader = hacb.readLine();

			}

			// Rows of 16 fields go into premium_hc. Position 13 is category, 14 is year and 15 is
			// maternity, the same three values GetHealthCompanionAmount later filters on.
			reader = hc_fam_floater.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");

				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE, RowData[0]);
				contentValues.put(COLUMN_TWO, RowData[1]);
				contentValues.put(COLUMN_THREE, RowData[2]);
				contentValues.put(COLUMN_FOUR, RowData[3]);
				contentValues.put(COLUMN_FIVE, RowData[4]);
				contentValues.put(COLUMN_SEVEN, RowData[5]);
				contentValues.put(COLUMN_TEN, RowData[6]);
				contentValues.put(COLUMN_TWELVE, RowData[7]);
				contentValues.put(COLUMN_FIFTEEN, RowData[8]);
				contentValues.put(COLUMN_TWENTY, RowData[9]);
				contentValues.put(COLUMN_THIRTY, RowData[10]);
				contentValues.put(COLUMN_FIFTY, RowData[11]);
				contentValues.put(COLUMN_ONE_C, RowData[12]);
				contentValues.put(COLUMN_CATEGORY, RowData[13]);
				contentValues.put(COLUMN_YEAR, RowData[14]);
				contentValues.put(COLUMN_MATERNITY, RowData[15]);
				Log.w("hc_fam_floater", "xxxxxxxxxxxxxxxxxxxx");
				db.insert(TABLE_PREMIUM_HC, null, contentValues);
				reader = hc_fam_floater.readLine();

			}

			// Eight fields per row: age, six amount columns and the year. There is no category in
			// this file.
			reader = hc_fam_first.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");

				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_AGE, RowData[0]);
				contentValues.put(COLUMN_ONE, RowData[1]);
				contentValues.put(COLUMN_TWO, RowData[2]);
				contentValues.put(COLUMN_THREE, RowData[3]);
				contentValues.put(COLUMN_FOUR, RowData[4]);
				contentValues.put(COLUMN_FIVE, RowData[5]);
				contentValues.put(COLUMN_TEN, RowData[6]);
				contentValues.put(COLUMN_YEAR, RowData[7]);
				Log.w("hc_fam_first", "xxxxxxxxxxxxxxxxxxxx");
				db.insert(TABLE_PREMIUM_HC_FAM_FIRST, null, contentValues);
				reader = hc_fam_first.readLine();

			}

			// Eight fields per row: member count, six amounts and the category last.
			reader = hc_fam_first_floater_amt.readLine();
			while (reader != null) {
				String[] RowData = reader.split(",");

				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_MEMBER, RowData[0]);
				contentValues.put(COLUMN_THREE, RowData[1]);
				contentValues.put(COLUMN_FOUR, RowData[2]);
				contentValues.put(COLUMN_FIVE, RowData[3]);
				contentValues.put(COLUMN_TEN, RowData[4]);
				contentValues.put(COLUMN_FIFTEEN, RowData[5]);
				contentValues.put(COLUMN_TWENTY, RowData[6]);
				contentValues.put(COLUMN_CATEGORY, RowData[7]);
				Log.w("hc_fam_first_floater_amt", "xxxxxxxxxxxxxxxxxxxx");
				db.insert(TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT, null,
						contentValues);
				reader = hc_fam_first_floater_amt.readLine();

			}

			int cnt = 0;
			// Provider rows need at least 14 fields, since positions 12 and 13 are read for the
			// coordinates.
			reader = provider.readLine();
			while (reader != null) {
				cnt += 1;
				String[] RowData = reader.split(",");
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_SNO, RowData[0]);
				// Commas inside a field are written as '~' in the CSV so that split(",") keeps the
				// field whole. replaceAll turns them back into commas before storing.
				contentValues
						.put(COLUMN_HOS_NAME, RowData[1].replaceAll("~", ","));
				contentValues.put(COLUMN_HOS_ADDRESS,
						RowData[2].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_CITY, RowData[3].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_STATE, RowData[4].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_PIN, RowData[5].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_TELE1, RowData[6].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_TELE2, RowData[7].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_FAX1, RowData[8].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_FAX2, RowData[9].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_EMAIL, RowData[10].replaceAll("~", ","));
				contentValues
						.put(COLUMN_HOS_WEB, RowData[11].replaceAll("~", ","));
				// Position 13 is stored as longitude and position 12 as latitude.
				// fetchLocationByID returns them in that same longitude-then-latitude order at
				// indexes 12 and 13.
				contentValues.put(COLUMN_LONGITUDE,
						RowData[13].replaceAll("~", ","));
				contentValues.put(COLUMN_LATITUDE,
						RowData[12].replaceAll("~", ","));
				// Locality is the last '~'-separated part of the address
				if (RowData[2].contains("~")) {
					// Uses the raw address from before the '~' to ',' replacement. For "Main
					// Road~East Side" the stored address is "Main Road,East Side" and the locality
					// is "East Side".
					String start = RowData[2];
					// Takes everything after the last '~' up to the end of the string and trims
					// surrounding spaces.
					String str = start.substring(
							start.lastIndexOf('~') + 1,
							start.lastIndexOf("")).trim();
					contentValues.put(COLUMN_LOCALITY, str);
				}

				db.insert(TABLE_PROVIDER, null, contentValues);
				reader = provider.readLine();

			}

		} catch (NumberFormatException e) {
			// Both catches only print the trace and return normally, so onCreate still finishes
			// and the database is marked created with whatever rows were inserted up to the
			// failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs only when the database file does not yet exist. It creates every table and then imports
	 * the CSV data on the same connection, inside the transaction that SQLiteOpenHelper opens
	 * around onCreate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_PREMIUM);
		db.execSQL(CREATE_TABLE_PREMIUM_FF);
		db.execSQL(CREATE_TABLE_FLOATER_AMOUNT);
		db.execSQL(CREATE_TABLE_HA_PERS_ACCI_BENE);
		db.execSQL(CREATE_TABLE_HA_CRITICAL_ILL);
		db.execSQL(CREATE_TABLE_HA_HOS_CASH_BENE);
		db.execSQL(CREATE_TABLE_HC);
		db.execSQL(CREATE_TABLE_HC_FAM_FIRST);
		db.execSQL(CREATE_TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT);
		db.execSQL(CREATE_TABLE_PROVIDER);
		db.execSQL(CREATE_LOGIN_TABLE);

		// Must come after all the CREATE statements, because insert writes into every table except
		// login.
		insert(db);

	}

	/**
	 * Discards all stored data, including the agent rows in login, so after an upgrade getRowCount
	 * returns 0 until addUser runs again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREMIUM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREMIUM_FF);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLOATER_AMOUNT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HA_PERS_ACCI_BENE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HA_CRITICAL_ILL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HA_HOS_CASH_BENE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREMIUM_HC);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREMIUM_HC_FAM_FIRST);
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVIDER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVIDER);
		// Recreates the schema and reloads every table from the LoginActivity readers, so those
		// readers must be ready whenever the version changes too.
		onCreate(db);
	}

	// Fetching Rates as Per Age For Health Builder
	public Cursor queueAll(String age, String i_si, String category) {
		SQLiteDatabase db = this.getReadableDatabase();
		// i_si is used as a column name in the projection, not bound as a value, so it must be one
		// of the premium_hb column names. The cursor holds age at index 0 and the rate at index 1,
		// is left open and must be closed by the caller.
		Cursor cursor = db.query(TABLE_PREMIUM, new String[] { COLUMN_AGE,
				i_si }, COLUMN_AGE + "=? AND " + COLUMN_CATEGORY + "=?",
				new String[] { age, category }, null, null, null);
		return cursor;
	}

	// Fetching Rates as Per Age (Floater First Amount) For Health Builder
	public Cursor GetFFAmount(String[] age, String isum) {
		SQLiteDatabase db = this.getReadableDatabase();
		Log.v("Age---", Arrays.toString(age));
		Log.v("ColName---", isum);

		// isum is concatenated into the SQL as the first selected column, so the rate sits at
		// index 0 and age at index 1. Ages {"30","45"} produce "WHERE age IN (?,?)" with the two
		// strings bound in order.
		String selectQuery = "SELECT " + isum + " ," + COLUMN_AGE + " FROM "
				+ TABLE_PREMIUM_FF + " WHERE " + COLUMN_AGE + " IN ("
				+ makePlaceholders(age.length) + ")";
		Log.v("Query ", selectQuery);
		// One result row comes back per stored row whose age is in the list. A duplicated age in
		// the array does not add rows, and an empty array fails inside makePlaceholders before the
		// query runs.
		Cursor cursor = db.rawQuery(selectQuery, age);

		return cursor;
	}

	// Fetching Rates of Floater Amount as Per Age For Health Builder
	public Cursor GetFloaterAmount(String isum, String category, String member,
			String column) {
		Log.v("isum ", isum);
		Log.v("category ", category);
		Log.v("member ", member);
		Log.v("column ", column);
		SQLiteDatabase db = this.getReadableDatabase();

		// Both the stored individual_amount and the isum argument are trimmed, so stray spaces
		// around amounts in the CSV still match. column selects which amount column comes back at
		// index 1.
		Cursor cursor = db.query(TABLE_FLOATER_AMOUNT, new String[] {
				COLUMN_MEMBER, column }, "trim(" + COLUMN_I_SUM_AMOUNT
				+ ")=? AND " + COLUMN_CATEGORY + "=? AND "
				+ COLUMN_MEMBER + "=?", new String[] { isum.trim(), category,
				member }, null, null, null);

		return cursor;
	}

	// Fetching Rates as Per Age and Year For Health Companion
	public Cursor GetHCFFAmount(String[] age, String isum, String year) {
		SQLiteDatabase db = this.getReadableDatabase();
		Log.v("Age---", Arrays.toString(age));
		Log.v("ColName---", isum);
		Log.v("Year---", year);

		// Ages are matched through an IN list, and the year through one extra placeholder that
		// follows the age placeholders.
		String selectQuery = "SELECT " + isum + "," + COLUMN_AGE + " FROM "
				+ TABLE_PREMIUM_HC_FAM_FIRST + " WHERE " + COLUMN_AGE
				+ " IN (" + makePlaceholders(age.length) + ") AND "
				+ COLUMN_YEAR + "=?";
		// The year is bound as the last argument after the ages
		String[] args = Arrays.copyOf(age, age.length + 1);
		// The year placeholder comes last in the SQL, so it is appended after the ages. For ages
		// {"25","30"}, args has length 3, with the upper-cased year at index 2; stored year values
		// must therefore be upper case.
		args[age.length] = year.toUpperCase();
		Log.v("Query ", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, args);
		Log.v("Query ", selectQuery);
		return cursor;

	}

	// Fetching Rates of Floater Amount For Health Companion
	public Cursor GetHCFloaterAmount(String category, String member,
			String column) {
		Log.v("category ", category);
		Log.v("member ", member);
		Log.v("column ", column);
		SQLiteDatabase db = this.getReadableDatabase();

		// Member and category are matched exactly, without trimming. The chosen column comes back
		// at index 1 beside the member count.
		Cursor cursor = db.query(TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT,
				new String[] { COLUMN_MEMBER, column }, COLUMN_CATEGORY + "=? AND "
						+ COLUMN_MEMBER + "=?", new String[] { category,
						member }, null, null, null);

		return cursor;
	}

	// Fetching Rates of Floater Deduction For Health Companion
	public Cursor GetHCFloaterDeductAmount(String category, String member,
			String column) {
		Log.v("category ", category);
		Log.v("member ", member);
		Log.v("column ", column);
		SQLiteDatabase db = this.getReadableDatabase();

		// Runs the same query against the same table as GetHCFloaterAmount. Only the column passed
		// by the caller differs.
		Cursor cursor = db.query(TABLE_PREMIUM_HC_FAM_FIRST_FLOATER_AMT,
				new String[] { COLUMN_MEMBER, column }, COLUMN_CATEGORY + "=? AND "
						+ COLUMN_MEMBER + "=?", new String[] { category,
						member }, null, null, null);

		return cursor;
	}

	// For Accident Benefit Rater Sheet
	public Cursor GetPaData(String age, String isum, String category) {
		SQLiteDatabase db = this.getReadableDatabase();

		// age here is an age band text compared as a string, so it must be written exactly as the
		// band appears in the CSV.
		Cursor cursor = db.query(TABLE_HA_PERS_ACCI_BENE, new String[] {
				COLUMN_AGE_BAND, isum }, COLUMN_AGE_BAND + "=? AND "
				+ COLUMN_CATEGORY + "=?", new String[] { age, category }, null,
				null, null);

		return cursor;

	}

	// For Critical Illness Rater Sheet
	public Cursor GetCiData(String age, String isum, String category) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Same lookup shape as GetPaData, on the critical illness table. isum must be one of its
		// amount column names.
		Cursor cursor = db.query(TABLE_HA_CRITICAL_ILL, new String[] {
				COLUMN_AGE_BAND, isum }, COLUMN_AGE_BAND + "=? AND "
				+ COLUMN_CATEGORY + "=?", new String[] { age, category }, null,
				null, null);

		return cursor;

	}

	// For Hospital Cash Benefit Rater Sheet
	public Cursor GetHcData(String age, String isum, String category) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Same lookup shape as GetPaData, on the hospital cash table. Its amount columns are
		// one_l, two_l, three_l and four_l.
		Cursor cursor = db.query(TABLE_HA_HOS_CASH_BENE, new String[] {
				COLUMN_AGE_BAND, isum }, COLUMN_AGE_BAND + "=? AND "
				+ COLUMN_CATEGORY + "=?", new String[] { age, category }, null,
				null, null);

		return cursor;

	}

	// Fetching Rates as Per Age For Health Companion
	public Cursor GetHealthCompanionAmount(String isum, String age,
			String category, String year, String maternity) {
		Log.v("colName", isum);
		Log.v("COLUMN_CATEGORY", category);
		Log.v("COLUMN_AGE ", age);
		Log.v("highAge ", age);
		Log.v("COLUMN_YEAR ", year);
		Log.v("COLUMN_MATERNITY ", maternity);

		SQLiteDatabase db = this.getReadableDatabase();
		// Only the isum column is projected, so the rate is at index 0. Year is upper-cased to
		// match the stored values, and maternity has to match its stored text exactly.
		Cursor cursor = db.query(TABLE_PREMIUM_HC, new String[] { isum },
				COLUMN_CATEGORY + "=? AND " + COLUMN_AGE + "=? AND "
						+ COLUMN_YEAR + "=? AND " + COLUMN_MATERNITY + "=?",
				new String[] { category, age, year.toUpperCase(), maternity },
				null, null, null);
		// getCount forces the query to run here, so an invalid isum column name fails inside this
		// method rather than in the caller.
		Log.v("RowCount", Integer.toString(cursor.getCount()));
		return cursor;
	}

	/**
	 * Builds size comma-joined "?" markers; size 3 gives "?,?,?," and then trims it to "?,?,?".
	 * size must be at least 1, because with 0 the substring end is -1 and throws
	 * StringIndexOutOfBoundsException.
	 */
	public String makePlaceholders(int size) {
		String str = "";
		for (int i = 0; i < size; i++)
			str += "?,";
		Log.v("ageeeeeee ", str.substring(0, str.length() - 1));
		// Drops the trailing comma that the loop leaves behind.
		return str.substring(0, str.length() - 1);
	}

	/**
	 * Same result and the same size-at-least-1 rule as makePlaceholders, but without logging.
	 */
	public String makePlaceholderForDB(int size) {
		String str = "";
		for (int i = 0; i < size; i++)
			str += "?,";
		return str.substring(0, str.length() - 1);
	}

	// Getting list of all states of Hospital Providers

	public List<String> getAllState() {
		List<String> state = new ArrayList<String>();
		// Distinct states come back in whatever order SQLite returns them, since no ORDER BY is
		// given.
		String selectQuery = "SELECT distinct " + COLUMN_HOS_STATE + " FROM "
				+ TABLE_PROVIDER;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				state.add(cursor.getString(0));

			} while (cursor.moveToNext());
		}

		// Closes the helper's database after copying the rows. A later call reopens it through
		// getReadableDatabase.
		cursor.close();
		db.close();
		return state;
	}

	/**
	 * Returns "ALL" first and then the distinct cities of the given state, sorted by city name. An
	 * unknown state yields just ["ALL"].
	 */
	public List<String> getCityByState(String state) {
		List<String> city = new ArrayList<String>();
		// The leading "ALL" entry is the value that getLocalityByCity and fetchHospitalList treat
		// as "no city filter".
		city.add("ALL");
		SQLiteDatabase db = this.getReadableDatabase();
		// Passing true as the first argument makes this a SELECT DISTINCT, and the state is
		// matched exactly.
		Cursor cursor = db.query(true, TABLE_PROVIDER,
				new String[] { COLUMN_HOS_CITY }, COLUMN_HOS_STATE + "=?",
				new String[] { state }, null, null, COLUMN_HOS_CITY, null);
		if (cursor.moveToFirst()) {
			do {
				city.add(cursor.getString(0));

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return city;
	}

	/**
	 * Returns "ALL" followed by distinct non-null localities, sorted. Providers whose address had
	 * no '~' have no locality and never appear here.
	 */
	public List<String> getLocalityByCity(String city) {
		List<String> localities = new ArrayList<String>();
		localities.add("ALL");
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor;
		// An "ALL" city, in any letter case, lists localities from every city and every state. Any
		// other value is compared against the trimmed stored city.
		if (city.equalsIgnoreCase("ALL")) {
			cursor = db.query(true, TABLE_PROVIDER,
					new String[] { COLUMN_LOCALITY }, COLUMN_LOCALITY
							+ " IS NOT NULL", null, null, null,
					COLUMN_LOCALITY, null);
		} else {
			cursor = db.query(true, TABLE_PROVIDER,
					new String[] { COLUMN_LOCALITY }, COLUMN_LOCALITY
							+ " IS NOT NULL AND trim(" + COLUMN_HOS_CITY
							+ ")=?", new String[] { city.trim() }, null, null,
					COLUMN_LOCALITY, null);
		}
		// An exception while reading rows is swallowed, and the list is returned with whatever
		// entries were added before it.
		try {
			if (cursor.moveToFirst()) {
				do {
					localities.add(cursor.getString(0));

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}

		cursor.close();
		db.close();
		return localities;
	}

	// geting List of all Hospital of a particular State

	public ArrayList<ProviderData> fetchHospitalList(String state, String city,
			String locality) {

		SQLiteDatabase db = this.getReadableDatabase();

		ArrayList<ProviderData> Provider = new ArrayList<ProviderData>();
		Cursor mCursor;
		// The query branch depends on which of city and locality equal "ALL", ignoring case. When
		// both are "ALL", only the state filters the rows.
		if (city.equalsIgnoreCase("ALL")
				&& locality.equalsIgnoreCase("ALL")) {
			mCursor = db.query(TABLE_PROVIDER, new String[] { KEY_ID,
					COLUMN_HOS_NAME, COLUMN_HOS_ADDRESS, COLUMN_HOS_CITY,
					COLUMN_HOS_STATE, COLUMN_HOS_PIN, COLUMN_HOS_TELE1,
					COLUMN_HOS_TELE2, COLUMN_HOS_FAX1, COLUMN_HOS_FAX2,
					COLUMN_HOS_EMAIL, COLUMN_HOS_WEB }, COLUMN_HOS_STATE
					+ "=?", new String[] { state }, null, null, null, null);
		} else if (city.equalsIgnoreCase("ALL")) {
			// City is "ALL" but a locality is given, so the query filters by state and locality
			// and ignores the city.
			mCursor = db.query(TABLE_PROVIDER, new String[] { KEY_ID,
					COLUMN_HOS_NAME, COLUMN_HOS_ADDRESS, COLUMN_HOS_CITY,
					COLUMN_HOS_STATE, COLUMN_HOS_PIN, COLUMN_HOS_TELE1,
					COLUMN_HOS_TELE2, COLUMN_HOS_FAX1, COLUMN_HOS_FAX2,
					COLUMN_HOS_EMAIL, COLUMN_HOS_WEB }, COLUMN_HOS_STATE
					+ "=? AND " + COLUMN_LOCALITY + "=?", new String[] { state,
					locality }, null, null, null, null);
		} else if (locality.equalsIgnoreCase("ALL")) {
			// Locality is "ALL", so the query filters by state and exact city.
			mCursor = db.query(TABLE_PROVIDER, new String[] { KEY_ID,
					COLUMN_HOS_NAME, COLUMN_HOS_ADDRESS, COLUMN_HOS_CITY,
					COLUMN_HOS_STATE, COLUMN_HOS_PIN, COLUMN_HOS_TELE1,
					COLUMN_HOS_TELE2, COLUMN_HOS_FAX1, COLUMN_HOS_FAX2,
					COLUMN_HOS_EMAIL, COLUMN_HOS_WEB }, COLUMN_HOS_STATE
					+ "=? AND " + COLUMN_HOS_CITY + "=?", new String[] { state,
					city }, null, null, null, null);
		} else {
			// All three filters apply. This branch also projects locality at index 12, which the
			// loop below does not read.
			mCursor = db.query(TABLE_PROVIDER, new String[] { KEY_ID,
					COLUMN_HOS_NAME, COLUMN_HOS_ADDRESS, COLUMN_HOS_CITY,
					COLUMN_HOS_STATE, COLUMN_HOS_PIN, COLUMN_HOS_TELE1,
					COLUMN_HOS_TELE2, COLUMN_HOS_FAX1, COLUMN_HOS_FAX2,
					COLUMN_HOS_EMAIL, COLUMN_HOS_WEB, COLUMN_LOCALITY },
					COLUMN_HOS_STATE + "=? AND " + COLUMN_HOS_CITY
							+ "=?AND " + COLUMN_LOCALITY + "=?", new String[] {
							state, city, locality }, null, null, null, null);
		}

		// Only some columns are copied: tele2 at index 7 and fax2 at index 9 are skipped. The
		// cursor is closed, but the database is left open for the caller.
		if (mCursor.moveToFirst()) {

			do {
				ProviderData oProvider = new ProviderData();
				oProvider.setID(mCursor.getString(0));
				oProvider.setName(mCursor.getString(1));
				oProvider.setAddress(mCursor.getString(2));
				oProvider.setCity(mCursor.getString(3));
				oProvider.setState(mCursor.getString(4));
				oProvider.setPin(mCursor.getString(5));
				oProvider.setTele1(mCursor.getString(6));
				// Index 8 is fax1, because index 7 (tele2) sits between it and tele1.
				oProvider.setFax1(mCursor.getString(8));
				oProvider.setEmail(mCursor.getString(10));
				oProvider.setWeb(mCursor.getString(11));

				Provider.add(oProvider);

			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return Provider;
	}

	// Fetching Record by its ID
	public Cursor fetchLocationByID(String ID) {

		SQLiteDatabase db = this.getReadableDatabase();

		// ID is the _id string that fetchHospitalList stored through setID. Longitude is returned
		// at index 12 and latitude at index 13.
		Cursor mCursor = db.query(TABLE_PROVIDER, new String[] { KEY_ID,
				COLUMN_HOS_NAME, COLUMN_HOS_ADDRESS, COLUMN_HOS_CITY,
				COLUMN_HOS_STATE, COLUMN_HOS_PIN, COLUMN_HOS_TELE1,
				COLUMN_HOS_TELE2, COLUMN_HOS_FAX1, COLUMN_HOS_FAX2,
				COLUMN_HOS_EMAIL, COLUMN_HOS_WEB, COLUMN_LONGITUDE,
				COLUMN_LATITUDE }, KEY_ID + "=?", new String[] { ID }, null,
				null, null, null);
		Log.v("MAP", "ddddd" + Integer.toString(mCursor.getCount()));

		// The cursor is moved to its first row, or past the end when no row matches, so callers
		// should check getCount before reading. It is returned open.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	// Login

	public void addUser(String uid) {
		// Each call inserts another row without removing earlier ones, so several agent ids can
		// pile up unless resetTables runs first.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// _id is left unset, so SQLite assigns it as the INTEGER PRIMARY KEY.
		values.put(KEY_UID, uid);
		// Inserting Row
		db.insert(TABLE_LOGIN, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Returns a map with the key "uid" set to the agent id of the first login row, or an empty map
	 * when the table has no rows.
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Move to first row
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			// Index 1 is agentid, because the login table's columns are _id followed by agentid.
			user.put("uid", cursor.getString(1));

		}
		cursor.close();
		db.close();
		// return user
		return user;
	}

	/**
	 * Getting user login status: returns the number of rows in the login table
	 * */
	public int getRowCount() {
		String countQuery = "SELECT  * FROM " + TABLE_LOGIN;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// Counts every login row. A result of 0 means no agent is stored, and the count can exceed
		// 1 if addUser ran repeatedly.
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();

		// return row count
		return rowCount;
	}

	/**
	 * Deletes all rows of the login table
	 * */
	public void resetTables() {
		// Removes every login row, which makes getRowCount return 0 and getUserDetails return an
		// empty map. The rate and provider tables are not touched.
		SQLiteDatabase db = this.getWritableDatabase();
		// Delete All Rows
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
}

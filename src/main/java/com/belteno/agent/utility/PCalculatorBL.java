/*
 * Maps premium-calculator inputs onto lookup keys and small derived values. Sum-insured amounts
 * and policy types become column-name strings, member counts and ages become band labels, birth
 * and policy dates become whole-year ages, and adult and child counts become a category code. Each
 * lookup returns a sentinel ("0", "" or null) when no rule matches, so a caller must treat that
 * value as no match. The class keeps no state, so one instance can serve any number of calls.
 */
package com.belteno.agent.utility;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PCalculatorBL {


    /**
     * Later checks overwrite earlier ones, but no two conditions overlap, so at most one
     * assignment applies. 200000 and 300000 map to si_ columns whatever the type; the larger
     * amounts need Gold or Platinum, compared ignoring case. PolicyType is only read once the
     * amount matches a Gold or Platinum row. Example: 1500000 with "platinum" gives pl_fifteen_l,
     * while 1500000 with "Silver" stays "0".
     */
    public String GetColNameHB(int SumInsuredVal, String PolicyType) {


        Log.v("Amount", String.valueOf(SumInsuredVal));
        Log.v("PrType", String.valueOf(PolicyType));

        String colValuName = "0";

        if (SumInsuredVal == 200000) {
            colValuName = "si_two_l";

        }

        if (SumInsuredVal == 300000) {
            colValuName = "si_three_l";

        }
        if (SumInsuredVal == 500000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_five_l";

        }

        if (SumInsuredVal == 750000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_seven_five_l";

        }

        if (SumInsuredVal == 1000000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_ten_l";

        }

        if (SumInsuredVal == 1500000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_fifteen_l";

        }

        if (SumInsuredVal == 2000000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_twenty_l";

        }
        if (SumInsuredVal == 5000000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_fifty_l";

        }
        if (SumInsuredVal == 1500000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_fifteen_l";

        }
        if (SumInsuredVal == 2000000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_twenty_l";

        }
        if (SumInsuredVal == 5000000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_fifty_l";

        }
        if (SumInsuredVal == 10000000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_one_c";

        }

        return colValuName;

    }

    /**
     * Takes a column name from GetColNameHB and returns the fixed amount listed for it, matched
     * ignoring case. "0" or any unknown name gives 0, and a null name throws NullPointerException
     * at the first check. Example: "GO_TEN_L" returns 3814.
     */
    public int GetExtraChildAmountHB(String ColumnName) {
        int amount = 0;

        if (ColumnName.equalsIgnoreCase("si_two_l")) {
            amount = 1320;

        }

        if (ColumnName.equalsIgnoreCase("si_three_l")) {
            amount = 1760;

        }
        if (ColumnName.equalsIgnoreCase("go_five_l")) {
            amount = 2749;

        }
        if (ColumnName.equalsIgnoreCase("go_seven_five_l")) {
            amount = 3029;

        }
        if (ColumnName.equalsIgnoreCase("go_ten_l")) {
            amount = 3814;

        }

        if (ColumnName.equalsIgnoreCase("go_fifteen_l")) {
            amount = 4487;

        }


        if (ColumnName.equalsIgnoreCase("go_twenty_l")) {
            amount = 5048;

        }
        if (ColumnName.equalsIgnoreCase("go_fifty_l")) {
            amount = 5328;

        }

        if (ColumnName.equalsIgnoreCase("pl_fifteen_l")) {
            amount = 11690;

        }

        if (ColumnName.equalsIgnoreCase("pl_twenty_l")) {
            amount = 14937;

        }
        if (ColumnName.equalsIgnoreCase("pl_fifty_l")) {
            amount = 16236;

        }

        if (ColumnName.equalsIgnoreCase("pl_one_c")) {
            amount = 17535;

        }


        return amount;
    }

    /**
     * Same scheme as GetColNameHB, but every amount also needs a type. Silver covers 100000 to
     * 500000 in steps of 100000, Gold adds 1000000 and 1500000, and Platinum has only 500000,
     * 1000000 and 1500000. As there, PolicyType is read only once the amount matches.
     */
    public String GetColNameFF(int SumInsuredVal, String PolicyType) {

        String colValuName = "0";

        if (SumInsuredVal == 100000 && PolicyType.equalsIgnoreCase("Silver")) {
            colValuName = "si_one_l";

        }
        if (SumInsuredVal == 200000 && PolicyType.equalsIgnoreCase("Silver")) {
            colValuName = "si_two_l";

        }

        if (SumInsuredVal == 300000 && PolicyType.equalsIgnoreCase("Silver")) {
            colValuName = "si_three_l";

        }
        if (SumInsuredVal == 400000 && PolicyType.equalsIgnoreCase("Silver")) {
            colValuName = "si_four_l";

        }
        if (SumInsuredVal == 500000 && PolicyType.equalsIgnoreCase("Silver")) {
            colValuName = "si_five_l";

        }
        if (SumInsuredVal == 100000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_one_l";

        }
        if (SumInsuredVal == 200000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_two_l";

        }
        if (SumInsuredVal == 300000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_three_l";

        }
        if (SumInsuredVal == 400000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_four_l";

        }
        if (SumInsuredVal == 500000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_five_l";

        }
        if (SumInsuredVal == 1000000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_ten_l";

        }
        if (SumInsuredVal == 1500000 && PolicyType.equalsIgnoreCase("Gold")) {
            colValuName = "go_fifteen_l";

        }

        if (SumInsuredVal == 1500000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_fifteen_l";

        }

        if (SumInsuredVal == 1000000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_ten_l";

        }

        if (SumInsuredVal == 500000 && PolicyType.equalsIgnoreCase("Platinum")) {
            colValuName = "pl_five_l";

        }

        return colValuName;

    }


    /**
     * Looks up a column without regard to type. The first four columns also accept 1000, 2000,
     * 3000 and 4000, so 2000 and 200000 both give two_l. From 500000 up only the exact amounts
     * match; for example, 750000 gives seven_l.
     */
    public String GetColName(int SumInsuredVal) {
        String colValuName = "0";

        if (SumInsuredVal == 100000 || SumInsuredVal == 1000) {
            colValuName = "one_l";

        }


        if (SumInsuredVal == 200000 || SumInsuredVal == 2000) {
            colValuName = "two_l";

        }
        if (SumInsuredVal == 300000 || SumInsuredVal == 3000) {
            colValuName = "three_l";

        }
        if (SumInsuredVal == 400000 || SumInsuredVal == 4000) {
            colValuName = "four_l";

        }
        if (SumInsuredVal == 500000) {
            colValuName = "five_l";


        }
        if (SumInsuredVal == 750000) {
            colValuName = "seven_l";

        }
        if (SumInsuredVal == 1000000) {
            colValuName = "ten_l";

        }
        if (SumInsuredVal == 1500000) {
            colValuName = "fifteen_l";

        }

        if (SumInsuredVal == 2000000) {
            colValuName = "twenty_l";

        }
        if (SumInsuredVal == 2500000) {
            colValuName = "twenty_five_l";

        }
        if (SumInsuredVal == 3000000) {
            colValuName = "thirty_l";

        }
        if (SumInsuredVal == 5000000) {
            colValuName = "fifty_l";

        }


        return colValuName;

    }

    /**
     * Counts of 0, 1, negatives or above 20 return "0". Example: 7 gives 6_9.
     */
    public String GetMemCount(int memberCount) {
        String ColName = "0";
        if (memberCount >= 2 && memberCount <= 5) {
            ColName = "2_5";
        }
        if (memberCount >= 6 && memberCount <= 9) {
            ColName = "6_9";
        }
        if (memberCount >= 10 && memberCount <= 20) {
            ColName = "10_20";
        }

        return ColName;

    }

    /**
     * Bands start with 0_17 and 18_25, then run in five-year steps from 26 to 80. Above 80 the
     * result depends on pType: "CI" splits into 81_81, 82_82 and 83+, "HC" returns 81+, and any
     * other type, like any negative age, returns "0". pType is compared as "CI".equals(pType), so
     * null is allowed. Example: 83 gives 83+ with CI and 81+ with HC.
     */
    public String GetAgeBand(int age, String pType) {
        String ColName = "0";
        if (age >= 0 && age <= 17) {
            ColName = "0_17";
        } else if (age >= 18 && age <= 25) {
            ColName = "18_25";
        } else if (age >= 26 && age <= 30) {
            ColName = "26_30";
        } else if (age >= 31 && age <= 35) {
            ColName = "31_35";
        } else if (age >= 36 && age <= 40) {
            ColName = "36_40";
        } else if (age >= 41 && age <= 45) {
            ColName = "41_45";
        } else if (age >= 46 && age <= 50) {
            ColName = "46_50";
        } else if (age >= 51 && age <= 55) {
            ColName = "51_55";
        } else if (age >= 56 && age <= 60) {
            ColName = "56_60";
        } else if (age >= 61 && age <= 65) {
            ColName = "61_65";
        } else if (age >= 66 && age <= 70) {
            ColName = "66_70";
        } else if (age >= 71 && age <= 75) {
            ColName = "71_75";
        } else if (age >= 76 && age <= 80) {
            ColName = "76_80";
        } else if ("CI".equals(pType) && age == 81) {
            ColName = "81_81";
        } else if ("CI".equals(pType) && age == 82) {
            ColName = "82_82";
        } else if ("CI".equals(pType) && age > 82) {
            ColName = "83+";
        } else if ("HC".equals(pType) && age > 80) {
            ColName = "81+";
        }
        return ColName;

    }

    /**
     * Counts whole years from the first date to the second: the year difference, less one when the
     * second date's month and day fall before the first's. The first date passes through a
     * GregorianCalendar, whose fields are normalized (a day of 32 rolls into the next month), and
     * its months count from 0. Negative results are clamped to 0. Example: a second date 20 years
     * later but one day earlier in the same month gives 20 - 1 = 19.
     */
    public int getAge1(int _year, int _month, int _day, int p_year, int p_month, int p_date) {
        GregorianCalendar cal = new GregorianCalendar();
        int a;

        cal.set(_year, _month, _day);
        a = p_year - cal.get(Calendar.YEAR);
        if ((p_month < cal.get(Calendar.MONTH))
                || ((p_month == cal.get(Calendar.MONTH)) && (p_date < cal
                .get(Calendar.DATE)))) {
            --a;
        }
        Log.v("welcome ", Integer.toString(a));
        if (a < 0) {

            a = 0;
        }

        return a;
    }

    /**
     * Same rule as getAge1, but the raw fields are compared without calendar normalization. Month
     * and day must therefore already be in range and use the same numbering for both dates.
     */
    public int getAge(int _year, int _month, int _day, int p_year, int p_month, int p_date) {
        int a;

        Log.v("Policy Month ", Integer.toString(p_month) + "Current Month" + Integer.toString(_month));
        Log.v("Policy Year ", Integer.toString(p_year) + "Current Year" + Integer.toString(_year));
        Log.v("Policy Day ", Integer.toString(p_date) + "Current Day" + Integer.toString(_day));
        a = p_year - _year;

        if ((p_month < _month)
                || ((p_month == _month) && (p_date < _day))) {
            Log.v("Before ", Integer.toString(a));

            --a;
        }
        Log.v("welcome ", Integer.toString(a));
        if (a < 0) {
            a = 0;
        }

        return a;
    }


    /**
     * Extends getAge: when the whole-year age comes out as 0, including after clamping a negative
     * age, both dates become calendars and the day gap between them is measured. Calendar.set
     * counts months from 0, so both dates must use that numbering. Both calendars keep the time of
     * day from their construction, so their difference is close to a whole number of days.
     */
    public int getAgeHC(int _year, int _month, int _day, int p_year, int p_month, int p_date) {
        int a;

        Log.v("Policy Month ", Integer.toString(p_month) + "Current Month" + Integer.toString(_month));
        Log.v("Policy Year ", Integer.toString(p_year) + "Current Year" + Integer.toString(_year));
        Log.v("Policy Day ", Integer.toString(p_date) + "Current Day" + Integer.toString(_day));
        a = p_year - _year;

        if ((p_month < _month)
                || ((p_month == _month) && (p_date < _day))) {
            Log.v("Before ", Integer.toString(a));

            --a;
        }
        Log.v("welcome ", Integer.toString(a));
        if (a < 0) {
            a = 0;
        }

        // Under one year: flag ages of 90 days or less with the marker value 9191
        if (a == 0) {
            Calendar cal1 = new GregorianCalendar();
            Calendar cal2 = new GregorianCalendar();
            cal1.set(_year, _month, _day);
            cal2.set(p_year, p_month, p_date);
            int b = daysBetween(cal1.getTime(), cal2.getTime());
            Log.w("nomDay...", Integer.toString(b));

            // A second date earlier than the first gives a negative b, which also meets this test.
            if (b <= 90) {

                a = 9191;
            }


        }

        return a;
    }

    /**
     * The millisecond difference is divided by 86400000 and truncated toward zero, so 47 hours
     * gives 1 and a later d1 gives a negative count.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Three or four children fold into the two-child code, and any other combination, such as 0
     * adults or 5 children, returns null. Example: 1 adult and 4 children gives 1A2C.
     */
    public String getCategory(int adults, int child) {
        String category = null;

        if (adults == 1 && child == 0) {
            category = "1A0C";
        }

        if (adults == 2 && child == 0) {
            category = "2A0C";
        }

        if (adults == 1 && child == 1) {
            category = "1A1C";
        }


        if (adults == 1 && child == 2) {
            category = "1A2C";
        }

        if (adults == 2 && child == 1) {
            category = "2A1C";
        }

        if (adults == 2 && child == 2) {
            category = "2A2C";
        }

        if (adults == 1 && (child == 3 || child == 4)) {
            category = "1A2C";
        }

        if (adults == 2 && (child == 3 || child == 4)) {
            category = "2A2C";
        }


        return category;
    }


    /**
     * The city name is matched ignoring case against two fixed lists, Zone1 first. Names on
     * neither list, including spelling variants, return an empty string, and a null name throws
     * NullPointerException.
     */
    public String getZoneByLocation(String pCity) {
        //assign default value as ""
        String zone = "";

        if (pCity.equalsIgnoreCase("delhi") || pCity.equalsIgnoreCase("faridabad") || pCity.equalsIgnoreCase("gurgaon") || pCity.equalsIgnoreCase("noida") || pCity.equalsIgnoreCase("ghaziabad")
                || pCity.equalsIgnoreCase("mumbai") || pCity.equalsIgnoreCase("thane") || pCity.equalsIgnoreCase("navi mumbai") || pCity.equalsIgnoreCase("bengaluru") || pCity.equalsIgnoreCase("bengaluru rural")
                || pCity.equalsIgnoreCase("chennai") || pCity.equalsIgnoreCase("pune") || pCity.equalsIgnoreCase("hyderabad") || pCity.equalsIgnoreCase("kolkata") || pCity.equalsIgnoreCase("ahmedabad") || pCity.equalsIgnoreCase("surat")) {
            zone = "Zone1";
        } else if (pCity.equalsIgnoreCase("Aizwal") || pCity.equalsIgnoreCase("Agartala") || pCity.equalsIgnoreCase("Bhopal") || pCity.equalsIgnoreCase("Bhubhaneshwar") || pCity.equalsIgnoreCase("Chandigarh")
                || pCity.equalsIgnoreCase("Dehradun") || pCity.equalsIgnoreCase("Gandhinagar") || pCity.equalsIgnoreCase("Gangtok") || pCity.equalsIgnoreCase("Imphal East") || pCity.equalsIgnoreCase("Imphal West")
                || pCity.equalsIgnoreCase("Itanagar") || pCity.equalsIgnoreCase("Jaipur") || pCity.equalsIgnoreCase("Jammu") || pCity.equalsIgnoreCase("Kohima") || pCity.equalsIgnoreCase("Lucknow")
                || pCity.equalsIgnoreCase("Panaji") || pCity.equalsIgnoreCase("Patna") || pCity.equalsIgnoreCase("Raipur") || pCity.equalsIgnoreCase("Ranchi") || pCity.equalsIgnoreCase("Shillong") || pCity.equalsIgnoreCase("Shimla")
                || pCity.equalsIgnoreCase("Srinagar") || pCity.equalsIgnoreCase("Trivandrum") || pCity.equalsIgnoreCase("Dispur") || pCity.equalsIgnoreCase("rest of india")) {
            zone = "Zone2";
        }

        return zone;
    }


    /**
     * Groups labels of the form "500K" into tiers: 200K to 400K are SILVER, 500K to 1250K GOLD,
     * and 1500K to 10000K PLATINUM. Only the listed labels match, so 600K returns an empty string.
     */
    public String getPolicyType(String suminsured) {
        String id = "";

        if (suminsured.equalsIgnoreCase("200K") || suminsured.equalsIgnoreCase("300K") || suminsured.equalsIgnoreCase("400K")) {
            id = "SILVER";
        } else if (suminsured.equalsIgnoreCase("500K") || suminsured.equalsIgnoreCase("750K") || suminsured.equalsIgnoreCase("1000K") || suminsured.equalsIgnoreCase("1250K")) {
            id = "GOLD";
        } else if (suminsured.equalsIgnoreCase("1500K") || suminsured.equalsIgnoreCase("2000K") || suminsured.equalsIgnoreCase("3000K") || suminsured.equalsIgnoreCase("5000K") || suminsured.equalsIgnoreCase("10000K")) {
            id = "PLATINUM";
        }

        return id;
    }


    /**
     * Converts the same K labels to column names, matched ignoring case. These names carry no type
     * prefix, unlike those from GetColNameHB and GetColNameFF, and an unknown label returns ""
     * where GetColName returns "0". Example: "1250K" gives twelve_l.
     */
    public String GetColumnName(String sumInsured) {
        String colValuName = "";

        if (sumInsured.equalsIgnoreCase("200K")) {
            colValuName = "two_l";
        } else if (sumInsured.equalsIgnoreCase("300K")) {
            colValuName = "three_l";
        } else if (sumInsured.equalsIgnoreCase("400K")) {
            colValuName = "four_l";
        } else if (sumInsured.equalsIgnoreCase("500K")) {
            colValuName = "five_l";
        } else if (sumInsured.equalsIgnoreCase("750K")) {
            colValuName = "seven_l";
        } else if (sumInsured.equalsIgnoreCase("1000K")) {
            colValuName = "ten_l";
        } else if (sumInsured.equalsIgnoreCase("1250K")) {
            colValuName = "twelve_l";
        } else if (sumInsured.equalsIgnoreCase("1500K")) {
            colValuName = "fifteen_l";
        } else if (sumInsured.equalsIgnoreCase("2000K")) {
            colValuName = "twenty_l";
        } else if (sumInsured.equalsIgnoreCase("3000K")) {
            colValuName = "thirty_l";
        } else if (sumInsured.equalsIgnoreCase("5000K")) {
            colValuName = "fifty_l";
        } else if (sumInsured.equalsIgnoreCase("10000K")) {
            colValuName = "one_c";
        }

        return colValuName;
    }


}

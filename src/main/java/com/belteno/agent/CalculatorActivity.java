/*
 * Shows the calculator menu and binds each of its five image buttons to start one calculator
 * screen. The menu is never finished, so Back from a calculator returns to it.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The calculator menu: each button opens one premium calculator.
 */
public class CalculatorActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);

		open(R.id.ib_hb, CalculatorHeartbeatActivty.class);
		open(R.id.ib_calc, CalculatorFamilyFirstActivity.class);
		open(R.id.ib_imep, CalculatorHealthAssuranceActivity.class);
		open(R.id.ib_hc, CalculatorHealthCompFamFloater.class);
		open(R.id.ib_hc_firs, CalculatorHealthCompFamFirst.class);
	}

	/**
	 * Binds one button to one screen. The class is final so the click listener can still use it
	 * when it fires later.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}

/*
 * Shows the calculator terms with two buttons. Accept starts the calculator menu and leaves this
 * screen on the back stack; Decline finishes it.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the calculator terms. Accept opens the calculator menu, decline closes the screen.
 */
public class TermsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);

		findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The terms screen is not finished here, so Back from the menu shows the terms
				// again.
				startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
			}
		});
		findViewById(R.id.btn_decline).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

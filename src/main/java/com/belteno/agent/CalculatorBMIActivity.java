/*
 * Works out a body mass index from a height in feet and inches and a weight, and shows the result
 * in a custom toast. onCreate finds the three input fields and wires two buttons: home, and the
 * calculate button that calCulateBMI sets up. Each press of calculate reads the fields again,
 * converts the height to metres, divides the weight by its square and shows a rounded value or a
 * message. The options menu and the home button lead back to BelteNoAgentActivity; exit and
 * log-out also put an EXIT extra on that intent.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belteno.agent.utility.PCalculatorDbAdapter;

public class CalculatorBMIActivity extends Activity {

	private static final int REQUEST_CODE = 10;
	EditText txtfeet, txtinch, txtweight;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc_bmi);
		Button btn_home = (Button) findViewById(R.id.btnhome);

		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoHome();
			}
		});
		txtfeet = (EditText) findViewById(R.id.txt_bmi_ft);
		txtinch = (EditText) findViewById(R.id.txt_bmi_in);
		txtweight = (EditText) findViewById(R.id.txt_bmi_wt);
		// Only attaches the click listener; the BMI itself is computed on each press, from
		// whatever the fields hold then.
		calCulateBMI();
	}

	public void calCulateBMI() {
		Button btncalc = (Button) findViewById(R.id.btn_bmi_calc);

		btncalc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty field counts as 0. Text that is no number, such as a lone ".", leaves
				// the weight 0, so "No Data Available" is shown.
				double ft = 0;
				double inch = 0;
				double wt = 0;
				try {
					if (txtfeet.getText().toString().length() != 0)
						ft = Double.valueOf(txtfeet.getText().toString());

					if (txtinch.getText().toString().length() != 0)
						inch = Double.valueOf(txtinch.getText().toString());

					if (txtweight.getText().toString().length() != 0)
						wt = Double.valueOf(txtweight.getText().toString());
				} catch (NumberFormatException e) {
					wt = 0;
				}

				// Inches are summed first, then turned into metres: 5 ft 10 in gives 70 in, 177.8
				// cm, 1.778 m, and a weight of 70 gives 70 / 3.161, about 22.1, shown as "Your BMI
				// is 22".
				double ft2in = ft * 12 + inch;
				double cm = ft2in * 2.54;
				double m = cm / 100;
				double bmi = wt / (m * m);

				LayoutInflater inflater = getLayoutInflater();
				// The toast uses an inflated custom layout, not Toast.makeText, so the logo image
				// can be set beside the text.
				View layout = inflater.inflate(R.layout.toast_premium_layout,
						(ViewGroup) findViewById(R.id.t_ll));
				ImageView image = (ImageView) layout
						.findViewById(R.id.toast_image);
				image.setImageResource(R.drawable.main_logo);
				TextView text = (TextView) layout.findViewById(R.id.toast_text);

				// The inch check runs first, so 13 or more inches is rejected whatever the BMI. A
				// value of 12 is still accepted. With all fields empty, bmi is NaN, Math.round
				// gives 0, and "No Data Available" is shown; so it is for a weight without a
				// height, where bmi is infinite.
				if (inch > 12)
					text.setText("Inch Value should be less then 13");
				else if (Math.round(bmi) == 0 || Double.isInfinite(bmi))
					text.setText("No Data Available ");
				else
					text.setText("Your BMI is " + Math.round(bmi));

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, even an unmatched one, returns true, so the menu event is always treated as
		// handled here.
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
		// CLEAR_TOP brings an existing home activity forward and finishes the screens above it in
		// the task, this one among them.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, REQUEST_CODE);

	}

	public void logOut() {
		// Reset DB Data

		PCalculatorDbAdapter mySQLiteAdapter = new PCalculatorDbAdapter(this);
		// Tables are reset and the "Key" preferences cleared before home is started, so home opens
		// with no saved data.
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
		// Same as logOut but without clearing any data; what EXIT does is up to
		// BelteNoAgentActivity.
		intent.putExtra("EXIT", true);
		this.startActivity(intent);
		return;
	}
}

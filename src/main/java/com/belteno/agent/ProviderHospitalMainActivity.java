/*
 * Fills three cascading spinners from PCalculatorDbAdapter. The state list loads once, a state
 * choice reloads the cities, and a city choice reloads the localities. The search button passes
 * the three current choices to ProviderHospital as extras.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.List;

/**
 * Picks a state, then one of its cities, then one of that city's localities, and opens the
 * hospital list for them.
 */
public class ProviderHospitalMainActivity extends Activity {

	PCalculatorDbAdapter db;
	Spinner sp_state, sp_city, sp_locality;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_hospital_main);
		// The adapter supplies every list the spinners show, so it must exist before the first
		// bind call.
		db = new PCalculatorDbAdapter(this);

		sp_state = (Spinner) findViewById(R.id.sp_state);
		sp_city = (Spinner) findViewById(R.id.sp_city);
		sp_locality = (Spinner) findViewById(R.id.sp_locality);

		bind(sp_state, db.getAllState());
		sp_state.setOnItemSelectedListener(new Selected() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Binds a new adapter to the city spinner on every state choice, so the previous
				// city choice is dropped.
				bind(sp_city, db.getCityByState(parent.getItemAtPosition(pos).toString()));
			}
		});
		sp_city.setOnItemSelectedListener(new Selected() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				bind(sp_locality, db.getLocalityByCity(parent.getItemAtPosition(pos).toString()));
			}
		});

		findViewById(R.id.btnhospitallist).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ProviderHospital.class);
				// ProviderHospital receives the choices under the keys State, City and Locality,
				// as the selected items' text.
				i.putExtra("State", sp_state.getSelectedItem().toString());
				i.putExtra("City", sp_city.getSelectedItem().toString());
				i.putExtra("Locality", sp_locality.getSelectedItem().toString());
				startActivity(i);
			}
		});
	}

	private void bind(Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Gives the anonymous listeners an empty onNothingSelected, so each of them only implements
	 * onItemSelected.
	 */
	private abstract class Selected implements AdapterView.OnItemSelectedListener {
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}

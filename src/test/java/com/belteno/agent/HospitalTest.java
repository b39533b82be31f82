/*
 * Opens the hospital locator from the home screen through the internet confirmation and checks
 * which states, cities and localities the spinners offer. It then follows a search to the hospital
 * list, and one hospital from that list to the map screen.
 */
package com.belteno.agent;

import static com.belteno.agent.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

	static ProviderHospitalMainActivity openLocator() {
		return openConfirmed(loginToHome(), R.id.btn_hospital_list, ProviderHospitalMainActivity.class);
	}

	/**
	 * Reads every entry the spinner's adapter offers, in order.
	 */
	static List<String> items(Activity screen, int spinner) {
		Spinner s = screen.findViewById(spinner);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < s.getCount(); i++) {
			items.add(s.getItemAtPosition(i).toString());
		}
		return items;
	}

	/** Picks state, city and locality, opens the list and returns its rows. */
	static ListView search(Activity locator, String state, String city, String locality) {
		// State, city and locality must be picked in this order, since each choice refills the
		// spinner below it.
		pick(locator, R.id.sp_state, state);
		pick(locator, R.id.sp_city, city);
		pick(locator, R.id.sp_locality, locality);
		locator.findViewById(R.id.btnhospitallist).performClick();
		return follow(ProviderHospital.class).findViewById(android.R.id.list);
	}

	/** A row as the list's adapter binds it (the screen shows few of these tall rows). */
	static View row(ListView list, int i) {
		// Passing no view to reuse makes the adapter inflate a fresh row on each call, even for
		// rows the list has not laid out.
		return list.getAdapter().getView(i, null, list);
	}

	static String text(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/**
	 * Uses the adapter's count rather than the list's visible children, so rows off screen are
	 * included.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list, i, R.id.tvname));
		}
		return names;
	}

	@Test
	public void locatorListsHospitalsAndMapsOne() {
		ProviderHospitalMainActivity locator = openLocator();
		assertEquals(asList("Karnataka", "Maharashtra"), items(locator, R.id.sp_state));
		// Without any pick the first state is already selected, and its listener has filled the
		// cities, with ALL first.
		assertEquals(asList("ALL", "Bangalore", "Mysore"), items(locator, R.id.sp_city));
		pick(locator, R.id.sp_city, "Bangalore");
		assertEquals(asList("ALL", "Indiranagar", "Koramangala"), items(locator, R.id.sp_locality));

		ListView list = search(locator, "Karnataka", "Bangalore", "Indiranagar");
		assertEquals(asList("City Care Hospital", "Green Valley Hospital"), names(list));
		assertEquals("8 CMH Road,Indiranagar", text(list, 1, R.id.tvaddress));
		// Green Valley Hospital is row 1; its map button opens ProviderHospitalMap for that
		// hospital.
		row(list, 1).findViewById(R.id.btn_view_map).performClick();

		ProviderHospitalMap map = follow(ProviderHospitalMap.class);
		GoogleMap g = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Only the chosen hospital is marked, and the camera centres on its coordinates.
		assertEquals(1, g.getMarkers().size());
		MarkerOptions marker = g.getMarkers().get(0);
		assertEquals("Green Valley Hospital", marker.getTitle());
		// The coordinates are compared exactly, with zero tolerance.
		assertEquals(12.9716, marker.getPosition().latitude, 0);
		assertEquals(77.6412, marker.getPosition().longitude, 0);
		assertEquals(12.9716, g.getCameraTarget().latitude, 0);
		assertEquals(77.6412, g.getCameraTarget().longitude, 0);
	}

	@Test
	public void allWidensTheSearch() {
		ProviderHospitalMainActivity locator = openLocator();
		pick(locator, R.id.sp_state, "Maharashtra");
		assertEquals(asList("ALL", "Mumbai", "Pune"), items(locator, R.id.sp_city));
		// ALL for both city and locality returns every hospital of the state.
		assertEquals(asList("Sea View Hospital", "Deccan General Hospital"),
				names(search(locator, "Maharashtra", "ALL", "ALL")));
		// Palace Medical Centre's address has no locality: only "ALL" finds it.
		pick(locator, R.id.sp_state, "Karnataka");
		pick(locator, R.id.sp_city, "Mysore");
		// A city with no named localities still offers ALL.
		assertEquals(asList("ALL"), items(locator, R.id.sp_locality));
		assertEquals(asList("Palace Medical Centre"), names(search(locator, "Karnataka", "Mysore", "ALL")));
	}
}

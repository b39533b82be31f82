package com.belteno.agent;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belteno.agent.utility.PCalculatorDbAdapter;

public class ProviderHospitalMap extends FragmentActivity {
	/**
	 * These are static, so when the lookup finds no row the map shows the previous hospital. On
	 * first use that means 0,0 with a null title.
	 */
	public static double lon = 0, lat = 0;
	public static String hosname = null;
	private static final int REQUEST_CODE = 10;
	PCalculatorDbAdapter db;
	private GoogleMap mMap; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_hospital_map);
		 db = new PCalculatorDbAdapter(this);
		 Button btn_home = (Button) findViewById(R.id.btnhome);
		 btn_home.setOnClickListener(new Button.OnClickListener() {

			 @Override
			 public void onClick(View arg0) {
				 finish();
			 }
		 });
		 
			// This screen must be started with an "ID" extra.
			String ID = getIntent().getExtras().getString("ID");
			
			
			Cursor c = db.fetchLocationByID(ID);
			// Ties the cursor to this activity's lifecycle so the activity handles closing it.
			startManagingCursor(c);
			if (c != null) {
				c.moveToFirst();
				int longitude = c.getColumnIndex("longitude");
				int latitude = c.getColumnIndex("latitude");
				int name = c.getColumnIndex("hospital_name");
				// isFirst is true only if moveToFirst found a row. An empty result leaves the
				// static fields unchanged.
				if (c.isFirst()) {
					lon = c.getDouble(longitude);
					lat = c.getDouble(latitude);
					hosname = c.getString(name);

				}
			}
			
			setUpMapIfNeeded(lon, lat, hosname);

		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

			 
	@Override
	protected void onResume() {
		super.onResume();
		// Retries map setup if the map was not ready in onCreate. The mMap null check prevents a
		// second marker.
		setUpMapIfNeeded(lon, lat, hosname);
		
	}


		/**
		 * Sets up the map if it is possible to do so (i.e., the map is not
		 * already instantiated and the fragment returns one).
		 */
		private void setUpMapIfNeeded(Double lon, Double lat, String hosname) {  
			// Do a null check to confirm that we have not already instance 
			if (mMap == null) {
				// Try to obtain the map from the SupportMapFragment.
				mMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
				// Check we obtained the map

				// This will only trigger if we did not already have an instance            
				if (mMap != null) {
					setUpMap(lon, lat, hosname);
				}
			}
		}

		/**
		 * This is where we will add markers or lines, add listeners or move the camera.
		 * <p>  
		 * This should only be called if it is certain that {@link #mMap} is not 
		 * null.
		 */
		private void setUpMap(Double lon, Double lat, String hosname) {
			// LatLng takes latitude first, while this method's parameters are ordered longitude
			// then latitude.
			LatLng location = new LatLng(lat, lon);
			mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
					.title(hosname));

			// Centers on the hospital at zoom 15, then animates to that same zoom over 2000 ms.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,15));
			mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		
		}

	}

/*
 * Lists provider hospitals for the State, City and Locality extras of the launching intent, which
 * must carry extras. The list is fetched once from the local database, and CustomAdapter binds
 * each ProviderData to a list_item_provider row whose map button opens ProviderHospitalMap with
 * that provider's id. The database adapter is closed in onDestroy.
 */
package com.belteno.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belteno.agent.utility.PCalculatorDbAdapter;

import java.util.ArrayList;

public class ProviderHospital extends Activity {
	PCalculatorDbAdapter db;
    private SimpleCursorAdapter adapter;
	private static final int REQUEST_CODE = 10;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.provider_hospital);
		 Button btn_home = (Button) findViewById(R.id.btnhome);
		 btn_home.setOnClickListener(new Button.OnClickListener() {

			 @Override
			 public void onClick(View arg0) {
				 gotoHome();
			 }
		 });
		String state = getIntent().getExtras().getString("State");
		String city = getIntent().getExtras().getString("City");
		String locality = getIntent().getExtras().getString("Locality");
		

		db = new PCalculatorDbAdapter(this);
		ArrayList<ProviderData> providerList = db.fetchHospitalList(state,city,locality);
		
		
		 ListView myList = (ListView) findViewById(android.R.id.list);
	     myList.setAdapter(new CustomAdapter(providerList, this));
	     registerForContextMenu(myList);
		 }

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db is null only if onCreate stopped before creating it.
		if (db != null) {
			db.close();
		}
	}

	public class CustomAdapter extends BaseAdapter {
		private ArrayList<ProviderData> _data;
		Context _c;

		CustomAdapter(ArrayList<ProviderData> data, Context c) {
			_data = data;
			_c = c;
		}

		/**
		 * The list passed in is held as is, so its size is the row count.
		 */
		public int getCount() {
			return _data.size();
		}

		public Object getItem(int position) {
			return _data.get(position);
		}

		
		/**
		 * Rows use their position as id, not the provider id.
		 */
		public long getItemId(int position) {
			return position;
		}

		
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused; every field is set again below, so text from an earlier
			// provider does not remain.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) _c
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_item_provider, null);
			}

			
            Button btnMap= (Button) v.findViewById(R.id.btn_view_map);
			
			TextView name = (TextView) v.findViewById(R.id.tvname);
			TextView address= (TextView)v.findViewById(R.id.tvaddress);
			TextView city= (TextView) v.findViewById(R.id.tvcity);
			TextView state= (TextView) v.findViewById(R.id.tvstate);
			TextView pin= (TextView) v.findViewById(R.id.tvpin);
			TextView tele= (TextView) v.findViewById(R.id.tvtele);
			TextView fax= (TextView) v.findViewById(R.id.tvfax); 
			TextView email= (TextView) v.findViewById(R.id.tvemail);
			TextView web= (TextView) v.findViewById(R.id.tvweb);
			
			ProviderData ndata = _data.get(position);
			name.setText(ndata.name);
			address.setText(ndata.address);
			city.setText(ndata.city);
			state.setText(ndata.state);
			pin.setText(ndata.pin);
			tele.setText(ndata.tele1);
			fax.setText(ndata.fax1);
			email.setText(ndata.email);
			web.setText(ndata.web);
			
		
	
			// A new listener is set on every bind so a recycled button points at this row's
			// position, not the one it was first built for.
			btnMap.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View v) {
					// The id is read at click time from the list by the captured position and
					// passed as the ID extra.
					String id= _data.get(position).getID();
					Intent i1= new Intent(getApplicationContext(), ProviderHospitalMap.class);
					i1.putExtra("ID", id);
					startActivity(i1);
					
				}
			});
		
		

		return v;

			
		}
	}
	
	public void gotoHome() {
	     // Returns to the main menu, clearing activities above it in the task.
	     Intent i=new Intent(this,BelteNoAgentActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_CODE);
	}
}

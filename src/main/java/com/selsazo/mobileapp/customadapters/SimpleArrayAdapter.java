/*
 * Shows a fixed array of strings as list rows built from a layout the caller chooses. For country
 * lists it also sets a flag image picked by row position. The ArrayAdapter base is given no data,
 * so getCount and getView read the items array instead, and the row count is always that array's
 * length.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbelor.SelsaZo.R;

public class SimpleArrayAdapter extends ArrayAdapter<String>{

	String[] items;
	int cellID;
	boolean isCountryCell;


	public SimpleArrayAdapter(Context context, int resource,
			int textViewResourceId, String[] items, boolean isCountryCell) {
		super(context, resource, textViewResourceId);
		this.items = items;
		// The resource id is kept as the row layout that getView inflates.
		this.cellID = resource;
		this.isCountryCell = isCountryCell;

	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(cellID, null);

		}

		// Every row layout used here must contain a listItem text view. It must also have an
		// imgFlag image view when isCountryCell is set.
		TextView txtItem = (TextView)v.findViewById(R.id.listItem);
		txtItem.setText(items[position]);

		if (isCountryCell){
			ImageView imgOption = (ImageView)v.findViewById(R.id.imgFlag);
			// Positions 0 to 5 each map in order to one of six flag drawables; any later position
			// keeps id 0.
			int imgFlagID = 0;
			
			if (position == 0){
				imgFlagID = R.drawable.england;
			}
			
			else if (position == 1){
				imgFlagID = R.drawable.scotland;
			}
			
			else if (position == 2){
				imgFlagID = R.drawable.northern;
			}
			
			else if (position == 3){
				imgFlagID = R.drawable.wales;
			}
			
			else if (position == 4){
				imgFlagID = R.drawable.ireland;
			}
			
			else if (position == 5){
				imgFlagID = R.drawable.usa;
			}
			
			// A failure while setting the image is only logged, and the row is still returned.
			try {
				imgOption.setImageResource(imgFlagID);
				    
			} catch (Exception e) {
			    Log.e ("MyTag", "Failure to get drawable id.", e);
			}
			
		}

		return v;
	}



}

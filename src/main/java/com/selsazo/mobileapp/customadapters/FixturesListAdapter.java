/*
 * Fills fixture rows from a list of fixture objects, inflating the layout id passed as resource
 * and setting team names, date and start time from each object. A flag given at construction picks
 * one of two background drawables for the date area of every row, looked up by name through
 * reflection.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.FixtureObject;
import com.norbelor.SelsaZo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FixturesListAdapter extends ArrayAdapter<FixtureObject>
{
	/**
	 * Replaced in the constructor by the caller's list; getCount reads this list's size, so items
	 * added through getDataArray change the row count.
	 */
	private ArrayList<FixtureObject> 	arrayFixtures 		= new ArrayList<FixtureObject>();
	private int cellID;
	private boolean isNextFixtureCell;


	public FixturesListAdapter(Context context, int resource, int textViewResourceId, ArrayList<FixtureObject> objects, boolean isNextFixtureCell)
	{
		super(context, resource, textViewResourceId, objects);
		this.arrayFixtures  		= objects;
		this.cellID 				= resource;
		this.isNextFixtureCell 		= isNextFixtureCell;
	}

	@Override
	public int getCount() {
		return arrayFixtures.size();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<FixtureObject> getDataArray(){
		return arrayFixtures;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		//reuse view if possible
		if (row == null) {
			//inflate the layout for the cell
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Uses parent for layout params without attaching, since an adapter row must be
			// returned unattached.
			row = inflater.inflate(cellID, parent, false);
		}



		RelativeLayout layoutDate = (RelativeLayout) row.findViewById(R.id.layoutDate);
		try {

			Class<R.drawable> res = R.drawable.class;
			String drawableName = "resultsfixtures_match";
			// true selects blue_background and false selects resultsfixtures_match; a name that is
			// not found is logged by the catch and the background stays as it was.
			if(this.isNextFixtureCell){
				drawableName = "blue_background";
			}
			Field field = res.getField(drawableName);
			int id = field.getInt(null);
			layoutDate.setBackgroundResource(id);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}


		//get fixture
		FixtureObject fixObject = arrayFixtures.get(position);

		TextView txtTemp = (TextView)row.findViewById(R.id.txtTeam1Name);
		txtTemp.setText(fixObject.getTeam1name());

		txtTemp = (TextView)row.findViewById(R.id.txtTeam2Name);
		txtTemp.setText(fixObject.getTeam2name());

		txtTemp = (TextView)row.findViewById(R.id.txtTeam1Goals);
		// Both goal labels show "-" here; the goal counts held in the fixture are not read.
		txtTemp.setText("-");

		txtTemp = (TextView)row.findViewById(R.id.txtTeam2Goals);
		txtTemp.setText("-");

		txtTemp = (TextView)row.findViewById(R.id.txtDate);
		txtTemp.setText(fixObject.getDateStamp());

		txtTemp = (TextView)row.findViewById(R.id.txtTime);
		txtTemp.setText(fixObject.getStartTime());

		return row;
	}
}

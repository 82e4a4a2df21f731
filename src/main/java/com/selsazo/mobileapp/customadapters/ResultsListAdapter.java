/*
 * Binds a list of fixture results to rows that show both team names, their goal counts and the
 * man-of-the-match text. The list given to the constructor is shared with the ArrayAdapter base
 * and also kept in arrayResults, which getCount, getView and getDataArray read directly.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.FixtureObject;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class ResultsListAdapter extends ArrayAdapter<FixtureObject> {
	private ArrayList<FixtureObject> arrayResults = new ArrayList<FixtureObject>();

	
	public ResultsListAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<FixtureObject> dataArray) {
		super(context, resource, textViewResourceId, dataArray);
		this.arrayResults = dataArray;

	}
	@Override
	public int getCount() {
		return arrayResults.size();
	}
	/**
	 * Returns the same list object the adapter reads, so edits made through it appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<FixtureObject> getDataArray (){
		return arrayResults;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Rows are recycled: a cell is inflated only when the list offers no old view, and all
		// five text fields are then rewritten, so no values are left over from another fixture.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_results, null);

		}

		FixtureObject o = arrayResults.get(position);

		TextView lblMOTM = (TextView)v.findViewById(R.id.lblMOTM);
		lblMOTM.setText(o.getManOfTheManMatch());
		
		TextView txtTeam1Name = (TextView)v.findViewById(R.id.txtTeam1Name);
		txtTeam1Name.setText(o.getTeam1name());
		
		TextView txtTeam2Name = (TextView)v.findViewById(R.id.txtTeam2Name);
		txtTeam2Name.setText(o.getTeam2name());
		
		TextView txtTeam1Goals = (TextView)v.findViewById(R.id.txtTeam1Goals);
		// The empty-string prefix makes setText receive text; a bare int would be taken as a
		// string resource id.
		txtTeam1Goals.setText(""+o.getTeam1goals());
		
		TextView txtTeam2Goals = (TextView)v.findViewById(R.id.txtTeam2Goals);
		txtTeam2Goals.setText(""+o.getTeam2goals());


		return v;
	}


}

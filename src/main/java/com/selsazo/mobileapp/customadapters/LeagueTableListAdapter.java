/*
 * Fills portrait league table rows with position, team name, points and games played from each
 * table entry, inflating cell_league_table when no recycled row is given.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.LeagueTableObject;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class LeagueTableListAdapter extends ArrayAdapter<LeagueTableObject> {

	private ArrayList<LeagueTableObject> dataArray;

	public LeagueTableListAdapter (Context context,int resource, int textViewResourceId, ArrayList<LeagueTableObject> dataArray)
	{
		super(context, resource, textViewResourceId, dataArray);
		this.dataArray = dataArray;
	}

	@Override 
	public View getView (int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;

		//inflate the layout for the cell
		 if (row == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate (R.layout.cell_league_table, parent, false);


		 }

		LeagueTableObject table = dataArray.get(position);
        TextView lblPosition = (TextView)row.findViewById(R.id.lblPosition);
        // The rank is the list index plus one, so index 0 shows "1"; list order decides the rank,
        // not the position stored in the entry.
        lblPosition.setText(""+(position+1));
        TextView lblTeamName = (TextView)row.findViewById(R.id.lblTeamName);
        lblTeamName.setText(table.getTeamName());
        TextView lblPoints = (TextView)row.findViewById(R.id.lblPoints);
        // Concatenating with "" turns the int into its decimal text, since setText given a bare
        // int would treat it as a string resource id.
        lblPoints.setText(""+table.getPoints());
        TextView lblPlayed = (TextView)row.findViewById(R.id.lblPlayed);
        lblPlayed.setText(""+table.getPlayed());
		
		return row;
	}
	

	
}

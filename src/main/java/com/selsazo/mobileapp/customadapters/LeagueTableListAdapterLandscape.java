/*
 * Fills landscape league table rows with the full set of columns: position, team, points, won,
 * drawn, lost, difference and played. A shadow image is shown only under the last row.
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

public class LeagueTableListAdapterLandscape extends ArrayAdapter<LeagueTableObject> {

	/**
	 * Also read for its size to detect the last row.
	 */
	private ArrayList<LeagueTableObject> dataArray;

	public LeagueTableListAdapterLandscape (Context context,int resource, int textViewResourceId, ArrayList<LeagueTableObject> dataArray)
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

			// Uses parent for layout params but does not attach, since the list attaches returned
			// rows itself.
			row = inflater.inflate (R.layout.cell_league_table_landscape, parent, false);


		 }

		LeagueTableObject table 	= dataArray.get(position);

		TextView txtTemp 			= (TextView)row.findViewById(R.id.lblPosition);
		// Unlike the portrait adapter, the rank comes from the entry's own position value rather
		// than from the list index.
		txtTemp.setText(""+table.getPosition());
		txtTemp 					= (TextView)row.findViewById(R.id.lblTeamName);
		txtTemp.setText(table.getTeamName());
		txtTemp 					= (TextView)row.findViewById(R.id.lblPoints);
		txtTemp.setText(""+table.getPoints());
        txtTemp 					= (TextView)row.findViewById(R.id.lblWon);
        txtTemp.setText(""+table.getWon());
        txtTemp 					= (TextView)row.findViewById(R.id.lblDrawn);
        txtTemp.setText(""+table.getDrawn());
        txtTemp 					= (TextView)row.findViewById(R.id.lblLost);
        txtTemp.setText(""+table.getLost());
        txtTemp 					= (TextView)row.findViewById(R.id.lblDiff);
        txtTemp.setText(""+table.getDiff());
        txtTemp 					= (TextView)row.findViewById(R.id.lblPlayed);
        txtTemp.setText(""+table.getPlayed());

        //draw shadow at end of list
        if(position == dataArray.size() -1){
        	View imgShadow = row.findViewById(R.id.imgShadow);
        	imgShadow.setVisibility(View.VISIBLE);
        }else{
        	View imgShadow = row.findViewById(R.id.imgShadow);
        	imgShadow.setVisibility(View.GONE);
        }
		
		return row;
	}
	

	
}

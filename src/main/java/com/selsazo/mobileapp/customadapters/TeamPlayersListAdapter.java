/*
 * Binds a list of players to rows that each show the first name and the nickname separated by a
 * space. The list is shared with the ArrayAdapter base, which supplies the count, while getView
 * reads the kept reference.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.TeamPlayerObject;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class TeamPlayersListAdapter  extends ArrayAdapter<TeamPlayerObject> {
	private ArrayList<TeamPlayerObject> arrayPlayers = new ArrayList<TeamPlayerObject>();

	
	public TeamPlayersListAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<TeamPlayerObject> dataArray) {
		super(context, resource, textViewResourceId, dataArray);
		this.arrayPlayers = dataArray;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A row is inflated only when no recycled view is offered; the name text is reset on every
		// call.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_team_players, null);

		}

		TeamPlayerObject o = arrayPlayers.get(position);

		TextView txtPlayerName = (TextView)v.findViewById(R.id.txtPlayerName);
		// The nickname is always appended here, so "Sam" with nickname "Sam" shows "Sam Sam".
		txtPlayerName.setText(o.getFirstName() + " " + o.getNickName());

		return v;
	}


}

/*
 * Lists a venue as two rows, each with a heading label and a detail block: the centre name with
 * its playing terms, and the postal address. Both rows read only the first centre in the list,
 * while cost, game length, surface and spaces come from the AppDelegate's selected team data. The
 * count is 2 whenever the list is non-empty and 0 otherwise.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CentreObject;
import com.norbelor.SelsaZo.AppDelegate;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class VenueListAdapter extends ArrayAdapter<CentreObject> {

	private ArrayList<CentreObject> dataArray;
	private Context mContext;

	public VenueListAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<CentreObject> dataArray) {
		super(context, resource, textViewResourceId, dataArray);
		this.dataArray = dataArray;
		mContext = context;

	}

	@Override
	public int getCount() {
		if (dataArray.size() > 0) return 2;
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		// Recycled rows are reused, and both labels are rewritten on every call.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_venue, parent, false);

		}

		// Only the first centre is shown; later list entries are ignored.
		CentreObject o = dataArray.get(0);

		TextView lblVenueType = (TextView) v.findViewById(R.id.lblVenueType);
		TextView lblDetail = (TextView) v.findViewById(R.id.lblDetail);
		StringBuilder sb = new StringBuilder();

		if (position == 0){
			lblVenueType.setText("Centre name");

			AppDelegate delegate = (AppDelegate)mContext.getApplicationContext();
			//costPerGame should be returned as costPerGame;gameCurrency, for example 35.00;GBP.
			String[] costPieces = delegate.getSelectedTeamDataValue("costPerGame").split(";");
			// Both symbol replacements run on the currency piece, so "35.00;USD" becomes "$ 35.00"
			// after the format places the symbol first.
			String currency = costPieces[1].replace("GBP", "£").replace("USD", "$");
			String cost = String.format("%s %s", currency, costPieces[0]);

			String surface = delegate.getSelectedTeamDataValue("threeGSurface");
			surface = surface.replace("true", "Yes");
			surface = surface.replace("false", "No");

			sb.append(o.getName());
			sb.append("\nCost per game: " + cost);
			sb.append("\nGame length: " + delegate.getSelectedTeamDataValue("gameLength"));
			sb.append("\nSurface: " + surface);
			sb.append("\nSpaces available: " + delegate.getSelectedTeamDataValue("spacesAvailable"));

		}
		else if (position == 1){
			lblVenueType.setText("Address");
			sb.append(o.getAddress1());
			// The second and third address lines are added on their own lines only when they are
			// non-null and non-empty. Town, postcode and country always follow, each after a
			// comma.
			if (o.getAddress2() != null && !o.getAddress2().equals("")) sb.append("\n" + o.getAddress2());
			if (o.getAddress3() != null && !o.getAddress3().equals("")) sb.append("\n" + o.getAddress3());
			sb.append(", " + o.getTownCity());
			sb.append(", " + o.getPostCode());
			sb.append(", " + o.getCountry());
		}

		lblDetail.setText(sb.toString());

		return v;
	}

}

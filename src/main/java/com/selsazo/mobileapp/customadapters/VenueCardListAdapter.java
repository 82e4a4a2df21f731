/*
 * Shows two full-width cards about the selected team's venue: a league photo, and a card with
 * cost, game length, surface and free spaces. Every value is fetched by key from the application's
 * AppDelegate, not from the list passed in, which only goes to the ArrayAdapter base. The context
 * must be an Activity so the screen width can be read, and its application must be an AppDelegate.
 */
package com.selsazo.mobileapp.customadapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CentreObject;
import com.norbelor.CustomObjects.ImageLoader;
import com.norbelor.SelsaZo.AppDelegate;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class VenueCardListAdapter extends ArrayAdapter<CentreObject> {
	private Activity parentActivity;
	private Context mContext;
	public ImageLoader imageLoader;

	public VenueCardListAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<CentreObject> dataArray) {
		super(context, resource, textViewResourceId, dataArray);
		parentActivity = (Activity)context;
		mContext = context;
		imageLoader = new ImageLoader(parentActivity.getApplicationContext(), R.drawable.placeholder);

	}

	@Override
	public int getCount() {
		// The count is 2 whatever the list holds.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DisplayMetrics dm = new DisplayMetrics();
		parentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = ViewGroup.LayoutParams.MATCH_PARENT; 
		int width = dm.widthPixels;

		int cardID = R.layout.card_image;
		
		// Position 0 uses the image card and position 1 uses the venue info card.
		if (position == 1){
			cardID = R.layout.card_venue_info;
		}

		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new card is inflated on each call and sized to the full screen width in pixels.
		View v = vi.inflate(cardID, null);
		v.setLayoutParams(new Gallery.LayoutParams(width, height));

		AppDelegate delegate = (AppDelegate)mContext.getApplicationContext();

		if (position == 0) {
			ImageView imgVenue = (ImageView)v.findViewById(R.id.imgVenue);
			imageLoader.DisplayImage(delegate.getSelectedTeamDataValue("leaguePhotoUrl"), imgVenue);

		}
		
		else if (position == 1){
			TextView txtCostPerGame = (TextView)v.findViewById(R.id.txtCostPerGame);
			// costPerGame is split on ';' into an amount and a currency code, and the codes GBP
			// and USD are swapped for their symbols, so "35.00;GBP" shows as "£ 35.00".
			String[] costPieces = delegate.getSelectedTeamDataValue("costPerGame").split(";");
			String currency = costPieces[1].replace("GBP", "£");
			currency = currency.replace("USD", "$");
			String cost = String.format("%s %s", currency, costPieces[0]);
			txtCostPerGame.setText(cost);
						
			TextView txtGameLength = (TextView)v.findViewById(R.id.txtGameLength);
			txtGameLength.setText(delegate.getSelectedTeamDataValue("gameLength"));
			
			TextView txtSurface = (TextView)v.findViewById(R.id.txtSurface);
			String surface = delegate.getSelectedTeamDataValue("threeGSurface");
			// The surface value "true" or "false" is shown as Yes or No; any other text passes
			// through unchanged.
			surface = surface.replace("true", "Yes");
			surface = surface.replace("false", "No");
			txtSurface.setText(surface);
			
			TextView txtSpacesAvailable = (TextView)v.findViewById(R.id.txtSpacesAvailable);
			txtSpacesAvailable.setText(delegate.getSelectedTeamDataValue("spacesAvailable"));

		}

		return v;
	}
}

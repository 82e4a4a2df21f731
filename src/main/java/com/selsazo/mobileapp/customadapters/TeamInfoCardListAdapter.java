/*
 * Builds up to two full-width cards for one team, read from the first element of the list: a photo
 * card with the team name, and a description card when the team has a description. getCount works
 * out how many cards exist and sets the hasTeamPhoto and hasTeamDescription flags as it goes.
 * getView reads those flags to choose a layout, so getCount must run before getView for each data
 * set. The context must be an Activity, because its window manager supplies the screen width.
 */
package com.selsazo.mobileapp.customadapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.TeamObject;
import com.norbelor.CustomObjects.ImageLoader;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;

public class TeamInfoCardListAdapter extends ArrayAdapter<TeamObject> {
	private ArrayList<TeamObject> dataArray;
	private boolean hasTeamPhoto = false;
	private boolean hasTeamDescription = false;
	private Activity parentActivity;
	public ImageLoader imageLoader;

	public TeamInfoCardListAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<TeamObject> dataArray) {
		super(context, resource, textViewResourceId, dataArray);

		this.dataArray = dataArray;
		// The cast throws ClassCastException unless the context is an Activity.
		parentActivity = (Activity)context;
		imageLoader = new ImageLoader(parentActivity.getApplicationContext(), R.drawable.placeholder);

	}

	@Override
	public int getCount() {
		// A null or empty list yields no cards.
		if (dataArray == null || dataArray.size() == 0) return 0;
		int numberOfPages = 0;
		TeamObject myTeamData = dataArray.get(0);
		if (myTeamData == null)
			return numberOfPages;
		else{
			// A non-null team always gets the photo card, and a non-empty description adds a
			// second, so the count is 0, 1 or 2.
			++ numberOfPages;
			hasTeamPhoto = true;
			if (myTeamData.getDescription() == null || myTeamData.getDescription().equals("") ){
				//no team description
			}else{
				++ numberOfPages;
				hasTeamDescription = true;
			}
		}

		return numberOfPages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DisplayMetrics dm = new DisplayMetrics();
		parentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each card is as wide as the screen in pixels and fills its parent's height.
		int height = ViewGroup.LayoutParams.MATCH_PARENT; 
		int width = dm.widthPixels;

		// Position 0 is the photo card whenever hasTeamPhoto is set, and position 1 is always the
		// description card.
		int cardID = 0;

		if (position == 0){
			if (hasTeamPhoto){
				cardID = R.layout.card_image;
			}else{
				if (hasTeamDescription){
					cardID = R.layout.card_team_description;
				}
			}
		}
		if (position == 1){
			cardID = R.layout.card_team_description;
		}

		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A card is inflated fresh on every call; convertView is not reused.
		View v = vi.inflate(cardID, null);
		v.setLayoutParams(new Gallery.LayoutParams(width, height));
		v.setEnabled(true);

		TeamObject myTeamData = dataArray.get(0);

		if (cardID == R.layout.card_image) {
			ImageView imgVenue = (ImageView)v.findViewById(R.id.imgVenue);
			// When the photo URL is null, empty, or equal to one fixed URL string, the silouhette
			// drawable is looked up by reflection on R.drawable and set as the background, and no
			// image is loaded.
			if (myTeamData.getPhotoUrl() == null || myTeamData.getPhotoUrl().equals("") || myTeamData.getPhotoUrl().equals("http://www.sportsclub.example/images/teams/No-Image-Large.jpg")){
				try {
					int drawableId = R.drawable.class.getField("silouhette").getInt(null);
					imgVenue.setBackgroundResource(drawableId);

				} catch (Exception e) {
					Log.e ("MyTag", "Failure to get drawable id.", e);
				}

			}else
				imageLoader.DisplayImage(myTeamData.getPhotoUrl(), imgVenue);

			TextView txtTeamName = (TextView) v.findViewById(R.id.txtTeamName);
			txtTeamName.setText(myTeamData.getTeamName());

		}

		else if (cardID == R.layout.card_team_description){
			// The description card shows the same first team's description text.
			TextView txtDescription = (TextView) v.findViewById(R.id.txtDescription);
			txtDescription.setText(myTeamData.getDescription());
		}

		return v;
	}

}

/*
 * Supplies a ViewPager with one card page per player in the list given to the constructor; each
 * page shows the player's name and a photo fetched through one shared ImageLoader. The pager calls
 * instantiateItem to inflate and attach a page, destroyItem to detach it, and isViewFromObject to
 * match the returned key, which is the page view itself. The list is kept by reference, so the
 * count and contents follow any later changes the caller makes to it. getItemPosition makes every
 * page rebuild whenever notifyDataSetChanged is called.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.TeamPlayerObject;
import com.norbelor.CustomObjects.ImageLoader;
import com.norbelor.SelsaZo.AppDelegate;
import com.norbelor.SelsaZo.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerCardPagerAdapter extends PagerAdapter {
	private Context context;
	private List<TeamPlayerObject> arrayPlayers = new ArrayList<TeamPlayerObject>();
	private ImageLoader imageLoader;
	private static final float minImageZoomFactor = 1.0f;
	private static final float maxImageZoomFactor = 3.0f;


	public PlayerCardPagerAdapter(Context context, List<TeamPlayerObject> data) {
		this.context = context;
		this.arrayPlayers = data;
		// One loader is created per adapter and reused for every page's photo, with the
		// placeholder drawable passed in at construction.
		imageLoader = new ImageLoader(context, R.drawable.placeholder);
	}

	@Override
	public int getCount() {
		return arrayPlayers.size();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, final int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.card_player, collection, false);
		TextView txtPlayerName = (TextView) v.findViewById(R.id.txtPlayerName);
		// The label starts as the first name, and the nickname is appended only when it differs.
		// First name "Sam" with nickname "Sam" shows "Sam", while nickname "Ace" shows "Sam Ace".
		txtPlayerName.setText(arrayPlayers.get(position).getFirstName());

		if (!arrayPlayers.get(position).getFirstName().equals(arrayPlayers.get(position).getNickName())){
			txtPlayerName.setText(arrayPlayers.get(position).getFirstName() + " " + arrayPlayers.get(position).getNickName());
		}
		ImageView imgPlayer = (ImageView) v.findViewById(R.id.imgPlayer);
		imgPlayer.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.DisplayImage(arrayPlayers.get(position).getPhotoUrl(), imgPlayer);
		imgPlayer.setScaleType(ImageView.ScaleType.FIT_CENTER);

		AppDelegate delegate = (AppDelegate)context.getApplicationContext();
		RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		float deviceImageHeightScaleFactor = (float) Math.min(delegate.arrayDimensions.get("playerGalleryHeight") / 181.0, maxImageZoomFactor);
		float deviceImageWidthScaleFactor = (float) Math.min(delegate.arrayDimensions.get("playerGalleryWidth") / 256.0, maxImageZoomFactor);

		float imageZoomFactor = Math.min(deviceImageHeightScaleFactor, deviceImageWidthScaleFactor);
		imageZoomFactor = Math.max(imageZoomFactor,minImageZoomFactor);

		// The image gets a fixed size of 340 by 500 pixels in place of the MATCH_PARENT values
		// given at construction, and is centred in its parent with 12 pixel margins.
		lpImg.width = 340;
		lpImg.height = 500;
	

		lpImg.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpImg.setMargins(12, 12, 12, 12);
		imgPlayer.setLayoutParams(lpImg);
		((ViewPager)collection).addView(v,0);

		// The same view is attached to the pager and returned as the page key, which is what lets
		// isViewFromObject compare by identity.
		return v;
	}

	@Override
	public void destroyItem(View container, final int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {		
		// The key is the page view itself, so reference equality is enough.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across recreation.
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing page as gone after
		// notifyDataSetChanged, so all pages are destroyed and instantiated again from the current
		// list.
		return PagerAdapter.POSITION_NONE;
	}


}

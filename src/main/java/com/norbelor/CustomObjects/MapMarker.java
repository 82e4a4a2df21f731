/*
 * Builds Google Maps marker options once, in the constructor: the icon resource is decoded to a
 * bitmap with the given context's resources and placed at the given position, and the getter
 * returns that same prebuilt object each time.
 */
package com.norbelor.CustomObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapMarker
{
	private int icon;
	private LatLng position;
	private MarkerOptions mapMarkerOptions;
	private Context mContext;
	
	public MapMarker(Context context, int iconResID, LatLng markerPosition)
	{
		this.icon = iconResID;
		this.position = markerPosition;
		this.mContext = context;
		
		setUpMarker();
	}
	
	
	private void setUpMarker()
	{
		Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), this.icon);
		
		// Anchor (0.5, 1.0) puts the bottom centre of the image on the position, so the icon sits
		// above the point rather than being centred on it.
		mapMarkerOptions = new MarkerOptions().position(this.position).icon(BitmapDescriptorFactory.fromBitmap(img)).anchor(0.5f, 1.0f);
	}
	
	
	public MarkerOptions getMarkerOptions()
	{
		return this.mapMarkerOptions;
	}
}

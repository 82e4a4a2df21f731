package com.selsazo.mobileapp.BLL;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norbelor.CustomObjects.MapMarker;
import com.norbelor.SelsaZo.R;

//Business object that stores location data.
//Has a method to plot the point on map.
public class MapLocation 
{
	private Context mContext;
	private String title;
	private String subtitle;
	private LatLng location;
	private transient MarkerOptions venueMarkerOpt = null;
	private transient Marker createdMarker;
	
	public MapLocation()
	{		
	}
	
	/**
	 * The context is kept for building the marker in showOnMap. After the no-argument constructor,
	 * context and location stay null and showOnMap throws.
	 */
	public MapLocation(Context context, String title, String subtitle, LatLng location)
	{
		this.mContext 		= context;
		this.setTitle(title);
		this.setSubtitle(subtitle);
		this.setLocation(location);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
		// the marker options are built again for the new position
		this.venueMarkerOpt = null;
	}

	//-----------------------------------------------------------------------
	public void showOnMap(GoogleMap map){
		
		// A value of -1 in either coordinate keeps the location but draws nothing; the comparison
		// is exact, so -1.0001 is still drawn.
		double venueLat = location.latitude;
		//setting latitude to -1 means we can use the field
        //but the point won't be drawn on the map.
        if (venueLat != -1)
        {
	        double venueLng = location.longitude;  
	        if(venueLng != -1){
		        // Options are built once for each location and reused, so each further call adds
		        // another marker and createdMarker refers only to the latest one.
		        if (venueMarkerOpt == null)
		        {
		        	int mapPinDrawableID = R.drawable.pushpin;
		            venueMarkerOpt = (new MapMarker (mContext,mapPinDrawableID,new LatLng(venueLat,venueLng))).getMarkerOptions();
		        }        
		        createdMarker = map.addMarker(venueMarkerOpt);
	        }
		}
		
		
		
	}

	public Marker getMapMarker() {
		return createdMarker;
	}
	
	
}

package com.norbelor.SelsaZo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selsazo.mobileapp.BLL.CentreObject;
import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.MapLocation;
import com.norbelor.CustomObjects.MySupportMapFragment;

import java.util.ArrayList;

/**
 * Shows one marker for each centre in app.arrayCentres and moves the camera to the first one.
 */
public class VenueMapViewActivity extends FragmentActivity
{
	private GoogleMap mMap;
	private MySupportMapFragment myMapFragment = null;
    private ArrayList<MapLocation> locationsArray = new ArrayList<MapLocation>();
    private static final String MAP_FRAGMENT_TAG = "map";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venue_maps);
		// After a rotation the map fragment comes back by itself, and no second one is added.
		myMapFragment = (MySupportMapFragment) getSupportFragmentManager().findFragmentByTag(MAP_FRAGMENT_TAG);

		// The load starts here. The map is drawn in onPostExecute, by which time onResume has
		// already added the map fragment.
		LoadingDataTask task = new LoadingDataTask();
		task.execute();
	}

	public void onResume()
	{
		super.onResume();		
		
		// The map fragment is added only once for each instance of this activity.
		if (myMapFragment == null)
			updateMapFragment();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//	updateMapFragment
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	private void updateMapFragment()
	{
		if (myMapFragment == null)
		{
			// create a new map fragment object
			myMapFragment = new MySupportMapFragment();
	 
			MySupportMapFragment.MapViewCreatedListener mapViewCreatedListener = new MySupportMapFragment.MapViewCreatedListener() {
				public void onMapCreated() {}
			};
	 
			myMapFragment.itsMapViewCreatedListener = mapViewCreatedListener;
	 
			// add the map fragment to its container
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.mapContainer, myMapFragment, MAP_FRAGMENT_TAG);
			// The transaction is added to the back stack, but onBackPressed finishes the activity
			// directly, so Back leaves the screen instead of popping the map.
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}
	
    public void onBackPressed()
    {
    	finish();
    }
	
	////////////////////////////////////////////////////////////////////////////////////
	// Google Map methods
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called to setup the map object and set up the info window
	 */
	private void setUpMapIfNeeded()
	{
		// Get the GoogleMap object from the MapFragment.
		if (mMap == null)
		{
			// If getMap returns null, mMap stays null and nothing is drawn on this call.
			mMap = myMapFragment.getMap();
			if (mMap != null)
			{
				// Shows a "My Location" layer that, when pressed, shows the user's current location on the map.
				// When the My Location layer is enabled, a button is displayed in the upper right corner of the map
				mMap.setMyLocationEnabled(true);

				// create a custom view for the info window on the map
				mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
				{
					public View getInfoWindow(Marker marker)
					{
						// return null to ask another view to call getInfoContents()
						return null;
					}
					
					public View getInfoContents(Marker marker)
					{
						View v = getLayoutInflater().inflate(R.layout.card_map_location_details, null);
						
						// get the location details for the selected 'MapLocation' object
						MapLocation loc = getLocationDetailsForMapMarker(marker);

						// set selected values
						TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
						txtTitle.setText(loc.getTitle());
						
						TextView txtSubtitle = (TextView) v.findViewById(R.id.txtSubtitle);
						txtSubtitle.setText(loc.getSubtitle());

						return v;
					}
				});

				setUpMap();
			}
		}
		else 
		{
			setUpMap();
		}
	}
	
	private void setUpMap()
	{
		showVenuesOnMap();        
	}
	
	private void showVenuesOnMap()
	{
		// delete all current annotations from the map
		mMap.clear();

		// place all the arena pins on the map
		for (int i=0; i<locationsArray.size(); i++)
		{
			MapLocation loc = locationsArray.get(i);
			loc.showOnMap(mMap);
		}
		
		// move the camera to show the first object
		if (locationsArray.size() > 0)
		{
			MapLocation loc = locationsArray.get(0);
			// With E = 40075, a distance of 3 gives 40075/3 ≈ 13358. Its log2 is about 13.7, and
			// 13.7 + 1 = 14.7, which rounds to zoom 15.
			animateCameraTo(loc.getLocation().latitude, loc.getLocation().longitude, milesToZoomLevel(3.0));
		}
	}
	
	// controls the map zoom and re-enable camere scrolling
	public void animateCameraTo(double lat, double lng, int zoomLevel)
	{ 
		// check if we really need to move the camera ?
		CameraPosition camPosition = mMap.getCameraPosition();
		// The camera moves only if the target changes after both coordinates are floored to two
		// decimals. For example, 51.507 and 51.509 both become 51.50, so the camera stays put.
		if ( Math.floor(camPosition.target.latitude*100)/100 != Math.floor(lat*100)/100 || Math.floor(camPosition.target.longitude*100)/100 != Math.floor(lng*100)/100 )
		{
	         // disable gestures before animating the map
        	 mMap.getUiSettings().setScrollGesturesEnabled(false);
        	
			 mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel), new GoogleMap.CancelableCallback()
			 {
					@Override
					public void onFinish()
					{
						// re-enable gestures after finishing animation
						mMap.getUiSettings().setScrollGesturesEnabled(true);
					}

					@Override
					public void onCancel()
					{
						mMap.getUiSettings().setAllGesturesEnabled(true);
					}
			 });
		}
	}
	
	// takes a distance as input and returns appropriate map zoom factor
	public static byte milesToZoomLevel(double distance)
	{
		// equator length, 40,000km, 6371km is radius of earth 
		double E = 40075.0;
	
		// Google's zoom is an integer in [1..21]
		// zoom = round [log2(E/distance)]+1
		byte zoom = (byte)(Math.round(Math.log(E/distance)/Math.log(2.0)+1));

		// if it exceed 21 (ie greater zoom than the google allows you to zoom then
		if (zoom > 21)
			zoom = 21;

		// bound zoom factor with a range [1..21]
		if (zoom < 1)
			zoom = 1;
		
		return(zoom);
	}

	// called to retrieve the LocationDetails object given reference to marker that you have active/on Map
	private MapLocation getLocationDetailsForMapMarker(Marker marker)
	{		
		// This stays null when no stored marker equals the tapped one.
		MapLocation loc = null;
		
		// look into location object for the marker that we tapped
		for (int i=0; i<locationsArray.size(); i++)
		{
			// get reference to the object that we are currently interested in
			MapLocation tmpMapLocationObject = locationsArray.get(i);
			
			// see if this is the same as the marker we selected
			if (tmpMapLocationObject.getMapMarker().equals(marker) == true)
			{
				loc = tmpMapLocationObject;
				break;
			}
		}
		
		return(loc);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	/// LOADING THREAD
	///////////////////////////////////////////////////////////////////////////////////////////
	private class LoadingDataTask extends AsyncTask<Integer, Integer, String>
	{
		private final ProgressDialog dialog = new ProgressDialog(VenueMapViewActivity.this);

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(final Integer... args)
		{
			// This will run on a background thread
			AppDelegate app = (AppDelegate)getApplication();

			// loop through all inside the app map object
			for (int i = 0; i < app.arrayCentres.size(); i++)
			{
				CentreObject ceo = app.arrayCentres.get(i);

				// There is one address lookup per centre, done in the order of app.arrayCentres,
				// so the first centre decides where the camera goes.
				MapLocation loc = new MapLocation(VenueMapViewActivity.this, ceo.getName(), ceo.getTownCity(), CoreDB.getLocationFromAddress(VenueMapViewActivity.this, ceo.getPostCode()));
				
				// save this object into an array
				locationsArray.add(loc);
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// dismiss progress dialog if showing...
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			// The map is set up only when the task was not cancelled.
			if (isCancelled() == false)
				setUpMapIfNeeded();
		}

	}
}

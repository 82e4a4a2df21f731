/*
 * Stand-in for Google Maps (Google Play Services), which no registry here serves: only the
 * members the app calls, keeping what it is given and drawing nothing. See README.md.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap
{
	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback
	{
		void onFinish();

		void onCancel();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
	private InfoWindowAdapter infoWindowAdapter;

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	public void clear()
	{
		markers.clear();
	}

	/** The markers on the map, for a reader of this stand-in. */
	public List<Marker> getMarkers()
	{
		return markers;
	}

	/** The stand-in has no location layer. */
	public void setMyLocationEnabled(boolean enabled)
	{
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		infoWindowAdapter = adapter;
	}

	/** The adapter that builds a marker's info window, for a reader of this stand-in. */
	public InfoWindowAdapter getInfoWindowAdapter()
	{
		return infoWindowAdapter;
	}

	public CameraPosition getCameraPosition()
	{
		return cameraPosition;
	}

	public UiSettings getUiSettings()
	{
		return uiSettings;
	}

	/** Moves the camera at once, then reports the move as finished. */
	public void animateCamera(CameraUpdate update, CancelableCallback callback)
	{
		cameraPosition = new CameraPosition(update.target, update.zoom);
		if (callback != null)
			callback.onFinish();
	}
}

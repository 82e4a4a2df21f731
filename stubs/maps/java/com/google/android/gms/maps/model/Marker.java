/*
 * Stand-in for Google Maps (Google Play Services), which no registry here serves: only the
 * members the app calls, keeping what it is given and drawing nothing. See README.md.
 */
package com.google.android.gms.maps.model;

public final class Marker
{
	private final LatLng position;

	public Marker(LatLng position)
	{
		this.position = position;
	}

	public LatLng getPosition()
	{
		return position;
	}
}

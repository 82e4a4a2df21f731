/*
 * Stand-in for Google Maps (Google Play Services), which no registry here serves: only the
 * members the app calls, keeping what it is given and drawing nothing. See README.md.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	private LatLng position;

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	/** The stand-in draws no icon, so neither the icon nor its anchor is kept. */
	public MarkerOptions icon(BitmapDescriptor icon)
	{
		return this;
	}

	public MarkerOptions anchor(float u, float v)
	{
		return this;
	}

	public LatLng getPosition()
	{
		return position;
	}
}

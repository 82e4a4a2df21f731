/*
 * Stand-in for Google Maps (Google Play Services), which no registry here serves: only the
 * members the app calls, keeping what it is given and drawing nothing. See README.md.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate
{
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom)
	{
		this.target = target;
		this.zoom = zoom;
	}
}

/*
 * Stand-in for Google Maps (Google Play Services), which no registry here serves: only the
 * members the app calls, keeping what it is given and drawing nothing. See README.md.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Its map exists once its view has been created, as with the real fragment. */
public class SupportMapFragment extends Fragment
{
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		map = new GoogleMap();
		return new View(getActivity());
	}

	public final GoogleMap getMap()
	{
		return map;
	}
}

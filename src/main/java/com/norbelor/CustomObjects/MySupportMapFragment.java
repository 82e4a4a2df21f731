/*
 * Extends the map fragment so that a listener on the public field hears through onMapCreated when
 * the view has been built. The call comes after the superclass has built the view and before that
 * view is returned.
 */
package com.norbelor.CustomObjects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that tells its listener once the map's view has been created.
 */
public class MySupportMapFragment extends SupportMapFragment
{
	public interface MapViewCreatedListener
	{
		void onMapCreated();
	}

	/**
	 * Starts null. It must be assigned before onCreateView runs, because a null listener is
	 * skipped and no later call follows.
	 */
	public MapViewCreatedListener itsMapViewCreatedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		if (itsMapViewCreatedListener != null)
			itsMapViewCreatedListener.onMapCreated();

		return view;
	}
}

package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The header rows of GroupedListAdapter: one row per section, showing the section's name.
 */
public class FixturesHeadersListAdapter extends ArrayAdapter<String>
{
	public final ArrayList<String> headerNames = new ArrayList<String>();

	public FixturesHeadersListAdapter(Context context, int resource, int textViewResourceId)
	{
		super(context, resource, textViewResourceId);
	}
}

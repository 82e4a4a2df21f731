/*
 * Joins several child adapters into one list with a header row before each section's items. A flat
 * position is mapped by walking the sections in insertion order and subtracting each section's
 * item count plus one. Header views come from a separate headers adapter indexed by section
 * number, so its entries must follow the same order. A list of per-section counts, reachable
 * through getNoSectionElements, drives the two position helpers at the end.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.norbelor.SelsaZo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupedListAdapter extends BaseAdapter
{

	/**
	 * LinkedHashMap keeps insertion order, which keeps sections aligned with header indices;
	 * re-adding an existing name replaces its adapter in place but still adds another header
	 * entry.
	 */
	public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
	private final ArrayList<Integer> noSectionElements = new ArrayList<Integer>();
	public final FixturesHeadersListAdapter headers;
	public final static int TYPE_SECTION_HEADER = 0;

	public GroupedListAdapter(Context context)
	{
		headers = new FixturesHeadersListAdapter( context, R.layout.header_cell_fixtures, R.id.lblItem);
	}

	public void addSection(String section, Adapter adapter)
	{
		headers.add(section);
		headers.headerNames.add(section);
		sections.put(section,adapter);
	}

	@Override
	public Object getItem(int position)
	{
		// With section A of 2 items and B of 3, positions 0 and 3 are headers, 1 and 2 are A's
		// items 0 and 1, and 4 to 6 are B's items 0 to 2; past the end, null is returned.
		for (Object section : sections.keySet())
		{
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0) return section;
			if (position < size) return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount()
	{
		// total together all sections, plus one for each section header
		int total = 0;
		for (Adapter adapter : sections.values())
		{
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() 
	{
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : sections.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}



	@Override
	public int getItemViewType(int position) 
	{
		// Item types are offset past 0 by the view type counts of earlier sections; with two
		// single-type sections, A's items are type 1 and B's are type 2, within the 3 from
		// getViewTypeCount.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0) return TYPE_SECTION_HEADER;
			if (position < size) return type + adapter.getItemViewType(position - 1);

			// otherwise jump into next section
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	/**
	 * Header rows are enabled too, so they respond to clicks like items.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return true;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int sectionnum = 0;
		for (Object section : this.sections.keySet())
		{
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;      

			// check if position inside this section
			if (position == 0) return headers.getView(sectionnum, convertView, parent);
			if (position < size) return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum ++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	public ArrayList<Integer> getNoSectionElements(){
		return noSectionElements;
	}

	public int getSectionFromPosition(int pos)
	{
		int count = 0;
		int eleNumber = 0;
		
		for (int i = 0; i < noSectionElements.size(); i++) 
		{
			count += 1;
			count += noSectionElements.get(i);
			if (count > pos) 
			{
				eleNumber = i;
				break; 
			}
		}       
			return eleNumber;
	}  

	public int getPositionInSection(int location)
	{
		int count = 0;
		for (int i = 0; i < getSectionFromPosition(location); i++) 
		{
			count += 1;
			count += noSectionElements.get(i);            
		}
		// Subtracts earlier sections and their headers, then one for this section's header; for
		// [2, 3], position 4 gives 4 - 3 - 1 = 0 and the header position 3 gives -1.
		return (location - count - 1);
	}
}

package com.norbelor.SelsaZo;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Hosts the four team tabs, each one a separate activity. The order they are added in fixes the
 * indexes: 0 team, 1 fixtures, 2 table, 3 players.
 */
public class TeamProfileTabView extends TabActivity
{
	private TabHost tabHost;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);

		// retrieve a reference to the TabHost
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		Intent intent;  // Reusable Intent for each tab
		TabHost.TabSpec spec;   // Resusable TabSpec for each tabs

		//// tab 1
		intent = new Intent().setClass(this, TabMyTeamView.class);
		// customizeTabItem does not use pos, so each tab passes 0.
		spec = tabHost.newTabSpec("my-team").setIndicator(customizeTabItem(0, R.drawable.tab_team, R.string.team)).setContent(intent);
		tabHost.addTab(spec);

		//// tab 2 - Fixtures
		// create the Intent to be included in the TabSpec, then use it to create
		// the tab content and add it to the TabHost		
		intent = new Intent().setClass(this, TabFixturesResults.class);
		spec = tabHost.newTabSpec("fixtures-results").setIndicator(customizeTabItem(0, R.drawable.tab_fixtures, R.string.fixtures)).setContent(intent);
		tabHost.addTab(spec);

		//// tab 3 - Table
		// create the Intent to be included in the TabSpec, then use it to create
		// the tab content and add it to the TabHost		
		intent = new Intent().setClass(this, TabTableView.class);
		spec = tabHost.newTabSpec("table").setIndicator(customizeTabItem(0, R.drawable.tab_table, R.string.table)).setContent(intent);
		tabHost.addTab(spec);

		//// tab 4 - Players
		// create the Intent to be included in the TabSpec, then use it to create
		// the tab content and add it to the TabHost
		intent = new Intent().setClass(this, TabPlayersView.class);
		spec = tabHost.newTabSpec("players").setIndicator(customizeTabItem(0, R.drawable.tab_players, R.string.players)).setContent(intent);
		tabHost.addTab(spec);
		
		// make 1st tab the default
		selectTab(0);

		// let app know about this reference
		AppDelegate app = (AppDelegate)getApplication();
		// Stored on the application so that TabTableView can switch tabs through selectTab.
		app.teamTabView = this;
	}
	
	public void selectTab(int index)
	{
		tabHost.setCurrentTab(index);
	}

	// build custom view to be used as a 'TAB' in the TabHost
	// 1st param: is the position in the tabhost (index)
	// 2nd param: is the resource ID for the tab icon - i.e the bitmap image associated
	//	with the tab button.
	// 3rd param: is the resource ID for the tab label - ie the Text associated
	//	with the tab button
	private View customizeTabItem(int pos, int drawableID, int tabNameResource)
	{
		// Inflate the view, from the given XML in res/layout
		// responsible for creating View objects from XML layout resource
		// it is used to create an instance our tabicon.xml file
		// tabicon.xml is the custom view for the tabhost cell 
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater)getSystemService(inflater);
		// The view is inflated with no parent, and the TabHost attaches it as the tab's indicator.
		View view = li.inflate(R.layout.tabicon, null);

		// Get a reference to the ImageView control and give it a Drawable
		ImageView iconItem = (ImageView) view.findViewById(R.id.iconItem);
		iconItem.setImageResource(drawableID);

		// Get a reference to the TextView and set its text //
		TextView txtTabTitle = (TextView)view.findViewById(R.id.txtTabTitle);
		txtTabTitle.setText(tabNameResource);

		return(view);
	}

}

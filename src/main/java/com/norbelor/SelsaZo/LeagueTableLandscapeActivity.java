/*
 * Shows the league table in landscape, with the selected league's name as the title. The rows come
 * from one of two lists held on the application object, chosen by a boolean intent extra.
 */
package com.norbelor.SelsaZo;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.LeagueTableObject;
import com.selsazo.mobileapp.customadapters.LeagueTableListAdapterLandscape;

import java.util.ArrayList;

public class LeagueTableLandscapeActivity extends ModalActivity
{
	private Context context;
	private ListView tblData;
	private ArrayList<LeagueTableObject> arrayData = new ArrayList<LeagueTableObject>();
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_league_table_landscape);
		
		AppDelegate appDelegateInstance = ((AppDelegate) getApplication());
		
		TextView lblDivisionsTitle = (TextView)findViewById(R.id.lblDivisionsTitle);
		lblDivisionsTitle.setText(appDelegateInstance.getSelectedTeamDataValue("leagueName"));
		
		// The starting intent must carry extras; without them getExtras returns null and the next
		// line cannot read the flag.
		Bundle b = getIntent().getExtras();
		
		// A true appShowingTabviews extra selects the tab-view table; false or absent selects the
		// main table. clone gives the adapter its own list, separate from the shared one, though
		// both refer to the same row objects.
		if (b.getBoolean("appShowingTabviews"))
		{
			arrayData = (ArrayList<LeagueTableObject>)appDelegateInstance.arrayLeagueTable_tab_tab.clone();
		}
		else
		{
			arrayData = (ArrayList<LeagueTableObject>)appDelegateInstance.arrayLeagueTable.clone();
		}
		
		context = this;
		
		tblData = (ListView)findViewById(R.id.tblData);
		
		LeagueTableListAdapterLandscape listAdapter = new LeagueTableListAdapterLandscape(context, R.layout.cell_league_table, R.id.lblTeamName, arrayData);
		tblData.setAdapter(listAdapter);
	}
}

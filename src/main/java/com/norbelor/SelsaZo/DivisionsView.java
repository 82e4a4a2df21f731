/*
 * Shows the division names held in the application object; tapping one records its guid both as
 * the selected view's and the selected team's division, loads that division's league table in the
 * background, then opens LeagueTableView with the tapped index as the "selectedDivisionIndex"
 * extra. Tapping the division already selected skips the load and opens the table straight away.
 * The venue button asks the application object to open VenueView.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.customadapters.SimpleArrayAdapter;

public class DivisionsView extends Activity implements OnItemClickListener, OnClickListener
{
	private ListView tblData;
	/**
	 * Kept in a field so the background task's onPostExecute can pass the index tapped before the
	 * load began.
	 */
	private int selectedDivisionIndex = 0;
	private Button btnVenue;
	
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_divisions);
		
		context = this;
		
		btnVenue = (Button)findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);
		
		tblData = (ListView)findViewById(R.id.tblData);
		tblData.setOnItemClickListener(this);

		tblData.post(getData);
	}
	
	
	// -[[ Handle the view update ]]-
	Runnable getData = new Runnable()
	{
		@Override
		public void run()
		{
			// Any exception while building the list is caught, and the list keeps whatever adapter
			// it had.
			try
			{
				AppDelegate app = (AppDelegate)getApplication();
				
				String[] divisions = new String[app.arrayDivisions.size()];
				// Names follow app.arrayDivisions order, so a tapped position indexes the same
				// division record.
				for(int i=0;i<app.arrayDivisions.size();i++)
					divisions[i] = app.arrayDivisions.get(i).getName();
				
				// Set adapter
				SimpleArrayAdapter divisionsAdapter = new SimpleArrayAdapter(context, R.layout.cell_search_simple, R.id.listItem, divisions, false);
				tblData.setAdapter(divisionsAdapter);
			}
			catch(Exception ex) {}
		}
	};
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppDelegate app = (AppDelegate)getApplication();
		selectedDivisionIndex = position;
		
		if(!app.arrayDivisions.get(position).getGuid().equals(app.getSelectedViewGuid("divisionGuid")))
		{
			app.setSelectedViewGuid("divisionGuid", app.arrayDivisions.get(position).getGuid());
			// Copying the guid into the selected-team table keeps its "divisionGuid" in step with
			// the division being viewed.
			app.setSelectedTeamDataValue("divisionGuid", app.arrayDivisions.get(position).getGuid());
			
			LoadingDataAsync lda = new LoadingDataAsync();
			lda.execute();
		}
		else
		{
			Bundle b = new Bundle();
			b.putInt("selectedDivisionIndex", selectedDivisionIndex);
			
			Intent i = new Intent(this, LeagueTableView.class);
			i.putExtras(b);
			startActivity(i);
		}
	}


	@Override
	public void onClick(View v)
	{
		// Compared by identity because this activity is the listener itself; only btnVenue is
		// registered with it here.
		if(v == btnVenue)
		{
			AppDelegate app = (AppDelegate)getApplication();
			
			app.pushVenueView(context);
		}
	}
	
	
	// -[[-------------------------------- BACKGROUND TASKS AND CALLS -----------------------------------]]
	private class LoadingDataAsync extends AsyncTask <Integer,Integer,String>
	{
		/**
		 * Non-cancelable so no other division can be tapped while the table loads.
		 */
		private final ProgressDialog dialog = new ProgressDialog(DivisionsView.this);
		
		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected String doInBackground(Integer... params)
		{
			AppDelegate app = (AppDelegate)getApplication();

			// Get league table data
			app.arrayLeagueTable = CoreDB.getLeagueTable(app.getSelectedViewGuid("divisionGuid"));

			return "";
		}


		@Override
		protected void onPostExecute(String msg)
		{
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			
			if(!isCancelled())
			{
				// Same extra as the direct path in onItemClick, so LeagueTableView gets the index
				// either way.
				Bundle b = new Bundle();
				b.putInt("selectedDivisionIndex", selectedDivisionIndex);
				
				Intent i = new Intent(DivisionsView.this, LeagueTableView.class);
				i.putExtras(b);
				startActivity(i);
			}
		}
	}
}

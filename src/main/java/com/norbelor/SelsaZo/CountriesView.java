/*
 * Lists the country names held in the application object and, when one is tapped, loads that
 * country's regions in the background before opening RegionsView. The chosen guid is kept in the
 * app's "countryGuid" entry, so tapping the country already chosen opens RegionsView at once with
 * the regions loaded earlier. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, closes this screen when the home notification names a different layout.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class CountriesView extends Activity implements OnItemClickListener
{
	private ListView tblData;
	private Button btnHome;
	
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_countries);
		
		context = this;
		
		tblData = (ListView)findViewById(R.id.tblData);
		tblData.setOnItemClickListener(this);
		
		btnHome = (Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		
		// Handle the notification
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppDelegate.NOTIFICATION_BTN_HOME_CLICKED);
		registerReceiver(receivedNotification, filter);
				
		// Posting to the list queues getData on the UI thread, so the adapter is set after
		// onCreate returns.
		tblData.post(getData);
	}
	
	
	// -[[ Handle the view update ]]-
	Runnable getData = new Runnable()
	{
		@Override
		public void run()
		{
			AppDelegate app = (AppDelegate)getApplication();
			
			// Names are copied in list order so a tapped position indexes the same record in
			// app.arrayCountries.
			String[] countries = new String[app.arrayCountries.size()];
			for(int i=0;i<app.arrayCountries.size();i++)
				countries[i] = app.arrayCountries.get(i).getName();
			
			// Set adapter
			SimpleArrayAdapter countriesAdapter = new SimpleArrayAdapter(context, R.layout.cell_search_country, R.id.listItem, countries, true);
			tblData.setAdapter(countriesAdapter);
		}
	};
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppDelegate app = (AppDelegate)getApplication();
		
		// A different key means the regions in the app belong to another country (or none were
		// loaded), so they are fetched before navigating.
		if(!app.arrayCountries.get(position).getRecordkey().equals(app.getSelectedViewGuid("countryGuid")))
		{
			app.setSelectedViewGuid("countryGuid", app.arrayCountries.get(position).getRecordkey());
			
			LoadingDataAsync lda = new LoadingDataAsync();
			lda.execute();
		}
		else
		{
			Intent i = new Intent(this, RegionsView.class);
			startActivity(i);			
		}
	}
	
	
	// - Broad cast receiver from Notification -
	private BroadcastReceiver receivedNotification = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Bundle b = intent.getExtras();
			
			// Close the activity?
			if(b.getInt("activityID") != R.layout.layout_countries)
			{
				finish();
			}
		}
	};
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Pairs with registerReceiver in onCreate; the receiver must be removed before the
		// activity is gone or it leaks.
		unregisterReceiver(receivedNotification);
	}
	
	
	// -[[-------------------------------- BACKGROUND TASKS AND CALLS -----------------------------------]]
	private class LoadingDataAsync extends AsyncTask <Integer,Integer,String>
	{
		/**
		 * Non-cancelable so the user cannot act on this screen until the regions are loaded.
		 */
		private final ProgressDialog dialog = new ProgressDialog(CountriesView.this);
		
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

			// Get region data
			app.arrayRegions = CoreDB.getRegions(app.getSelectedViewGuid("countryGuid"));

			return "";
		}


		@Override
		protected void onPostExecute(String msg)
		{
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			
			// The dialog is dismissed either way, but RegionsView opens only if the task was not
			// cancelled.
			if(!isCancelled())
			{
				Intent i = new Intent(CountriesView.this, RegionsView.class);
				startActivity(i);
			}
		}
	}
}

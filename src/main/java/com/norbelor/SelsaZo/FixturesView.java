/*
 * Shows one division's fixtures as a list split into dated sections, and closes itself when
 * another screen broadcasts the home signal. onResume reads the division id from the application
 * object and starts a background load. The loader fills the shared grouped list off the UI thread.
 * Then, on the UI thread, it adds one section per group to the grouped adapter and attaches that
 * adapter to the list. The home button and the broadcast receiver use the same action name, and
 * the layout id in the extras tells the sender apart from the receivers.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.FixtureObject;
import com.selsazo.mobileapp.customadapters.FixturesListAdapter;
import com.selsazo.mobileapp.customadapters.GroupedListAdapter;

import java.util.ArrayList;

public class FixturesView extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	private Button btnHome;
	private ListView tblData;
	private Context context;
	private GroupedListAdapter adapter;
	
	/**
	 * Each inner list is one group of fixtures; the background load replaces the whole outer list,
	 * and it is read only after that load finishes.
	 */
	private ArrayList<ArrayList<FixtureObject>> groupedFixturesArray = new ArrayList<ArrayList<FixtureObject>>();
	
	private String guidTemp = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fixtures);
		
		btnHome = (Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
		
		context = this;
		
		tblData = (ListView)findViewById(R.id.tblData);
		tblData.setOnItemClickListener(this);
		adapter = new GroupedListAdapter(this);
		
		// The receiver is registered here and unregistered in onDestroy, so it keeps listening for
		// the whole life of the activity, including while the activity is stopped.
		IntentFilter intentFilter = new IntentFilter(); 		
		intentFilter.addAction("notif_btn_home_clicked"); 
		registerReceiver(receivedNotification, intentFilter);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		AppDelegate appDelegateInstance = ((AppDelegate) getApplication());
		guidTemp = appDelegateInstance.getSelectedViewGuid("divisionGuid");
		
		appDelegateInstance.setSelectedViewGuid("divisionGuid", guidTemp);
		
		LoadingDataAsync loader = new LoadingDataAsync();
		loader.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id)
	{
	}


	@Override
	public void onClick(View v)
	{
		if (v == btnHome)
		{	
			Intent intent = new Intent();
			Bundle b = new Bundle();
			// The sender puts its own layout id in the broadcast, so its own receiver, which also
			// hears it, ignores it while every other listening screen finishes; this screen
			// finishes itself just below.
			b.putInt("activityID", R.layout.layout_fixtures);
			intent.putExtras(b);
			intent.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(intent);			
			FixturesView.this.finish();
		}
	}
	
	private class LoadingDataAsync extends AsyncTask <Integer, Integer, String>
	{
		private final ProgressDialog dialog = new ProgressDialog(FixturesView.this);

		@Override
		protected void onPreExecute()
        {
            this.dialog.setMessage("Loading...");
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
		
		@Override
		protected String doInBackground(Integer... params)
		{
			AppDelegate appDelegateInstance = ((AppDelegate) getApplication());
			// Runs on a worker thread; the result is read only in onPostExecute, which the task
			// runs on the UI thread after this returns.
			groupedFixturesArray = CoreDB.getGoupedFixtures(appDelegateInstance.getSelectedViewGuid("divisionGuid"));
			
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (this.dialog != null && this.dialog.isShowing()) 
	    	{
	    		this.dialog.dismiss();
			}
			
			if (isCancelled() == false)
			{
				// Each group must hold at least one fixture, because the first item of the group
				// supplies the date stamp used as the section header.
				for (int i = 0; i < groupedFixturesArray.size(); i++)
				{
					adapter.addSection(groupedFixturesArray.get(i).get(0).getDateStamp(), new FixturesListAdapter(context, R.layout.cell_fixtures, R.id.txtTeam1Name, groupedFixturesArray.get(i), false));
				}
				
				tblData.setAdapter(adapter);
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(receivedNotification); 
	}
	
	private BroadcastReceiver receivedNotification = new BroadcastReceiver() 
	{ 
		@Override 
		public void onReceive(Context context, Intent intent)
		{
			int activityID = intent.getExtras().getInt("activityID");
			// The broadcast built in onClick always carries this extra. Example: a broadcast
			// carrying R.layout.layout_fixtures is ignored here, while one carrying any other
			// layout id finishes this screen.
			if (activityID != R.layout.layout_fixtures)
			{
				FixturesView.this.finish();
			}
	    } 
	};
}

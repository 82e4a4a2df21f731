package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.LeagueTableObject;
import com.selsazo.mobileapp.customadapters.LeagueTableListAdapter;

/**
 * Tab showing the league table for the selected team's division. Tapping a team row makes that
 * team the selected one and switches to the team tab.
 */
public class TabTableView extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Button btnLandscape;
	private Button btnVenue;
	private Button btnHome;
	private ListView tblData;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_table);
		// This is kept because inside the dialog listener below, "this" is the listener and not
		// the activity.
		mContext = this;

		// display the landscape button, and assign event handler for it
		btnLandscape = (Button) findViewById(R.id.btnLandscape);
		btnLandscape.setOnClickListener(this);

		// display the venue button, and set up event handler for it
		btnVenue = (Button) findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);

		// set up table view delegate
		tblData = (ListView) findViewById(R.id.tblData);
		tblData.setOnItemClickListener(this);

		// get a reference to the Home button
		btnHome = (Button) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);

		// create the broadcast listener to close this acitivity
		IntentFilter filter = new IntentFilter();
		filter.addAction("notif_btn_home_clicked");
		// The receiver stays registered from onCreate until onDestroy.
		this.registerReceiver(receivedNotification, filter);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AppDelegate app = (AppDelegate)getApplication();

		// update the header
		TextView txtTeamName = (TextView) findViewById(R.id.txtTeamName);
		txtTeamName.setText(app.getSelectedTeamDataValue("teamName"));

		// check if we need to load the division table from the database
		if(app.getSelectedViewGuid("tabTable_divisionGuid").equals(app.getSelectedTeamDataValue("divisionGuid")) == false)
		{
			// fetch fresh data; the task then calls setupLayout()
			LoadingDataAsync task = new LoadingDataAsync();
			// The task stores the division guid, so the table reloads only when the selected
			// division changes.
			task.execute();
		}
		else
		{
			// data already loaded, set up the layout
			setupLayout();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//	setupLayout
	//
	//      Called once the league table data for the selected division is available
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	void setupLayout()
	{
		// get reference to the app
		AppDelegate app = (AppDelegate)getApplication();

		// display the data in the tableview
		LeagueTableListAdapter adapter = new LeagueTableListAdapter(this, R.layout.cell_league_table, R.id.lblTeamName, app.arrayLeagueTable_tab_tab);

		tblData.setAdapter(adapter);
	}
	
	//*****************************************************************************************
	// InterfaceListener methods
	//*****************************************************************************************

	public void onClick(View v)
	{
		if (v == btnLandscape)
		{
			Bundle b = new Bundle();
			// Tells the landscape view that it was opened from the tab views.
			b.putBoolean("appShowingTabviews", true);
			
			Intent intent = new Intent(this, LeagueTableLandscapeActivity.class);
			intent.putExtras(b);
			startActivity(intent);			
		}
		else if (v == btnVenue)
		{
			// this method pushes the map view on top of the main window
			AppDelegate app = (AppDelegate)getApplication();
			app.pushVenueView(this);
		}
		else if (v == btnHome)
		{
			// send notification to home view controller to get rid of me
			Intent i = new Intent();
			Bundle b = new Bundle();
			// Same scheme as in the other tabs: this activity's own receiver skips a broadcast
			// tagged with this layout ID.
			b.putInt("activityID", R.layout.layout_tab_table);
			i.putExtras(b);
			i.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(i);

			finish();
		}
	}

	// 	onItemClick
	//
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppDelegate app = (AppDelegate)getApplication();
		// position indexes app.arrayLeagueTable_tab_tab, the same list that was given to the
		// adapter.
		String teamName = app.arrayLeagueTable_tab_tab.get(position).getTeamName();

		// check if "Points Match" team; if true display alert
		if (teamName.equalsIgnoreCase("Points Match A") ||
			teamName.equalsIgnoreCase("Points Match B") ||
			teamName.equalsIgnoreCase("Points Match C") ||
			teamName.equalsIgnoreCase("Points Match D"))
		{
			// The "Points Match A" to "D" rows, matched without regard to case, open this dialog
			// instead of selecting a team.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(R.string.layoutEnterTeam_placeAvailable)
					.setNegativeButton(R.string.layoutEnterTeam_enterTeam, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							String link = "http://www.teamsignup.example/Register/Team.aspx";

							Bundle b = new Bundle();
							b.putString("link", link);
							b.putString("titleWindow", "Enter Team Now");

							// mContext is used here because "this" inside this method is the click
							// listener.
							Intent i = new Intent(mContext, WebsiteView.class);
							i.putExtras(b);
							startActivity(i);
						}
					})
					.setPositiveButton("Cancel", null);
			builder.show();
		}
		else
		{
			// update the app shared class team info to the 'newly' selected team
			LeagueTableObject obj = app.arrayLeagueTable_tab_tab.get(position);
			// Only the team guid and name change here. divisionGuid keeps its current value.
			app.setSelectedTeamDataValue("teamGuid", obj.getGuid());
			app.setSelectedTeamDataValue("teamName", obj.getTeamName());

			// switch to the team tab
			app.teamTabView.selectTab(0);
		}
	}

	public void onDestroy()
	{
		super.onDestroy();

		// uregister your broadcast receiver
		this.unregisterReceiver(receivedNotification);
	}

	private BroadcastReceiver receivedNotification = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Bundle b = intent.getExtras();

			int senderActivity = b.getInt("activityID");
			// A missing activityID reads as 0, which never equals this layout ID, so such a
			// broadcast also finishes this activity.
			if (senderActivity != R.layout.layout_tab_table)
				finish();
		}
	};

	///////////////////////////////////////////////////////////////////////////////////////////
	/// LOADING THREAD
	///////////////////////////////////////////////////////////////////////////////////////////
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String>
	{
		private final ProgressDialog dialog = new ProgressDialog(TabTableView.this);

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		/**
		 * This runs off the UI thread. It replaces the shared table list, then records the
		 * division guid that the onResume check compares against.
		 */
		@Override
		protected String doInBackground(final Integer... args)
		{
			// This will run on a background thread
			AppDelegate app = (AppDelegate)getApplication();
			
			// load league table data from database
			app.arrayLeagueTable_tab_tab = CoreDB.getLeagueTable(app.getSelectedTeamDataValue("divisionGuid"));
			
			// update flag
			app.setSelectedViewGuid("tabTable_divisionGuid", app.getSelectedTeamDataValue("divisionGuid"));			
			
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// dismiss progress dialog if showing...
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			// setup layout now
			setupLayout();

			if (isCancelled())
			{}
		}

	}
}

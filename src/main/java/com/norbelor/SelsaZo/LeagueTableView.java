/*
 * Shows the league table for one division of the chosen league, with a row of division buttons
 * above it. The launching intent supplies the division index. setupLayout draws one button per
 * entry in the application's arrayDivisions and posts updateListView, which fills the list from
 * arrayLeagueTable. Tapping another division stores its guid, reloads the table on a worker thread
 * through LoadingDataAsync and then calls setupLayout again. A "notif_btn_home_clicked" broadcast
 * from any other screen closes this one, so pressing Home anywhere closes the whole chain of
 * screens.
 */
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.customadapters.DivisionButtonListAdapter;
import com.selsazo.mobileapp.customadapters.LeagueTableListAdapter;

public class LeagueTableView extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	
	private ListView tblData;
	private Button btnShowAllFixtures, btnLandscape, btnVenue, btnHome;
	private LinearLayout layoutDivisionsButtons;
	
	/**
	 * Index into AppDel.arrayDivisions of the highlighted division. It comes from the intent extra
	 * and is replaced when another division button is clicked.
	 */
	private int selectedDivisionIndex;
	private DivisionButtonListAdapter divisionButtonsListAdapter;
	LeagueTableListAdapter listAdapter;
	
	/**
	 * Posted to tblData so that it runs on the UI thread. It builds a new adapter from the current
	 * arrayLeagueTable each time, so a reload replaces every row rather than updating the old
	 * ones.
	 */
	Runnable updateListView = new Runnable() {
		public void run() { 
			try {
	            final AppDelegate AppDel = (AppDelegate) getApplication();
				listAdapter  = new LeagueTableListAdapter(context, R.layout.cell_league_table, R.id.lblTeamName, AppDel.arrayLeagueTable);
				tblData.setAdapter(listAdapter);
			} catch (Exception e) {}
		}
	};
	
  	/**
  	 * The no-title request has to come before setContentView, because Android rejects window
  	 * feature requests once content has been added.
  	 */
  	@Override 
    public void onCreate(Bundle savedInstanceState) {
  		// set up title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        //set up layout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_league_table);
        
        //set up view pointers
        context = this;
        layoutDivisionsButtons = (LinearLayout) findViewById(R.id.layoutDivisionsButtons);
        tblData = (ListView) findViewById(R.id.tblData);
        tblData.setOnItemClickListener(this);
        btnShowAllFixtures = (Button) findViewById(R.id.btnShowAllFixtures);
        btnShowAllFixtures.setOnClickListener(this);
        btnLandscape = (Button) findViewById(R.id.btnLandscape);
        btnLandscape.setOnClickListener(this);
        btnVenue = (Button) findViewById(R.id.btnVenue);
        btnVenue.setOnClickListener(this);
        
        //get parameters passed from calling activity
        selectedDivisionIndex = getIntent().getExtras().getInt("selectedDivisionIndex");
        
        //set up buttons
   		btnHome = (Button) findViewById(R.id.btnHome);
   		btnHome.setOnClickListener(this);
   		
   		//set up broadcast receiver
   		final IntentFilter intentFilter = new IntentFilter();
   	    intentFilter.addAction("notif_btn_home_clicked");
   	    // Registered once per instance here and unregistered in onDestroy.
   	    registerReceiver(receivedNotification, intentFilter);
        
   	    // Runs after selectedDivisionIndex is read, because setupLayout uses it to mark the
   	    // highlighted button.
   	    setupLayout();
        
    }
  	
  	/**
  	 * Called from onCreate and again after each division reload. The old buttons are removed
  	 * before new ones are added, so repeated calls don't stack duplicates.
  	 */
  	void setupLayout() {
  		
  		AppDelegate AppDel = (AppDelegate)getApplication();	
  		
        //dynamically draw buttons for divisions data
        TextView lblDivisionsTitle = (TextView) findViewById(R.id.lblDivisionsTitle);
        lblDivisionsTitle.setText(AppDel.getSelectedTeamDataValue("leagueName"));
        
        // With no divisions the button strip is hidden, but the table below is still filled.
        if (AppDel.arrayDivisions.size() > 0) {
        	divisionButtonsListAdapter = new DivisionButtonListAdapter(this, R.layout.layout_division_button, R.id.btnDivision, AppDel.arrayDivisions, selectedDivisionIndex);
        	layoutDivisionsButtons.removeAllViews();
        	for (int i=0; i<AppDel.arrayDivisions.size(); i++) {
	        	// Passing a null convertView makes the adapter build a fresh view for every
	        	// division. The adapter was also given selectedDivisionIndex.
	        	View v = divisionButtonsListAdapter.getView(i, null, layoutDivisionsButtons);
	        	// The selected division is tagged -1, and onClick ignores that tag, whatever the
	        	// number of divisions.
	        	Integer index = i;
	        	//if it is the currently selected division/group, tag it -1 to make it different
	        	if (selectedDivisionIndex == i)
	        		index = -1;
	        	// For example, with three divisions and index 1 selected, the tags are 0, -1 and
	        	// 2.
	        	v.setTag(index); 	//store view index for reference when the view is clicked
	        	v.setOnClickListener(this);
	        	layoutDivisionsButtons.addView(v);
	        }
        	findViewById(R.id.relativeLayout3).setVisibility(View.VISIBLE);
        }
        else {
        	// INVISIBLE keeps the strip's space in the layout, unlike GONE.
        	findViewById(R.id.layoutDivisionsButtons).setVisibility(View.INVISIBLE);
        }
        
      //dynamically fill listview for leaguetable data
      tblData.post(updateListView);
  	}
  	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		
		AppDelegate AppDel = (AppDelegate)getApplication();
		
		// position indexes arrayLeagueTable directly, because the adapter was built from that same
		// list.
		String teamName = AppDel.arrayLeagueTable.get(position).getTeamName();
		
		//check if this is an empty row & ask the user to enter a team into this league/divison
		if (teamName.equalsIgnoreCase("Points Match A") ||  teamName.equalsIgnoreCase("Points Match B") || teamName.equalsIgnoreCase("Points Match C") || teamName.equalsIgnoreCase("Points Match D")) 
			new AlertDialog.Builder(this)
	    	.setMessage(R.string.layoutEnterTeam_placeAvailable)
	    	.setPositiveButton("Cancel", null)
			.setNegativeButton(R.string.layoutEnterTeam_enterTeam, new DialogInterface.OnClickListener() {
	    	    // Opens the team signup page in WebsiteView; the "link" and "titleWindow" extras
	    	    // carry its address and heading.
	    	    public void onClick(DialogInterface dialog, int which) {
	        		//preapre binding data to sent to the website view
	        		Bundle b= new Bundle();
	        		b.putString("link", "http://www.teamsignup.example/Register/Team.aspx");
	        		b.putString("titleWindow", "Enter Team Now");
	        		//create activity
	        		Intent intent = new Intent(context, WebsiteView.class);
	            	intent.putExtras(b);
	            	startActivity(intent);
	    	    } })
	    	.show()
	    	;
		else {
			//preparing binding data
			// A league without divisions has no division to record for the team.
			if (AppDel.arrayDivisions.size() > 0)
				AppDel.setSelectedTeamDataValue("divisionGuid", AppDel.arrayDivisions.get(selectedDivisionIndex).getGuid());
			// The team's name and guid go into the shared selected-team data before the profile
			// screen starts.
			AppDel.setSelectedTeamDataValue("teamName", AppDel.arrayLeagueTable.get(position).getTeamName());
	        AppDel.setSelectedTeamDataValue("teamGuid", AppDel.arrayLeagueTable.get(position).getGuid());
	        Intent in = new Intent(this, TeamProfileTabView.class);
	        startActivity(in);
		}
    }

	/**
	 * The fixed buttons are matched by object identity. Any other view that reaches here is a
	 * division button, whose tag holds its index as an Integer.
	 */
	@Override
	public void onClick(View v) {
		
		if (v == btnShowAllFixtures) {
			Intent intent = new Intent(this, FixturesView.class);
			startActivity(intent);
		}
		else if (v == btnLandscape) {
			//binding
			Bundle b = new Bundle();
			b.putBoolean("appShowingTabviews", false);
			
			Intent intent = new Intent(this, LeagueTableLandscapeActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}
		else if (v == btnVenue) {
			AppDelegate AppDel = (AppDelegate)getApplication();
			AppDel.pushVenueView(context);
		}
		else if (v == btnHome) {
			Intent broadcastIntent = new Intent();
			Bundle b = new Bundle();
			// The extra holds this screen's own layout id, so this screen's receiver ignores the
			// broadcast while every other listening screen finishes. This one then closes itself.
			b.putInt("activityID", R.layout.layout_league_table);
			broadcastIntent.putExtras(b);
			broadcastIntent.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(broadcastIntent);
			finish();
		}

		else {
		//check if this is a division button (and do nothing if itis the currently selected division/group button)
			int index = Integer.parseInt(v.getTag().toString());
			// A tag of -1 marks the division already shown, so no reload happens.
			if (index>=0) {
				selectedDivisionIndex = index;
				AppDelegate AppDel = (AppDelegate)getApplication();
				String guid = AppDel.arrayDivisions.get(selectedDivisionIndex).getGuid();
				// The same guid goes into two places. The selected-view guid is what
				// LoadingDataAsync queries with, and the team data records the division for a
				// later team pick.
				AppDel.setSelectedViewGuid("divisionGuid", guid);
				AppDel.setSelectedTeamDataValue("divisionGuid", guid);
				LoadingDataAsync loader = new LoadingDataAsync();
	        	loader.execute();
			}
		}
}
	
	/**
	 * Reloads the table for the division stored in onClick. The progress dialog can't be
	 * cancelled, so the screen is blocked until the load ends. doInBackground runs off the UI
	 * thread, and onPostExecute returns to the UI thread to redraw.
	 */
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String> {
		private final ProgressDialog dialog = new ProgressDialog(LeagueTableView.this);
		
	    protected void onPreExecute() {
	        this.dialog.setMessage("Loading...");
	        dialog.setCancelable(false);
	        this.dialog.show();
	    }
	 
	    // automatically done on worker thread (separate from UI thread)
	    protected String doInBackground(final Integer... args)  {
	    	AppDelegate AppDel = (AppDelegate)getApplication();
	    	// This replaces the shared list object rather than changing it in place, and the list
	    	// view only sees the new rows once setupLayout posts updateListView.
	    	AppDel.arrayLeagueTable = CoreDB.getLeagueTable(AppDel.getSelectedViewGuid("divisionGuid"));

		    return "";
	    }
	 
	    protected void onPostExecute(final String result) {
	        if (dialog != null && dialog.isShowing()) 
	            dialog.dismiss();
	        
	        // The dialog is dismissed before the cancel check, so a cancelled task still removes
	        // it.
	        if (isCancelled())
	              return;
	        
	        //populate layout with populated data
	        setupLayout();
	    }
	}

	//private broadcast receiver which handles data broadcasted by intents from other activities
	private BroadcastReceiver receivedNotification = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) 
	      {
	    	  // Only a broadcast carrying another screen's layout id closes this screen.
	    	  int activityID = intent.getExtras().getInt("activityID");
	    	  if (activityID != R.layout.layout_league_table) {
                  finish();
	    	  }
	      }
	 };

	 @Override
	 public void onDestroy() {

		 super.onDestroy();
		 // This undoes the registration made in onCreate.
		 unregisterReceiver(receivedNotification);
	 }
	 
}

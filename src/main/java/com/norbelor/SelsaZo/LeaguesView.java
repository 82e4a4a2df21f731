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

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.LeagueObject;
import com.selsazo.mobileapp.customadapters.SimpleArrayAdapter;

/**
 * Lists the leagues of the selected region. Picking one loads its divisions and first-division
 * table, then opens LeagueTableView at division index 0.
 */
public class LeaguesView extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener  {

	private Context context;
	
	private ListView tblData;
	private Button btnHome;
	/**
	 * Shared by both loader tasks, so a chained divisions-then-table load reuses one progress
	 * dialog.
	 */
	private ProgressDialog dialog;
	
	//our implementation of a runnable to run and load data into our list view on a UI thread
    Runnable getData = new Runnable() {
        // Copies league names into a plain array for the adapter. An empty arrayLeagues gives an
        // empty list.
        public void run() 
        {
           final AppDelegate AppDel = (AppDelegate)getApplication();    
           final String[] array = new String[AppDel.arrayLeagues.size()];
           for (int i=0; i<AppDel.arrayLeagues.size(); i++) {
        	   array[i] = AppDel.arrayLeagues.get(i).getName();
           }	
           
           final SimpleArrayAdapter leaguesAdapter = new SimpleArrayAdapter(context, R.layout.cell_search_simple, R.id.listItem, array, false);
             
           tblData.setAdapter(leaguesAdapter);
        }
    };
    
	@Override 
    public void onCreate(Bundle savedInstanceState) {
  		// set up title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        //set up layout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_leagues);
        
        //set up view pointers
        context = this;
        tblData = (ListView) findViewById(R.id.tblData);
        tblData.setOnItemClickListener(this);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        
        //set up broadcast receiver
   		final IntentFilter intentFilter = new IntentFilter();
   	    intentFilter.addAction("notif_btn_home_clicked");
   	    registerReceiver(receivedNotification, intentFilter);
        
        //dynamically fill listview with our array of contents
        tblData.post(getData);
    }
	
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		
		AppDelegate AppDel = (AppDelegate)getApplication();
		// Data is reloaded only when a different league is chosen. Tapping the current league
		// reuses what is in memory.
		if (!AppDel.arrayLeagues.get(position).getGuid().equals(AppDel.getSelectedViewGuid("leagueGuid"))) {
			// it is not the same as current league selected
			// set new league guid in the datamanager
			//then load corresponding Divisions data & League table from the db
			LeagueObject o = AppDel.arrayLeagues.get(position);
			AppDel.setSelectedViewGuid("leagueGuid", o.getGuid());
			AppDel.setSelectedViewGuid("centreGuid", o.getCentreGuid());
	        AppDel.setSelectedTeamDataValue("centreGuid", o.getCentreGuid());
	        // No division is chosen yet: a table row sets it when a team is picked.
	        AppDel.setSelectedTeamDataValue("divisionGuid", "");
	        AppDel.setSelectedTeamDataValue("breakingNews", o.getBreakingNews());
	        AppDel.setSelectedTeamDataValue("leaguePhotoUrl", o.getPhotoUrl());
	        AppDel.setSelectedTeamDataValue("leagueName", o.getName());
	        
	        AppDel.setSelectedTeamDataValue("costPerGame", o.getCostPerGame());
	        // Non-string values are stored as text, so a gameLength of 60 becomes "60" and true
	        // becomes "true".
	        AppDel.setSelectedTeamDataValue("gameLength", String.valueOf(o.getGameLength()));
	        AppDel.setSelectedTeamDataValue("spacesAvailable", String.valueOf(o.getSpacesAvailable()));
	        AppDel.setSelectedTeamDataValue("threeGSurface", String.valueOf(o.getThreeGSurface()));
	        AppDel.setSelectedTeamDataValue("freeEntry", String.valueOf(o.isFreeEntry()));
	        AppDel.setSelectedTeamDataValue("freeKit", String.valueOf(o.isFreeKit()));
	        AppDel.setSelectedTeamDataValue("newleague", String.valueOf(o.isNewleague()));
	        
			LoadingDataAsync loader = new LoadingDataAsync();
    		loader.execute();
		}
		else {
			// it is the same as current league selected
			// next check if divisions array already has been loaded for this league, ask user to enter a team if not
			if (askUserToEnterTeam(true)) {
				// then if ok, now check if league table data for D1 has already been loaded for this league, ask user to enter a team if not
				String divisionGuid = AppDel.arrayDivisions.get(0).getGuid();
				// Reloads the table only if the first division isn't the one already in memory.
				if (!divisionGuid.equals(AppDel.getSelectedViewGuid("divisionGuid"))) {
					//we can now load default Div1 Leaguetable data into memory
					AppDel.setSelectedViewGuid("divisionGuid", AppDel.arrayDivisions.get(0).getGuid());
					LoadingDataLeagueTableAsync loader1 = new LoadingDataLeagueTableAsync();
		    		loader1.execute();
				}
				else { // check if league table array has team data on it
					if (askUserToEnterTeam(false)) {
						//it is ok now to move to launch League Tables activity
						//so let us prepare binding data to sent it to League tables view
						Bundle b= new Bundle();
						// Index 0 means the first division is shown as selected.
						b.putInt("selectedDivisionIndex", 0);
						//create activity to display League Tables
						Intent intent = new Intent(context, LeagueTableView.class);
						intent.putExtras(b);
						context.startActivity(intent);
					}
				}
			}
		}
    }
	
	//method to check if the divisions or league tables data arrays exist, if they do not exist this method takes the user to webview to enter a team
	private boolean askUserToEnterTeam(boolean checkDivisionsArray) {
		
		boolean result = true;
		int checkSize;
		final AppDelegate AppDel = (AppDelegate)getApplication();
		
		//initialise size of array to check depending on the check type
		if (checkDivisionsArray)
			checkSize = AppDel.arrayDivisions.size();
		else
			checkSize = AppDel.arrayLeagueTable.size();
		
		//check if this is an empty array for either the League table, or the divisions
		if (checkSize == 0) {
			// "Cancel" has no listener and only closes the dialog. The other button opens the
			// sign-up page in WebsiteView.
			new AlertDialog.Builder(context)
		    	.setMessage(R.string.layoutEnterTeam_placeAvailable)
		    	.setPositiveButton("Cancel", null)
				.setNegativeButton(R.string.layoutEnterTeam_enterTeam, new DialogInterface.OnClickListener() {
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
			result = false;
		}
		
		return result;
	}

	@Override
	public void onClick(View v) {
		
		if (v == btnHome) {
			//show the home view
			//sending broadcast intent to everybody as signal to close
			Intent broadcastIntent = new Intent();
			Bundle b = new Bundle();
			// The layout id identifies the sender, so this screen's own receiver does not finish
			// it.
			b.putInt("activityID", R.layout.layout_leagues);
			broadcastIntent.putExtras(b);
			broadcastIntent.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(broadcastIntent);
			finish();
		}
		
	}
	
	//private Async Task class workeur which handles concurrent fetching of data from database using a background thread
	//it handles queries for getting divisions
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String> {
	    protected void onPreExecute() {
	    	if (dialog == null) {
	    		dialog = new ProgressDialog(LeaguesView.this);
	    	}
	    	dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
	    	
	    }
	 
	    //automatically done on worker thread (separate from UI thread)
	    protected String doInBackground(final Integer... args)  {
	    	
	    	AppDelegate AppDel = (AppDelegate)getApplication();
	    	AppDel.arrayDivisions = CoreDB.getDivisions(AppDel.getSelectedViewGuid("leagueGuid"));
	    	
	    	// now divisions data is loaded, pick Div1 for the Leaguetable load that follows
	    	if (AppDel.arrayDivisions.size() > 0)
		    	AppDel.setSelectedViewGuid("divisionGuid", AppDel.arrayDivisions.get(0).getGuid());
	    	
	    	
		    return "";
	    }
	 
	    protected void onPostExecute(final String result) {
	        
	        if (isCancelled())
	               return;
	        if (dialog != null && dialog.isShowing()) 
	        	dialog.dismiss();
	        
	        // Started here on the UI thread, the table loader shows the shared dialog again until
	        // the table is in.
	        LoadingDataLeagueTableAsync loader1 = new LoadingDataLeagueTableAsync();
	        loader1.execute();
	    }
	}
	
	//private Async Task class workeur which handles concurrent fetching of data from database using a background thread
	//here it handles queries for getting leaguetable data
	private class LoadingDataLeagueTableAsync extends AsyncTask<Integer, Integer, String> {
		
	    /**
	     * The dialog's message and cancelability are set only when it is first created here.
	     */
	    protected void onPreExecute() {
	    	if (dialog == null) {
	    		dialog = new ProgressDialog(LeaguesView.this);
	    		dialog.setMessage("Loading...");
				dialog.setCancelable(false);
	    	}
	    	if (!dialog.isShowing())
	    		dialog.show();
	    }
	 
	    // automatically done on worker thread (separate from UI thread)
	    protected String doInBackground(final Integer... args)  {
	    	AppDelegate AppDel = (AppDelegate)getApplication();
	    	AppDel.arrayLeagueTable = CoreDB.getLeagueTable(AppDel.getSelectedViewGuid("divisionGuid"));
	    	
		    return "";
	    }
	 
	    protected void onPostExecute(final String result) {
	        if (dialog != null && dialog.isShowing()) 
	        	dialog.dismiss();
	        
	        // Divisions are checked before the table. If divisions are empty, only that prompt
	        // appears, because the second check is skipped.
	        if (isCancelled())
	              return;
	        
	     // check if league table array has team data on it
			if (askUserToEnterTeam(true)) {
				if (askUserToEnterTeam(false)) {
					//it is ok now to move to launch League Tables activity
					//so let us prepare binding data to sent it to League tables view
					Bundle b= new Bundle();
					b.putInt("selectedDivisionIndex", 0);
					//create activity to display League Tables
					Intent intent = new Intent(context, LeagueTableView.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
	    }
	}
	
	//private broadcast reciever which handles data broadcasted by intents from other activities
	private BroadcastReceiver receivedNotification = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) 
	      {
	    	  // Finishes unless the broadcast came from this same screen.
	    	  int activityID = intent.getExtras().getInt("activityID");
	    	  if (activityID != R.layout.layout_leagues) {
                  finish();
	    	  }
	      }
	 };

	 @Override
	 public void onDestroy() {

		 super.onDestroy();
		 unregisterReceiver(receivedNotification);
	 }
	 
}

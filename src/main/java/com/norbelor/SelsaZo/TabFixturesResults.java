/*
 * Shows the selected team's fixtures or results in one list, switched by a two-button segment, and
 * handles the venue and home buttons. Both lists, and the division and team guids they were loaded
 * for, are kept on the shared AppDelegate. onResume reuses them when those guids still match the
 * selected team, and otherwise runs LoadingDataAsync. That task fills both lists off the main
 * thread and then calls setupLayout, which binds the list for the current segment. A home
 * broadcast carrying another screen's layout id closes this activity.
 */
package com.norbelor.SelsaZo;

import java.lang.reflect.Field;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.customadapters.FixturesListAdapter;
import com.selsazo.mobileapp.customadapters.ResultsListAdapter;

public class TabFixturesResults extends Activity implements OnClickListener {
	
	private Button btnVenue;
	private Button btnFixtures;
	private Button btnResults;
	private Button btnHome;
	private ListView tblData;
    /**
     * 0 selects fixtures and 1 selects results. It is not reset in onResume, so coming back to the
     * screen keeps the last chosen segment.
     */
    private int sgmButtonSelectedIndex = 0;
	/**
	 * The home button on any screen sends this action with its own layout id. Only broadcasts from
	 * another screen close this activity, because this screen's own home handler calls finish()
	 * itself.
	 */
	private BroadcastReceiver receivedNotification = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras().getInt("activityID") != R.layout.layout_tab_fixtures) {
				finish();
			}
		}};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_tab_fixtures);
		
		btnVenue = (Button)findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);
		btnFixtures = (Button)findViewById(R.id.btnFixtures);
		btnFixtures.setOnClickListener(this);
		btnResults = (Button)findViewById(R.id.btnResults);
		btnResults.setOnClickListener(this);
		btnHome = (Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("notif_btn_home_clicked");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(receivedNotification, filter);
	    
	    tblData = (ListView)findViewById(R.id.tblData);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		AppDelegate appState = (AppDelegate)getApplication();

		//set-up the layout
		TextView txtTeamName = (TextView)findViewById(R.id.txtTeamName);
		txtTeamName.setText(appState.getSelectedTeamDataValue("teamName"));

		//load the fixtures and results if necessary
		if(appState.getSelectedViewGuid("tabFixtures_divisionGuid").equals(appState.getSelectedTeamDataValue("divisionGuid")) 
				&& appState.getSelectedViewGuid("tabFixtures_teamGuid").equals(appState.getSelectedTeamDataValue("teamGuid"))){
			// Cached lists are reused only when both guids stored by the last completed load match
			// the selected team. Otherwise both lists are fetched again, and the segment buttons
			// below are styled before that load finishes.
			setupLayout();
		}else{
			LoadingDataAsync loadingDataAsync = new LoadingDataAsync();
			loadingDataAsync.execute();
		}
		
		//set up the Segmented button
	    setSgmLayout(sgmButtonSelectedIndex, btnFixtures, btnResults);
	}

	@Override
	public void onClick(View view) {
		AppDelegate appState = (AppDelegate)getApplication();
		
		if(view == btnVenue){
			appState.pushVenueView(this);
		}else if(view == btnHome){
			Intent intentToBeNewNotified = new Intent();
			Bundle b = new Bundle();
			b.putInt("activityID", R.layout.layout_tab_fixtures);
			intentToBeNewNotified.putExtras(b);
			intentToBeNewNotified.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(intentToBeNewNotified);
			finish();
		}else{
	        // Only the four buttons register this listener, so this branch is reached only by the
	        // fixtures and results buttons.
	        if (view == btnFixtures) {sgmButtonSelectedIndex = 0;} 
	        else if (view == btnResults) {sgmButtonSelectedIndex = 1;} 
	        
			//retrieve the correct data - if necessary
			if(sgmButtonSelectedIndex == 0 && appState.arrayFixtures_tab_fixtures.size() > 0){
				// A segment whose cached list has entries is rebound directly. An empty one
				// reloads both lists, so a team with no results yet triggers a fresh load every
				// time Results is tapped.
				setSgmLayout(sgmButtonSelectedIndex, btnFixtures, btnResults);
				setupLayout();
			}else if(sgmButtonSelectedIndex == 1 && appState.arrayResults_tab_fixtures.size() > 0){
				setSgmLayout(sgmButtonSelectedIndex, btnFixtures, btnResults);
				setupLayout();
			}else{
				setSgmLayout(sgmButtonSelectedIndex, btnFixtures, btnResults);
				LoadingDataAsync loadingDataAsync = new LoadingDataAsync();
				loadingDataAsync.execute();
			}
		}
	}
	
	/**
	 * Index 1 makes the second button active and the first normal. Any other index leaves fixtures
	 * active.
	 */
	private void setSgmLayout(int selectedIndex, Button sgmFirst, Button sgmSecond){
        String drawableNameSgm0 = "bgd_sgm_fixtures_active";
        String drawableNameSgm1 = "bgd_sgm_results_normal";
        
        if(selectedIndex == 1){
        	drawableNameSgm0 = "bgd_sgm_fixtures_normal";
            drawableNameSgm1 = "bgd_sgm_results_active";
        }
        
        try{
        	//set the button(s)
        	Class<R.drawable> res = R.drawable.class;
        	// The drawable ids are looked up by field name on R.drawable, and getInt(null) reads
        	// them because the fields are static.
        	Field field = res.getField(drawableNameSgm0);
        	int drawableId = field.getInt(null);
        	sgmFirst.setBackgroundResource(drawableId);

        	field = res.getField(drawableNameSgm1);
        	drawableId = field.getInt(null);
        	sgmSecond.setBackgroundResource(drawableId);
        	
        }catch (Exception e) {
            // If a lookup fails, the rest is skipped, so a button already set keeps its new
            // background and the other keeps its old one.
            Log.e("MyTag", "Failure to get drawable id.", e); 
        }
	}
	
	/**
	 * A new adapter is built on each call over the list currently held in AppDelegate.
	 */
	private void setupLayout(){
		AppDelegate appState = (AppDelegate)getApplication();
		
		if(sgmButtonSelectedIndex == 0){
			FixturesListAdapter f = new FixturesListAdapter(this, R.layout.cell_fixtures_complete, R.id.txtTeam1Name, appState.arrayFixtures_tab_fixtures, false);
	    	tblData.setAdapter(f);
	    	f.notifyDataSetChanged();
	    	
	  		// Posting defers the redraw to a later pass of the UI thread's queue, after the
	  		// adapter change has been applied.
	  		tblData.post(new Runnable(){
	  		    public void run() {
	  		    	tblData.invalidate();
	  		    }});
		}else{
			ResultsListAdapter f = new ResultsListAdapter(this, R.layout.cell_results, R.id.txtTeam1Name, appState.arrayResults_tab_fixtures);
	    	tblData.setAdapter(f);
	    	f.notifyDataSetChanged();
	    	
	  		tblData.post(new Runnable(){
	  		    public void run() {
	  		    	tblData.invalidate();
	  		    }});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receivedNotification);
	}
	
	/**
	 * Shows a blocking dialog, loads both lists, then rebinds the list. The parameter and result
	 * types carry no data.
	 */
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String>  {
		private final ProgressDialog dialog = new ProgressDialog(TabFixturesResults.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			// The dialog cannot be dismissed by the user, which keeps the screen blocked until
			// onPostExecute closes it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... values) {
			// Runs off the main thread and replaces the shared lists outright rather than changing
			// them in place.
			AppDelegate appState = (AppDelegate)getApplication();
			//get the fixtures and results
			appState.arrayFixtures_tab_fixtures = CoreDB.getFixtures(appState.getSelectedTeamDataValue("divisionGuid"), appState.getSelectedTeamDataValue("teamGuid"));
			appState.arrayResults_tab_fixtures = CoreDB.getResults(appState.getSelectedTeamDataValue("divisionGuid"), appState.getSelectedTeamDataValue("teamGuid"));
			// The guids are written only after both lists are assigned, so onResume's cache check
			// passes only once a load has reached this point.
			appState.setSelectedViewGuid("tabFixtures_divisionGuid", appState.getSelectedTeamDataValue("divisionGuid"));
			appState.setSelectedViewGuid("tabFixtures_teamGuid", appState.getSelectedTeamDataValue("teamGuid"));
			
			return "";
		}

	    @Override
	    protected void onPostExecute(String result) {
	        if (dialog != null && dialog.isShowing()) {
	        	dialog.dismiss();
	        }
	        
	        // Runs on the UI thread and binds whichever segment is selected at that moment, even
	        // if it changed during the load.
	        setupLayout();
	        
	        if (isCancelled()) {}
	    }
	}

}

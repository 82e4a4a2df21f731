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
import com.selsazo.mobileapp.customadapters.SimpleArrayAdapter;

/**
 * Lists regions. Picking one loads its leagues and opens LeaguesView.
 */
public class RegionsView extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private Context context;
	
	private ListView tblData;
	private Button btnHome;
	
	//our implementation of a runnable to run and load data into our list view on a UI thread
    Runnable getData = new Runnable() {
        public void run() 
        {
           final AppDelegate AppDel = (AppDelegate)getApplication();    
           final String[] array = new String[AppDel.arrayRegions.size()];
           for (int i=0; i<AppDel.arrayRegions.size(); i++) {
        	   array[i] = AppDel.arrayRegions.get(i).getName();
           }
           
           final SimpleArrayAdapter regionsAdapter = new SimpleArrayAdapter(context, R.layout.cell_search_simple, R.id.listItem, array, false);
             
           tblData.setAdapter(regionsAdapter);
        }
    };
    
	@Override 
    public void onCreate(Bundle savedInstanceState) {
  		// set up title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        //set up layout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regions);
        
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
		// Leagues are fetched only when the region differs from the stored one. The same region
		// opens LeaguesView directly with the existing arrayLeagues.
		if (!AppDel.arrayRegions.get(position).getGuid().equals(AppDel.getSelectedViewGuid("regionGuid"))) {
			// it is not the same as current region selected
			// set new region guid in the datamanager
			//then load corresponding region data (leagues) from the db
			AppDel.setSelectedViewGuid("regionGuid", AppDel.arrayRegions.get(position).getGuid());
			LoadingDataAsync loader = new LoadingDataAsync();
    		loader.execute();
		}
		else {
			// it is the same as current region selected
			// no need to reload data into memory for this region
			// it is ok now to move to launch leagues activity
			Intent intent = new Intent(this, LeaguesView.class);
	     	startActivity(intent);
	     }
    }

	@Override
	public void onClick(View v) {
		
		if (v == btnHome) {
			//show the home view
			//sending broadcast intent to everybody as signal to close
			Intent broadcastIntent = new Intent();
			Bundle b = new Bundle();
			// The sender's layout id lets this screen's receiver skip finishing itself.
			b.putInt("activityID", R.layout.layout_regions);
			broadcastIntent.putExtras(b);
			broadcastIntent.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(broadcastIntent);
			finish();
		}
		
	}
	
	//private worker class which handles concurrent fetching of data from database using a background thread
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String> {
		/**
		 * Each task instance gets its own dialog, tied to this activity.
		 */
		private final ProgressDialog dialog = new ProgressDialog(RegionsView.this);
	    protected void onPreExecute() {
	        this.dialog.setMessage("Loading...");
	        dialog.setCancelable(false);
	        this.dialog.show();
	    }
	 
	    // automatically done on worker thread (separate from UI thread)
	    protected String doInBackground(final Integer... args)  {
	    	AppDelegate AppDel = (AppDelegate)getApplication();
	    	// Replaces arrayLeagues before LeaguesView reads it in its getData runnable.
	    	AppDel.arrayLeagues = CoreDB.getleagues(AppDel.getSelectedViewGuid("regionGuid"));
		    return "";
	    }
	 
	    protected void onPostExecute(final String result) {
	        if (dialog != null && dialog.isShowing()) 
	            dialog.dismiss();
	        
	        // The dialog is dismissed first, so a cancelled task leaves no dialog on screen.
	        if (isCancelled())
	            return;
	        	  
        	//now leagues data is loaded, so it is ok now to move to lauch leagues activity
    		Intent intent = new Intent(RegionsView.this, LeaguesView.class);
        	RegionsView.this.startActivity(intent);
	    }
	}
	
	//private broadcast receiver which handles data broadcasted by intents from other activities
	private BroadcastReceiver receivedNotification = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) 
	      {
	    	  // Finishes unless the broadcast came from this same screen.
	    	  int activityID = intent.getExtras().getInt("activityID");
	    	  if (activityID != R.layout.layout_regions) {
                  finish();
	    	  }
	      }
	 };

	 @Override
	 public void onDestroy() {

		 super.onDestroy();
		 // Must stay paired with registerReceiver in onCreate.
		 unregisterReceiver(receivedNotification);
	 }
}

package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.customadapters.PlayerCardPagerAdapter;

/**
 * One tab of TeamProfileTabView. It shows one card per player of the selected team in a ViewPager,
 * with a row of dots that marks the current card.
 */
public class TabPlayersView extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	private Button btnVenue;
	private Button btnHome;

	// used for viewpage dot navigation
	private ImageView[] dotsImageView;
	int numberOfPages;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// This must run before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_players);

		// get a reference to the Home button
		btnHome = (Button) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);

		// create the broadcast listener to close this acitivity
		IntentFilter filter = new IntentFilter();
		filter.addAction("notif_btn_home_clicked");
		// The receiver is registered here and unregistered in onDestroy, so it keeps listening
		// while another tab is in front.
		registerReceiver(receivedNotification, filter);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AppDelegate app = (AppDelegate)getApplication();

		// display the Team Name in the header
		TextView txtTeamName = (TextView) findViewById(R.id.txtTeamName);
		txtTeamName.setText(app.getSelectedTeamDataValue("teamName"));

		// display the button, and set up event handler for it
		btnVenue = (Button) findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);

		// check if we need to load team from the database
		if(app.getSelectedViewGuid("tabPlayers_teamGuid").equals(app.getSelectedTeamDataValue("teamGuid")) == false)
		{
			// fetch fresh data; the task then calls setupLayout()
			LoadingDataAsync task = new LoadingDataAsync();
			// The task stores the loaded team guid, so a later resume for the same team skips the
			// reload and goes straight to setupLayout.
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
	//      Called once the player data for the selected team is available
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	void setupLayout()
	{
		// get reference to the app
		AppDelegate app = (AppDelegate)getApplication();

		// Both dot loops are bounded by this count. It is read from the same list that is handed
		// to the adapter, so the dots and the pages stay in step.
		numberOfPages = app.arrayPlayers_tab_players.size();

		//----------------------------------------------------------------------
		// display the data in the ViewPager
		//----------------------------------------------------------------------

		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		// workout how much space is available for displaying the grid of controls
		if (app.arrayDimensions.get("playerGalleryHeight") == -1 || app.arrayDimensions.get("playerGalleryWidth") == -1)
		{
			// This runs only while either stored size is still -1. The height is the pager height
			// minus relativeLayout3, so a 480x800 pager over a 100-high layout stores 480 wide by
			// 700 high.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pager.getMeasuredWidth(), pager.getMeasuredHeight() - findViewById(R.id.relativeLayout3).getMeasuredHeight());

			app.arrayDimensions.put("playerGalleryHeight", params.height);
			app.arrayDimensions.put("playerGalleryWidth", params.width);
			// The sizes are saved so that later runs find them set and skip this measurement.
			app.saveMyTeamData();
		}

		// create the adapter
		PlayerCardPagerAdapter adapter = new PlayerCardPagerAdapter(this, app.arrayPlayers_tab_players);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		// This runs on every resume. createDotPanel clears the old dots first.
		createDotPanel();
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//	onPageScrollStateChanged
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	public void onPageScrollStateChanged (int state)
	{}

	///////////////////////////////////////////////////////////////////////////////////////////
	// 	onPageScrolled
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
	{}

	///////////////////////////////////////////////////////////////////////////////////////////
	//	onPageSelected
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	public void onPageSelected (int position)
	{
		// change the page selection indicator
		setSelectedDotIndex(position);
	}
	
	//*****************************************************************************************
	// Utility Functions // Helper methods
	//*****************************************************************************************

	///////////////////////////////////////////////////////////////////////////////////////////
	//	setSelectedDotIndex
	//
	//      Activates the correct dot image showing which player card is current displayed
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	private void setSelectedDotIndex(int pos)
	{
		// first change all the dot images to INACTIVE
		for (int i = 0; i < numberOfPages; i++)
		{
			// pos must be in 0..numberOfPages-1. With no players no dot is highlighted.
			dotsImageView[i].setImageResource(R.drawable.bullet_normal);
		}

		// now assign the focused index value to the ACTIVE image
		if (numberOfPages > 0)
			dotsImageView[pos].setImageResource(R.drawable.bullet_active);
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//	createDotPanel
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	private void createDotPanel()
	{
		LinearLayout dotsPanel = (LinearLayout) findViewById(R.id.dotPanel);
		// Clearing here stops dots from piling up, since setupLayout runs again on each resume.
		dotsPanel.removeAllViews();

		AppDelegate app = (AppDelegate)getApplication();

		// The array is sized from the list while the loop uses numberOfPages. Both come from the
		// same list.
		dotsImageView = new ImageView[app.arrayPlayers_tab_players.size()];

		for (int i = 0; i < numberOfPages; i++)
		{
			dotsImageView[i] = new ImageView(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

			// Each dot after the first gets a 10 px gap on its left.
			if (i > 0)
				params.leftMargin = 10;

			params.gravity = Gravity.CENTER;

			dotsImageView[i].setLayoutParams(params);
			dotsImageView[i].setAdjustViewBounds(true);
			dotsImageView[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Every dot starts active. The setSelectedDotIndex(0) call below resets all of them
			// except the first.
			dotsImageView[i].setImageResource(R.drawable.bullet_active);
			dotsPanel.addView(dotsImageView[i]);
		}

		// make the first dot the selected one
		setSelectedDotIndex(0);
	}
	
	//*****************************************************************************************
	// InterfaceListener methods
	//*****************************************************************************************

	///////////////////////////////////////////////////////////////////////////////////////////
	//	onClick
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	public void onClick(View v)
	{
		if (v == btnVenue)
		{
			// this method pushes the map view on top of the main window
			AppDelegate app = (AppDelegate)this.getApplication();
			app.pushVenueView(this);
		}
		else if (v == btnHome)
		{
			// send notification to home view controller to get rid of me
			Intent i = new Intent();
			Bundle b = new Bundle();
			// The sender tags the broadcast with its own layout ID. Its own receiver then ignores
			// it while every other tab finishes, and this one closes itself with finish() below.
			b.putInt("activityID", R.layout.layout_tab_players);
			i.putExtras(b);
			i.setAction("notif_btn_home_clicked");
			// The broadcast goes to every receiver registered for this action, so all open tabs
			// get it.
			getApplicationContext().sendBroadcast(i);

			finish();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//	onDestroy
	//
	///////////////////////////////////////////////////////////////////////////////////////////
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

			// A missing activityID reads as 0, which never equals this layout ID, so such a
			// broadcast also finishes this activity.
			int senderActivity = b.getInt("activityID");
			if (senderActivity != R.layout.layout_tab_players)
				finish();
		}
	};

	///////////////////////////////////////////////////////////////////////////////////////////
	//	LOADING THREAD
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String>
	{
		/**
		 * The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
		 */
		private final ProgressDialog dialog = new ProgressDialog(TabPlayersView.this);

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		/**
		 * This runs off the UI thread. It replaces the shared player list and then records the
		 * team guid, and both are set before onPostExecute calls setupLayout.
		 */
		@Override
		protected String doInBackground(final Integer... args)
		{
			// This will run on a background thread
			AppDelegate app = (AppDelegate)getApplication();

			// load roster data from database
			app.arrayPlayers_tab_players = CoreDB.getTeamPlayers(app.getSelectedTeamDataValue("teamGuid"));

			// update flag
			app.setSelectedViewGuid("tabPlayers_teamGuid", app.getSelectedTeamDataValue("teamGuid"));

			// The result string is not read.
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

/*
 * Shows the selected team's page, which has photo and description pages in a horizontal pager with
 * a dot indicator. It also shows a grouped list of the last three results and the upcoming
 * fixtures, and an info panel toggled against that list. onResume reuses the shared AppDelegate
 * data when its stored guids match the selected team, and otherwise LoadingDataAsync fetches
 * results, fixtures and team data before calling setupLayout. setupLayout fills the list, then
 * displayTeamData rebuilds the pager pages, and createDotPanel adds one dot per page. The
 * set-as-my-team button copies the selected team's values into the my-team values and saves them.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.TeamObject;
import com.selsazo.mobileapp.customadapters.FixturesListAdapter;
import com.selsazo.mobileapp.customadapters.GroupedListAdapter;
import com.selsazo.mobileapp.customadapters.ResultsListAdapter;
import com.norbelor.CustomObjects.HorizontalPager;
import com.norbelor.CustomObjects.HorizontalPager.OnScreenSwitchListener;
import com.norbelor.CustomObjects.ImageLoader;

public class TabMyTeamView extends Activity implements OnClickListener {
	/**
	 * Only used as imageZoomFactor/2, which is 1.0 here, so the image limits below are 760 by 520.
	 */
	private static final float imageZoomFactor = 2.0f;
	private HorizontalPager horizontal_pager;
	
	private Button btnVenue;
	private Button btnSetAsMyTeam;
	private Button btnClub;
	private Button btnInfo;
	private int sgmButtonSelectedIndex;
	private ImageLoader imageLoader; 
	private RelativeLayout layoutInfo;
	private ListView tblData;
	private Button btnHome;
	/**
	 * Holds one dot per pager page. It is rebuilt with numberOfPages entries every time
	 * createDotPanel runs.
	 */
	private ImageView[] dotsImageView;
	/**
	 * Counts the pages displayTeamData added, and bounds the dot loops in setSelectedDotIndex and
	 * createDotPanel.
	 */
	private int numberOfPages;
	/**
	 * Created once in onCreate and reused by each setupLayout call.
	 */
	private GroupedListAdapter adapter;
	
	/**
	 * Closes this screen when another screen's home button broadcasts, since the broadcast carries
	 * a different layout id.
	 */
	private BroadcastReceiver receivedNotification = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras().getInt("activityID") != R.layout.layout_tab_team) {
				finish();
			}
		}};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_tab_team);
	    
		btnVenue = (Button)findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);
		btnSetAsMyTeam = (Button)findViewById(R.id.btnSetAsMyTeam);
		btnSetAsMyTeam.setOnClickListener(this);
		layoutInfo = (RelativeLayout)findViewById(R.id.layoutInfo);
		btnClub = (Button)findViewById(R.id.btnClub);
		btnClub.setOnClickListener(this);
		btnInfo = (Button)findViewById(R.id.btnInfo);
		btnInfo.setOnClickListener(this);
		sgmButtonSelectedIndex = 0;
		btnHome = (Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("notif_btn_home_clicked");
		// Paired with the unregister in onDestroy.
		registerReceiver(receivedNotification, filter);
	    
	    tblData = (ListView)findViewById(R.id.tblData);
	    adapter = new GroupedListAdapter(this);
	    // Used for the team photo. The placeholder drawable is passed as its default image.
	    imageLoader = new ImageLoader(getApplicationContext(), R.drawable.placeholder);
		horizontal_pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		AppDelegate appState = (AppDelegate)getApplication();
		TextView txtTeamName = (TextView)findViewById(R.id.txtTeamName);
		txtTeamName.setText(appState.getSelectedTeamDataValue("teamName"));
		
		//load the team data if necessary
		if(appState.getSelectedViewGuid("tabTeam_divisionGuid").equals(appState.getSelectedTeamDataValue("divisionGuid")) 
			&& appState.getSelectedViewGuid("tabTeam_teamGuid").equals(appState.getSelectedTeamDataValue("teamGuid"))){
			// Reuses the loaded data when both stored guids match the selected team. Otherwise it
			// loads asynchronously and setupLayout runs when the load finishes.
			setupLayout();
		}else{
			LoadingDataAsync loadingDataAsync = new LoadingDataAsync();
			loadingDataAsync.execute();
		}
		
		//set up the Segmented button
		sgmButtonSelectedIndex = 0;
	    // Every resume returns to the club segment, showing the list and hiding the info panel.
	    setSgmLayout(sgmButtonSelectedIndex, btnClub, btnInfo);
	    tblData.setVisibility(View.VISIBLE);
	    // INVISIBLE rather than GONE, so the info panel keeps its layout space while hidden.
	    layoutInfo.setVisibility(View.INVISIBLE);		
		
		if(horizontal_pager.getChildCount() > 0){
			// Scrolls back to the first page on return.
			horizontal_pager.scrollTo(0,0);
		}
	}
	
	void setupLayout() {
		AppDelegate appState = (AppDelegate)getApplication();

		//add the sections
		adapter.addSection("PREVIOUS RESULTS", new ResultsListAdapter(this, R.layout.cell_fixtures, R.id.txtTeam1Name, appState.arrayResults_tab_team));
		adapter.addSection("NEXT FIXTURES", new FixturesListAdapter(this, R.layout.cell_fixtures_complete, R.id.txtTeam1Name, appState.arrayFixtures_tab_team, true));
		tblData.setAdapter(adapter);
		
		displayTeamData();
	}
	
	private void displayTeamData() {
		// The count restarts at zero, so the dot panel built at the end matches only the pages
		// added in this call.
		numberOfPages = 0;
		AppDelegate appState = (AppDelegate)getApplication();
		
		TeamObject teamData = appState.getTabTeam_myTeamData();
		// With team data present, the old pages are removed and the screen-switch listener keeps
		// the active dot in step with the visible page.
		if (teamData != null)
		{
			//remove existing views
			horizontal_pager.removeAllViews();
			
			//add new views
			horizontal_pager.setOnScreenSwitchListener(new OnScreenSwitchListener() {
				@Override
				public void onScreenSwitched(int screen) {
					setSelectedDotIndex(screen);
				}
			});
			
			//get the screen size
			DisplayMetrics dm = new DisplayMetrics();
			// The screen width in pixels is used below as the height of the description page.
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			//add the image - if necessary
			if(teamData.getPhotoUrl() != null 
				&& !teamData.getPhotoUrl().equals("")
				&& !teamData.getPhotoUrl().equals("http://www.sportsclub.example/images/teams/No-Image-Large.jpg")){
				// The photo page is added only for a non-empty URL that is not the fixed
				// placeholder image URL.
				numberOfPages++;
				ImageView imgTeam=new ImageView(this);
				imageLoader.DisplayImage(teamData.getPhotoUrl(), imgTeam);
				imgTeam.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				// This holds the pager's measured size and is used only for the threshold test.
				// Before the pager is measured, both sizes are 0 and the image keeps WRAP_CONTENT.
				ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(horizontal_pager.getMeasuredWidth(), horizontal_pager.getMeasuredHeight());
				ViewGroup.LayoutParams lpImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// For example, a pager measured at 800 by 480 exceeds the 760 width limit, so the
				// image is fixed at 760 by 520. A 700 by 500 pager leaves it at WRAP_CONTENT.
				if(lp.height > 520 * (imageZoomFactor/2) || lp.width > 760 * (imageZoomFactor/2)){
					lpImg.width = (int)(760 * (imageZoomFactor/2));
					lpImg.height = (int)(520 * (imageZoomFactor/2));
				}
				
				imgTeam.setLayoutParams(lpImg);
				
				horizontal_pager.addView(imgTeam);
			}
			
			//add the team description  - if necessary
			if(teamData.getDescription() != null 
				&& !teamData.getDescription().equals("")){
				// The description gets its own scrollable page when it is non-empty.
				numberOfPages++;
				ScrollView scroll = new ScrollView(this);
				scroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, dm.widthPixels));
				scroll.setVerticalScrollBarEnabled(false);

				RelativeLayout rl = new RelativeLayout(this);
				rl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, dm.widthPixels));

				TextView txtDescription=new TextView(this);
				txtDescription.setText(teamData.getDescription()); 
				txtDescription.setTextColor(getResources().getColor(R.color.color_white));
				txtDescription.setPadding(10, 10, 10, 10);

				rl.addView(txtDescription);
				
				scroll.addView(rl);
				
				horizontal_pager.addView(scroll);
			}
		}
		
		// Runs even when no team data exists, in which case numberOfPages is 0 and the dot panel
		// is emptied.
		createDotPanel();
	}
	
 	/**
 	 * All dots are set to normal first, so exactly one ends up active. pos must be below
 	 * numberOfPages.
 	 */
 	private void setSelectedDotIndex(int pos) {
 		for(int i = 0; i < numberOfPages; i++){
 			dotsImageView[i].setImageResource(R.drawable.bullet_normal);
 		}
 		
 		if(numberOfPages > 0){
 			dotsImageView[pos].setImageResource(R.drawable.bullet_active); 
 		}
 	}
 	
    /**
     * Builds one dot per page. For example, 2 pages give dots showing active and then normal after
     * the final call.
     */
    private void createDotPanel() {
    	LinearLayout dotsPanel = (LinearLayout)findViewById(R.id.dotPanel);
    	dotsPanel.removeAllViews();
        dotsImageView = new ImageView[numberOfPages];
        
        for(int i = 0; i < numberOfPages; i++){
            dotsImageView[i] = new ImageView(this);
            LayoutParams params = new LayoutParams(0,0);
        	params.width = LayoutParams.WRAP_CONTENT;
        	params.height = LayoutParams.WRAP_CONTENT;
        	// Every dot after the first gets a 15-pixel left margin, which spaces the dots apart.
        	if (i>0){ params.leftMargin = 15;}
        	params.gravity = Gravity.CENTER;
        	dotsImageView[i].setLayoutParams(params);
        	dotsImageView[i].setAdjustViewBounds(true);
        	dotsImageView[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
        	// Each dot starts active. setSelectedDotIndex(0) below then leaves only the first one
        	// active.
        	dotsImageView[i].setImageResource(R.drawable.bullet_active);
        	dotsPanel.addView(dotsImageView[i]);
        }
        
        setSelectedDotIndex(0);    
    }
	
	/**
	 * Index 1 makes info active and club normal. Any other index keeps club active.
	 */
	private void setSgmLayout(int selectedIndex, Button sgmFirst, Button sgmSecond){
        String drawableNameSgm0 = "bgd_sgm_club_active";
        String drawableNameSgm1 = "bgd_sgm_info_normal";
        
        if(selectedIndex == 1){
        	drawableNameSgm0 = "bgd_sgm_club_normal";
            drawableNameSgm1 = "bgd_sgm_info_active";
        }
        
        try{
        	//set the button(s)
        	Class<R.drawable> res = R.drawable.class;
        	Field field = res.getField(drawableNameSgm0);
        	int drawableId = field.getInt(null);
        	sgmFirst.setBackgroundResource(drawableId);

        	field = res.getField(drawableNameSgm1);
        	drawableId = field.getInt(null);
        	sgmSecond.setBackgroundResource(drawableId);
        	
        }catch (Exception e) {
            // If a lookup fails, the remaining backgrounds are left as they were.
            Log.e("MyTag", "Failure to get drawable id.", e); 
        }
	}

	@Override
	public void onClick(View view) {
		if(view == btnSetAsMyTeam){
			//save the team as "My Team"
			AppDelegate appState = (AppDelegate)getApplication();
			// Copies fourteen selected-team values, keyed by the same names, into the my-team
			// values.
			appState.setMyTeamDataValue("teamGuid", appState.getSelectedTeamDataValue("teamGuid"));
			appState.setMyTeamDataValue("teamName", appState.getSelectedTeamDataValue("teamName"));
			appState.setMyTeamDataValue("centreGuid", appState.getSelectedTeamDataValue("centreGuid"));
			appState.setMyTeamDataValue("divisionGuid", appState.getSelectedTeamDataValue("divisionGuid"));
			appState.setMyTeamDataValue("leagueName", appState.getSelectedTeamDataValue("leagueName"));
			appState.setMyTeamDataValue("leaguePhotoUrl", appState.getSelectedTeamDataValue("leaguePhotoUrl"));
			appState.setMyTeamDataValue("breakingNews", appState.getSelectedTeamDataValue("breakingNews"));
			appState.setMyTeamDataValue("costPerGame", appState.getSelectedTeamDataValue("costPerGame"));
			appState.setMyTeamDataValue("gameLength", appState.getSelectedTeamDataValue("gameLength"));
			appState.setMyTeamDataValue("spacesAvailable", appState.getSelectedTeamDataValue("spacesAvailable"));
			appState.setMyTeamDataValue("threeGSurface", appState.getSelectedTeamDataValue("threeGSurface"));
			appState.setMyTeamDataValue("freeEntry", appState.getSelectedTeamDataValue("freeEntry"));
			appState.setMyTeamDataValue("freeKit", appState.getSelectedTeamDataValue("freeKit"));
			appState.setMyTeamDataValue("newleague", appState.getSelectedTeamDataValue("newleague"));

			// Called after every value is set, so all fourteen values are in place when it runs.
			appState.saveMyTeamData();
		}else if(view == btnClub){
			sgmButtonSelectedIndex = 0;
		    setSgmLayout(sgmButtonSelectedIndex, btnClub, btnInfo);
			tblData.setVisibility(View.VISIBLE);
			// The club segment shows the results and fixtures list and hides the info panel.
			layoutInfo.setVisibility(View.INVISIBLE);
		}else if(view == btnInfo){
			sgmButtonSelectedIndex = 1;
		    setSgmLayout(sgmButtonSelectedIndex, btnClub, btnInfo);
			// The info segment hides the list and shows the info panel in its place.
			tblData.setVisibility(View.INVISIBLE);
			layoutInfo.setVisibility(View.VISIBLE);
		}else if(view == btnVenue){
			AppDelegate appState = (AppDelegate)getApplication();
			appState.pushVenueView(this);
		}else if(view == btnHome){
			Intent intentToBeNewNotified = new Intent();
			Bundle b = new Bundle();
			// This screen's own layout id makes its receiver ignore the broadcast, while other
			// screens listening for the action close. This screen then closes itself through
			// finish().
			b.putInt("activityID", R.layout.layout_tab_team);
			intentToBeNewNotified.putExtras(b);
			intentToBeNewNotified.setAction("notif_btn_home_clicked");
			getApplicationContext().sendBroadcast(intentToBeNewNotified);
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receivedNotification);
	}
	
	private class LoadingDataAsync extends AsyncTask<Integer, Integer, String>  {
		/**
		 * Blocking, non-cancelable dialog shown for the length of the load.
		 */
		private final ProgressDialog dialog = new ProgressDialog(TabMyTeamView.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... values) {
			// Runs off the main thread and replaces the shared results, fixtures and team data.
			AppDelegate appState = (AppDelegate)getApplication();
			//get the results and fixtures data
			appState.arrayResults_tab_team = CoreDB.getResults(appState.getSelectedTeamDataValue("divisionGuid"), appState.getSelectedTeamDataValue("teamGuid"));
			//remove all but the last 3 results
			int numberOfElements = appState.arrayResults_tab_team.size();
			// Removes the first element size-3 times. For example, 5 results give 2 removals and
			// keep the last 3 in the returned order. With 3 or fewer results, nothing is removed.
			for(int i = 0; i < (numberOfElements - 3); i++){
				appState.arrayResults_tab_team.remove(0);
			}
			
			//get the fixtures
			appState.arrayFixtures_tab_team = CoreDB.getFixtures(appState.getSelectedTeamDataValue("divisionGuid"), appState.getSelectedTeamDataValue("teamGuid"));
			// After these guids are stored, onResume treats the cached data as current for this
			// team.
			appState.setSelectedViewGuid("tabTeam_divisionGuid", appState.getSelectedTeamDataValue("divisionGuid"));
			appState.setSelectedViewGuid("tabTeam_teamGuid", appState.getSelectedTeamDataValue("teamGuid"));

			//get the team data
			appState.setTabTeam_myTeamData(CoreDB.getTeamData(appState.getSelectedTeamDataValue("teamGuid")));
			
			// The result string is not used by onPostExecute.
			return "";
		}

	    @Override
	    protected void onPostExecute(String result) {
	        if (dialog != null && dialog.isShowing()) {
	        	dialog.dismiss();
	        }
	        
	        // Runs on the UI thread once the dialog is closed, and builds the list and pager from
	        // the newly stored data.
	        setupLayout();
	        
	        if (isCancelled()) {}
	    }
	}

}

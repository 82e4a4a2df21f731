/*
 * Holds app-wide state that the activities reach by casting getApplication(): string-keyed tables
 * of selected record guids and of "my team" and "selected team" fields, record lists that
 * background tasks replace, and view dimensions. onCreate seeds the known keys with "" (and the
 * gallery dimensions with -1), then loadMyTeamData overwrites the my-team fields and dimensions
 * from shared preferences, and saveMyTeamData writes them back under the same keys. It also checks
 * network connectivity and acts as its own location listener, which stores a fix and then stops
 * all updates.
 */
package com.norbelor.SelsaZo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selsazo.mobileapp.BLL.AreaObject;
import com.selsazo.mobileapp.BLL.CentreObject;
import com.selsazo.mobileapp.BLL.CountryObject;
import com.selsazo.mobileapp.BLL.DivisionObject;
import com.selsazo.mobileapp.BLL.FixtureObject;
import com.selsazo.mobileapp.BLL.LeagueObject;
import com.selsazo.mobileapp.BLL.LeagueTableObject;
import com.selsazo.mobileapp.BLL.TeamObject;
import com.selsazo.mobileapp.BLL.TeamPlayerObject;

import java.util.ArrayList;
import java.util.Hashtable;

public class AppDelegate extends Application implements LocationListener
{
	// Resources
	public static final String NOTIFICATION_BTN_HOME_CLICKED = "notif_btn_home_clicked";
	public static final String LINK_REF_JOBS = "http://www.referee-jobs.example";
	public static final String LINK_YOUTUBE = "http://www.youtube.com/user/sportsclub/feeds";
	public static final String LINK_TWITTER = "http://www.twitter.com/#!/sportsclub";
	public static final String LINK_FACEBOOK = "http://www.facebook.com/sportsclub";
	public static final String LINK_ENTER_TEAM_NOW = "http://www.sportsclub.example/Register/Team.aspx";
	public static final String LINK_PAY_FEES = "http://www.payments.example/uk/sportsclub/login.html";
	public static final String LINK_NATIONALS = "http://www.tournament.example/";
	public static final String LINK_NEWS = "http://www.sportsclub.example/National-Tournament-News.aspx";
	public static final String EMAIL_SUPPORT = "info@sportsclub.example";
	
	
	// [[----------------------- Data -------------------------]]
	private Hashtable<String, String> selectedViewsGuids;
	public TeamProfileTabView teamTabView;
	
	/**
	 * Results of the last provider checks in isGpsAvailable; a check that throws leaves its flag
	 * at the earlier value.
	 */
	boolean gps_enabled=false;
	boolean network_enabled=false;
	/**
	 * Set from last known fixes in isGpsAvailable and from the first update in onLocationChanged;
	 * null until then.
	 */
	private Location currentLocation;
	/**
	 * Assigned in isGpsAvailable and set back to null by the listener callbacks once updates are
	 * removed.
	 */
	LocationManager mlocManager;

	
	// -[[ Countries tree ]]-
	ArrayList<CountryObject> arrayCountries = new ArrayList<CountryObject>();
	/**
	 * Background tasks replace these lists wholesale (CountriesView assigns arrayRegions,
	 * DivisionsView arrayLeagueTable), and the list screens index them by tapped position, so
	 * their order must match the names shown.
	 */
	ArrayList<AreaObject> arrayRegions = new ArrayList<AreaObject>();
	ArrayList<LeagueObject> arrayLeagues = new ArrayList<LeagueObject>();
	ArrayList<DivisionObject> arrayDivisions = new ArrayList<DivisionObject>();
	ArrayList<LeagueTableObject> arrayLeagueTable = new ArrayList<LeagueTableObject>();
	ArrayList<CentreObject> arrayCentres = new ArrayList<CentreObject>();
	
	
	// -[[ Views Arrays ]]-
	//
	// Team Tab Data
	ArrayList<FixtureObject> arrayFixtures_tab_team = new ArrayList<FixtureObject>();
	ArrayList<FixtureObject> arrayResults_tab_team = new ArrayList<FixtureObject>();
	//
	// Fixtures Tab Data
	ArrayList<FixtureObject> arrayFixtures_tab_fixtures = new ArrayList<FixtureObject>();
	ArrayList<FixtureObject> arrayResults_tab_fixtures = new ArrayList<FixtureObject>();
	//
	// Table Tab Data
	ArrayList<LeagueTableObject> arrayLeagueTable_tab_tab = new ArrayList<LeagueTableObject>();
	//
	// Players Tab Data
	ArrayList<TeamPlayerObject> arrayPlayers_tab_players = new ArrayList<TeamPlayerObject>();

	
	// -[[ Team Tab View data ]]-
	private TeamObject tabTeam_myTeamData;
	/**
	 * My-team fields are the only table persisted by loadMyTeamData and saveMyTeamData;
	 * selectedTeamDictionary has the same keys but lives only in memory.
	 */
	private Hashtable<String, String> myTeamDictionary;
	private Hashtable<String, String> selectedTeamDictionary;

	
	// -[[ Views Dimensions ]]-
	public Hashtable<String, Integer> arrayDimensions = new Hashtable<String, Integer>();
	
	
	/**
	 * Seeding before loadMyTeamData matters: the seeds make get return "" rather than null for
	 * known keys, and the loaded preference values then replace them.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// [[--------------- Views ---------------]]
		selectedViewsGuids = new Hashtable<String, String>();
		// Hashtable rejects null values, so "" marks "nothing selected"; a tapped record whose
		// guid differs from it triggers a load.
		setSelectedViewGuid("countryGuid", "");
		setSelectedViewGuid("regionGuid", "");
		setSelectedViewGuid("leagueGuid", "");
		setSelectedViewGuid("divisionGuid", "");
		setSelectedViewGuid("fixturesGuid", "");
		setSelectedViewGuid("centreGuid", "");
		
		setSelectedViewGuid("tabTeam_divisionGuid", "");
		setSelectedViewGuid("tabTeam_teamGuid", "");
		setSelectedViewGuid("tabFixtures_teamGuid", "");
		setSelectedViewGuid("tabFixtures_divisionGuid", "");
		setSelectedViewGuid("tabTable_divisionGuid", "");
		setSelectedViewGuid("tabPlayers_teamGuid", "");
		
		
		// My Team Data
		myTeamDictionary = new Hashtable<String, String>();
		setMyTeamDataValue("teamGuid", "");
		setMyTeamDataValue("teamName", "");
		setMyTeamDataValue("centreGuid", "");
		setMyTeamDataValue("divisionGuid", "");
		setMyTeamDataValue("leagueName", "");
		setMyTeamDataValue("leaguePhotoUrl", "");
		setMyTeamDataValue("breakingNews", "");
		setMyTeamDataValue("costPerGame", "");
		setMyTeamDataValue("gameLength", "");
		setMyTeamDataValue("spacesAvailable", "");
		setMyTeamDataValue("threeGSurface", "");
		setMyTeamDataValue("freeEntry", "");
		setMyTeamDataValue("freeKit", "");
		setMyTeamDataValue("newleague", "");
		
		// Selected Team Data
		selectedTeamDictionary = new Hashtable<String, String>();
		setSelectedTeamDataValue("teamGuid", "");
		setSelectedTeamDataValue("teamName", "");
		setSelectedTeamDataValue("centreGuid", "");
		setSelectedTeamDataValue("divisionGuid", "");
		setSelectedTeamDataValue("leagueName", "");
		setSelectedTeamDataValue("leaguePhotoUrl", "");
		setSelectedTeamDataValue("breakingNews", "");
		setSelectedTeamDataValue("costPerGame", "");
		setSelectedTeamDataValue("gameLength", "");
		setSelectedTeamDataValue("spacesAvailable", "");
		setSelectedTeamDataValue("threeGSurface", "");
		setSelectedTeamDataValue("freeEntry", "");
		setSelectedTeamDataValue("freeKit", "");
		setSelectedTeamDataValue("newleague", "");
		
		
		// Player Gallery Dimensions
		arrayDimensions.put("playerGalleryHeight", -1);
		arrayDimensions.put("playerGalleryWidth", -1);
		
		
		// Load usser preffs
		loadMyTeamData();
	}
	
	
	/**
	 * Returns null for a key never set; the keys seeded in onCreate return "" until set.
	 */
	public String getSelectedViewGuid(String guidKey)
	{
		return selectedViewsGuids.get(guidKey);
	}
	
	
	/**
	 * Hashtable.put throws NullPointerException on a null key or value, so callers must pass
	 * non-null guids; the same holds for the two team tables below.
	 */
	public void setSelectedViewGuid(String guidKey, String validGuid)
	{
		selectedViewsGuids.put(guidKey, validGuid);
	}
	
	
	public String getMyTeamDataValue(String teamDataValueKey)
	{
		return myTeamDictionary.get(teamDataValueKey);
	}
	
	
	/**
	 * Changes stay in memory until saveMyTeamData writes them.
	 */
	public void setMyTeamDataValue(String teamDataValueKey, String value)
	{
		myTeamDictionary.put(teamDataValueKey, value);
	}
	
	
	public String getSelectedTeamDataValue(String teamDataValueKey)
	{
		return selectedTeamDictionary.get(teamDataValueKey);
	}
	
	
	/**
	 * Values here are never written to preferences, so they reset to "" on each process start.
	 */
	public void setSelectedTeamDataValue(String teamDataValueKey, String value)
	{
		selectedTeamDictionary.put(teamDataValueKey, value);
	}
	

    // -[[ USER PREFFS ]]-
    public void loadMyTeamData()
    {
        // Missing keys fall back to "" and -1, the same defaults onCreate seeds.
        SharedPreferences appPrefs = getSharedPreferences("MyTeamPreffs", Context.MODE_PRIVATE);

        setMyTeamDataValue("teamGuid", appPrefs.getString("teamGuid", ""));
        setMyTeamDataValue("teamName", appPrefs.getString("teamName", ""));
        setMyTeamDataValue("centreGuid", appPrefs.getString("centreGuid", ""));
        setMyTeamDataValue("divisionGuid", appPrefs.getString("divisionGuid", ""));
        setMyTeamDataValue("leagueName", appPrefs.getString("leagueName", ""));
        setMyTeamDataValue("leaguePhotoUrl", appPrefs.getString("leaguePhotoUrl", ""));
        setMyTeamDataValue("breakingNews", appPrefs.getString("breakingNews", ""));
        setMyTeamDataValue("costPerGame", appPrefs.getString("costPerGame", ""));
        setMyTeamDataValue("gameLength", appPrefs.getString("gameLength", ""));
        setMyTeamDataValue("spacesAvailable", appPrefs.getString("spacesAvailable", ""));
        setMyTeamDataValue("threeGSurface", appPrefs.getString("threeGSurface", ""));
        setMyTeamDataValue("freeKit", appPrefs.getString("freeKit", ""));
        setMyTeamDataValue("freeEntry", appPrefs.getString("freeEntry", ""));
        setMyTeamDataValue("newleague", appPrefs.getString("newleague", ""));

        arrayDimensions.put("playerGalleryHeight", appPrefs.getInt("playerGalleryHeight", -1));
        arrayDimensions.put("playerGalleryWidth", appPrefs.getInt("playerGalleryWidth", -1));
    }


    /**
     * Writes the fourteen my-team fields and both gallery dimensions under the keys loadMyTeamData
     * reads, so a load after a save restores them.
     */
    public void saveMyTeamData()
    {
        SharedPreferences appPrefs = getSharedPreferences("MyTeamPreffs", Context.MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = appPrefs.edit();

        prefsEditor.putString("teamGuid", getMyTeamDataValue("teamGuid"));
        prefsEditor.putString("teamName", getMyTeamDataValue("teamName"));
        prefsEditor.putString("centreGuid", getMyTeamDataValue("centreGuid"));
        prefsEditor.putString("divisionGuid", getMyTeamDataValue("divisionGuid"));
        prefsEditor.putString("leaguePhotoUrl", getMyTeamDataValue("leaguePhotoUrl"));
        prefsEditor.putString("leagueName", getMyTeamDataValue("leagueName"));
        prefsEditor.putString("breakingNews", getMyTeamDataValue("breakingNews"));
        prefsEditor.putString("costPerGame", getMyTeamDataValue("costPerGame"));
        prefsEditor.putString("gameLength", getMyTeamDataValue("gameLength"));
        prefsEditor.putString("spacesAvailable", getMyTeamDataValue("spacesAvailable"));
        prefsEditor.putString("threeGSurface", getMyTeamDataValue("threeGSurface"));
        prefsEditor.putString("freeKit", getMyTeamDataValue("freeKit"));
        prefsEditor.putString("freeEntry", getMyTeamDataValue("freeEntry"));
        prefsEditor.putString("newleague", getMyTeamDataValue("newleague"));

        // arrayDimensions.get returns an Integer that is unboxed here; both keys are put by
        // onCreate and loadMyTeamData.
        prefsEditor.putInt("playerGalleryHeight", arrayDimensions.get("playerGalleryHeight"));
        prefsEditor.putInt("playerGalleryWidth", arrayDimensions.get("playerGalleryWidth"));

        // commit writes to storage synchronously before returning, so the data is saved when this
        // method ends.
        prefsEditor.commit();
    }    
    
    
	// -[[------------ Push Views to the Top ----------------]]
    
	public void pushVenueView(Context context)
	{
		// Starting an activity from a context that is not an activity, without
		// FLAG_ACTIVITY_NEW_TASK, throws, so callers pass their activity.
		Intent i = new Intent(context, VenueView.class);
		context.startActivity(i);
	}
	
	
	// -[[-------- Internet Connectivity Checks -----------]]
	public boolean isConnectionAvailable()
	{
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Starts at true and clears it on any failing check, so the result is true only when a
		// manager exists, there is an active network, and that network reports both connected and
		// available.
		boolean ret=true;
		if(conMgr == null)
		{
			ret = false;
		}
		else
		{
		    NetworkInfo i = conMgr.getActiveNetworkInfo();
		    
		    if(i == null)
		    {
		        ret = false;
		    }
		    else
		    {
		        if(!i.isConnected())
		        {
		            ret = false;
		        }
		        
		        if(!i.isAvailable())
		        {
		            ret = false;
		        }
		    }
		}

		return ret;
	}

	
	// -[[------------------ Setters and Getters --------------------]]
	
	public TeamObject getTabTeam_myTeamData()
	{
		return tabTeam_myTeamData;
	}
	
	
	public void setTabTeam_myTeamData(TeamObject tabTeam_myTeamData)
	{
		this.tabTeam_myTeamData = tabTeam_myTeamData;
	}
	
	
	/**
	 * Returns true when the GPS or the network provider is enabled, and in that case registers
	 * this object for updates from each enabled provider and stores its last known fix in
	 * currentLocation.
	 */
	public boolean isGpsAvailable()
	{
		boolean ret = false;
	
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	
		// exceptions will be thrown if provider is not permitted.
		try
		{
			// isProviderEnabled can throw when the app lacks permission for a provider; the empty
			// catch leaves the flag unchanged.
			gps_enabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch(Exception ex)
		{
		}
	
		try
		{
			network_enabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch(Exception ex)
		{
		}
	
		if(!gps_enabled && !network_enabled)
		{
			ret = false; // no providers enabled
		}
		else
		{
			ret = true; // some providers are enabled
			
			if(gps_enabled)
			{
				// A minimum time and distance of 0 ask for updates as often as the provider
				// delivers them; onLocationChanged stops them after the first.
				mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

				Location location = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				setCurrentLocation(location);
			}
			
			
			if(network_enabled)
			{
				mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

				// When both providers are enabled the network fix is stored after the GPS one and
				// replaces it; getLastKnownLocation returns null when the provider has no fix, and
				// that null is stored too.
				Location location = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				setCurrentLocation(location);
			}
		}
	
		return ret;
	}
	
	
	public Location getCurrentLocation()
	{
		return currentLocation;
	}


	public void setCurrentLocation(Location currentLocation)
	{
		this.currentLocation = currentLocation;
	}

	
	// -[[ GET CURRENT LOCATION When we got it, kill it ]]-
	@Override
	public void onLocationChanged(Location location)
	{
		// The same listener is registered for both providers, so removeUpdates stops both after
		// the first fix from either; mlocManager stays null until isGpsAvailable runs again.
		setCurrentLocation(location);
		mlocManager.removeUpdates(this);
		mlocManager = null;
	}


	@Override
	public void onProviderDisabled(String provider)
	{
		// A provider being disabled or enabled also stops all updates, ending the wait for a fix.
		mlocManager.removeUpdates(this);
		mlocManager = null;
	}
	

	@Override
	public void onProviderEnabled(String provider)
	{
		mlocManager.removeUpdates(this);
		mlocManager = null;
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		// Statuses other than AVAILABLE, such as out of service or temporarily unavailable, stop
		// updates the same way.
		if(status != LocationProvider.AVAILABLE)
		{
			mlocManager.removeUpdates(this);
			mlocManager = null;
		}
	}
	
	
	/**
	 * Scales a size given at the default 160 dpi to the screen's density in integer arithmetic,
	 * truncating: size 10 at 240 dpi gives 10*240/160 = 15, and at 320 dpi gives 20.
	 */
	public static int getDPI(int size, DisplayMetrics metrics)
	{
		return (size * metrics.densityDpi)/DisplayMetrics.DENSITY_DEFAULT;
	}
}

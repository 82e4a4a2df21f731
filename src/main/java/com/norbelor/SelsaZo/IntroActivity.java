/*
 * Home menu of the app. It shows a splash that fades to the menu after 1.5 seconds, a horizontally
 * scrolling strip of news headlines, and buttons that open team, league, info, feedback and web
 * screens. When a connection is available, a background task fetches the news. When that task
 * completes, it builds one card per item and starts a self-reposting animator that shifts the
 * strip left one pixel at a time; onStop and onStart pause and resume it. Clicks on news cards and
 * on menu buttons share one handler, which tells them apart by the view's Integer tag. Most menu
 * actions check the connection first and show an alert instead of a screen when there is none.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.NewsItem;

import java.util.ArrayList;

public class IntroActivity extends Activity implements View.OnClickListener
{
	/**
	 * Held so that the splash runnable can pass the activity as the Context when it loads its
	 * animations.
	 */
	Context context;

	ViewFlipper mainFlipper;
	Button btnMyTeam, btnSearch, btnInfo, btnNationals, btnRefJobs, btnYoutube, btnFacebook, btnTwitter, btnFeedback, btnEnterTeam;
	
	LinearLayout layoutNews;
	HorizontalScrollView containerNewsLayouts;
	
	/**
	 * Filled by the news loader on a worker thread; card tags are indexes into this list, so the
	 * list and the built cards must stay in step.
	 */
	ArrayList<NewsItem> rssNewsArray = new ArrayList<NewsItem>();
	int currentNewsIndex = -1;
	
	/**
	 * Left margin of the news strip in pixels. It starts at 0, goes negative as the strip moves
	 * left, and is reset to a positive value when the strip wraps.
	 */
	int currentMarginReached = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_intro);

		context = this;
		
		mainFlipper = (ViewFlipper)findViewById(R.id.mainFlipper);
		// The splash is flipped to the next child only once, 1500 ms after creation.
		mainFlipper.postDelayed(splahAnimator, 1500);
		
		btnMyTeam = (Button)findViewById(R.id.btnMyTeam);
		btnMyTeam.setOnClickListener(this);
		
		btnSearch = (Button)findViewById(R.id.btnLeagues);
		btnSearch.setOnClickListener(this);
		
		btnInfo = (Button)findViewById(R.id.btnAbout);
		btnInfo.setOnClickListener(this);
		
		btnNationals = (Button)findViewById(R.id.btnNationals);
		btnNationals.setOnClickListener(this);
		
		btnRefJobs = (Button)findViewById(R.id.btnRefJobs);
		btnRefJobs.setOnClickListener(this);
		
		btnYoutube = (Button)findViewById(R.id.btnYoutube);
		btnYoutube.setOnClickListener(this);
		
		btnFacebook = (Button)findViewById(R.id.btnFacebook);
		btnFacebook.setOnClickListener(this);
		
		btnTwitter = (Button)findViewById(R.id.btnTwitter);
		btnTwitter.setOnClickListener(this);
		
		btnFeedback = (Button)findViewById(R.id.btnFeedback);
		btnFeedback.setOnClickListener(this);
		
		btnEnterTeam = (Button)findViewById(R.id.btnEnterTeam);
		btnEnterTeam.setOnClickListener(this);
		
		AppDelegate appDelegateInstance = (AppDelegate) getApplication();
		// News is fetched only when a connection is available; otherwise no cards are built and
		// the strip never starts moving.
		if (appDelegateInstance.isConnectionAvailable())
		{
			RssNewsLoader loader = new RssNewsLoader();
			loader.execute();
		}
		
		layoutNews = (LinearLayout)findViewById(R.id.layoutNews);
		// These views are looked up after the loader starts, but the loader's onPostExecute runs
		// later on this same UI thread, so both fields are set before setupNewsLayout reads them.
		containerNewsLayouts = (HorizontalScrollView)findViewById(R.id.containerNewsLayouts);
	}
	
	Runnable splahAnimator = new Runnable ()
	{
		// Sets the fade-in and fade-out animations and shows the flipper's next child, so the menu
		// replaces the splash.
		public void run()
		{
			mainFlipper.setInAnimation(context, R.anim.fade_in);
			mainFlipper.setOutAnimation(context, R.anim.fade_out);
			mainFlipper.showNext();						
		}
	};
	
	/**
	 * Moves the strip 1 px per tick and reposts itself every 3 ms, while the menu is in sight:
	 * onStop removes it and onStart posts it again.
	 */
	private Runnable newsAnimator = new Runnable() {
		
		public void run()
		{
			int minimumMargin = 0;
			
			// A fresh parameter object on each tick sets only the left margin; the strip keeps its
			// wrap-content size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																					RelativeLayout.LayoutParams.WRAP_CONTENT, 
																					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			currentMarginReached -= 1;

			// once the news strip has scrolled fully out, restart it from the right
			if (Math.abs(currentMarginReached) == containerNewsLayouts.getMeasuredWidth())
			{
				// Example: with a container 600 px wide, the margin runs 0, -1 and on down to
				// -600. At -600 it is reset to the measured width of imageView2, say 300, and then
				// counts down from 300 to -600 again. The test needs an exact match, which the
				// one-pixel step reaches.
				ImageView dummyView = (ImageView)findViewById(R.id.imageView2);
				currentMarginReached = dummyView.getMeasuredWidth();
			}
			
			params.setMargins(currentMarginReached, minimumMargin, 0, 0);
			containerNewsLayouts.setLayoutParams(params);
			
			// With 3 ms between posts the strip moves at most about 333 px per second; the real
			// pace depends on how quickly the UI thread runs each pass.
			containerNewsLayouts.postDelayed(newsAnimator, 3);
		}
		
	};
	
	@Override
	public void onStart()
	{
		super.onStart();
		// once the news cards are built, the strip scrolls on from where it stopped
		if (layoutNews.getChildCount() > 0)
		{
			// Removing any pending tick first keeps a single chain running; posting without it
			// could start a second chain and double the speed.
			containerNewsLayouts.removeCallbacks(newsAnimator);
			containerNewsLayouts.post(newsAnimator);
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Stops the chain while the screen is hidden; onStart restarts it from the margin it had
		// reached.
		containerNewsLayouts.removeCallbacks(newsAnimator);
	}
	
	@Override
	public void onClick(View v)
	{
		AppDelegate appDelegateInstance = ((AppDelegate) getApplication());
		
		// Only views tagged with an Integer, as setupNewsLayout tags the news buttons, are treated
		// as news cards; any other click falls through to the identity checks below.
		if (v.getTag() instanceof Integer)
		{
			// The tag is turned into text and parsed back, which gives the same index that
			// setupNewsLayout stored.
			int newsIndex =  Integer.parseInt(v.getTag().toString());
			NewsItem news = rssNewsArray.get(newsIndex);
			
			Bundle b = new Bundle();
			b.putString("title", news.getTitle());
			b.putString("description", news.getDescription());
			
			Intent in = new Intent(IntroActivity.this, NewsDetailView.class);
			in.putExtras(b);
			startActivity(in);
		}
		else
		{
			if (v == btnMyTeam)
			{
				// An empty team id in the my-team store means no favourite team has been saved, so
				// only a message is shown.
				if (appDelegateInstance.getMyTeamDataValue("teamGuid").equals(""))
				{
					new AlertDialog.Builder(IntroActivity.this).setMessage(R.string.layout_intro_msgNoFavoriteTeam).setNeutralButton("Ok", null).show();
				}
				else							
				{
					// If a favourite team is saved but there is no connection, the no-internet
					// alert is shown and the team screen is not opened.
					if (appDelegateInstance.isConnectionAvailable() == false)
					{
						AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
						ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
					}
					else
					{
						// Copies all fourteen my-team values, key by key, into the selected-team
						// store, so the selected-team values match the saved favourite team when
						// the team profile screen opens.
						appDelegateInstance.setSelectedTeamDataValue("teamGuid", appDelegateInstance.getMyTeamDataValue("teamGuid"));
						appDelegateInstance.setSelectedTeamDataValue("teamName", appDelegateInstance.getMyTeamDataValue("teamName"));
						appDelegateInstance.setSelectedTeamDataValue("centreGuid", appDelegateInstance.getMyTeamDataValue("centreGuid"));
						appDelegateInstance.setSelectedTeamDataValue("divisionGuid", appDelegateInstance.getMyTeamDataValue("divisionGuid"));
						appDelegateInstance.setSelectedTeamDataValue("leagueName", appDelegateInstance.getMyTeamDataValue("leagueName"));
						appDelegateInstance.setSelectedTeamDataValue("leaguePhotoUrl", appDelegateInstance.getMyTeamDataValue("leaguePhotoUrl"));
						appDelegateInstance.setSelectedTeamDataValue("breakingNews", appDelegateInstance.getMyTeamDataValue("breakingNews"));
						appDelegateInstance.setSelectedTeamDataValue("costPerGame", appDelegateInstance.getMyTeamDataValue("costPerGame"));
						appDelegateInstance.setSelectedTeamDataValue("gameLength", appDelegateInstance.getMyTeamDataValue("gameLength"));
						appDelegateInstance.setSelectedTeamDataValue("spacesAvailable", appDelegateInstance.getMyTeamDataValue("spacesAvailable"));
						appDelegateInstance.setSelectedTeamDataValue("threeGSurface", appDelegateInstance.getMyTeamDataValue("threeGSurface"));
						appDelegateInstance.setSelectedTeamDataValue("freeEntry", appDelegateInstance.getMyTeamDataValue("freeEntry"));
						appDelegateInstance.setSelectedTeamDataValue("freeKit", appDelegateInstance.getMyTeamDataValue("freeKit"));
						appDelegateInstance.setSelectedTeamDataValue("newleague", appDelegateInstance.getMyTeamDataValue("newleague"));
						
						Intent in = new Intent(IntroActivity.this, TeamProfileTabView.class);
						startActivity(in);
					}
				}
			}
			else if (v == btnSearch)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					// The country list is cached on the application object. The first tap loads it
					// behind a progress dialog, and the task opens the countries screen when it is
					// done; later taps open that screen at once. If the load returns an empty
					// list, every tap loads again.
					if (appDelegateInstance.arrayCountries.size() == 0)
					{
						LoadingDataAsync loader = new LoadingDataAsync();
						loader.execute();
					}
					else
					{
						Intent in = new Intent(IntroActivity.this, CountriesView.class);
						startActivity(in);
					}
				}
			}
			else if (v == btnInfo)
			{
				Intent in = new Intent(IntroActivity.this, InfoView.class);
				startActivity(in);
			}
			else if (v == btnNationals)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					// Each web button passes the address under "link" and the window title under
					// "titleWindow" to the web view screen; the branches below differ only in
					// these two values and in the button they match.
					Bundle b = new Bundle();
					b.putString("link", "http://www.national-tournament.example/");
					b.putString("titleWindow", "Nationals");
					
					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}
			}
			else if (v == btnRefJobs)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("link", "http://www.referee-jobs.example");
					b.putString("titleWindow", "Ref jobs");

					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}
			}
			else if (v == btnYoutube)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("link", "http://www.youtube.com/user/SportsClubExample/feeds");
					b.putString("titleWindow", "You Tube");

					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}
			}
			else if (v == btnFacebook)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("link", "http://www.facebook.com/sportsclubexample");
					b.putString("titleWindow", "Facebook");

					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}
			}
			else if (v == btnTwitter)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("link", "http://www.twitter.com/#!/sportsclubexample");
					b.putString("titleWindow", "Twitter");

					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}
			}
			else if (v == btnFeedback)
			{
				sendEmail();
			}
			else if (v == btnEnterTeam)
			{
				if (appDelegateInstance.isConnectionAvailable() == false)
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(IntroActivity.this);
					ad.setTitle(R.string.noInternet_title).setMessage(R.string.noInternet_message).setNeutralButton("Ok", null).show();
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("link", "http://www.sports-club.example/Register/Team.aspx");
					b.putString("titleWindow", "Enter Team Now");
					
					Intent in = new Intent(IntroActivity.this, WebsiteView.class);
					in.putExtras(b);
					startActivity(in);
				}	
			}
		}
	}
	
	/**
	 * Opens a chooser for an email with a fixed recipient and subject; if no app can handle it, an
	 * alert with an Ok button is shown instead.
	 */
	public void sendEmail()
	{
		try 
		{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

	        String[] recipients = new String[]{"info@sports-club.example"};
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "E-mail");
	        emailIntent.setType("message/rfc822");
	        startActivity(Intent.createChooser(emailIntent, "Select email client:"));
		} 
		catch (android.content.ActivityNotFoundException ex) 
		{
	        new AlertDialog.Builder(IntroActivity.this).setMessage("There are no email clients installed.").
												    setNegativeButton("Ok", null).
												    show();
		}		
	}

	private class LoadingDataAsync extends AsyncTask <Integer, Integer, String>
	{
		/**
		 * The dialog is created with the activity as its owner when the task object is built;
		 * because it cannot be cancelled, it blocks the menu until the load ends.
		 */
		private final ProgressDialog dialog = new ProgressDialog(IntroActivity.this);
		 
		@Override
		protected void onPreExecute()
        {
            this.dialog.setMessage("Loading...");
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
		
		@SuppressWarnings("static-access")
		@Override
		protected String doInBackground(Integer... arg0)
		{
			AppDelegate appDelegateInstance = ((AppDelegate) getApplication());
			// Runs on a worker thread and writes the application-wide country list that the
			// btnSearch branch checks.
			appDelegateInstance.arrayCountries = CoreDB.getCountries();
			
			return "";
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			if (this.dialog != null && this.dialog.isShowing()) 
	    	{
	    		this.dialog.dismiss();
			}
			
			// The dialog is already dismissed by this point; the countries screen opens only when
			// the task was not cancelled.
			if (isCancelled() == false)
			{
				Intent in = new Intent(IntroActivity.this, CountriesView.class);
				startActivity(in);
			}
		}
	}
	
	private class RssNewsLoader extends AsyncTask <Integer, Integer, String>
	{
		/**
		 * Fetches the news without any dialog, so the menu stays usable while the news loads.
		 */
		@Override
		protected void onPreExecute()
        {
			
        }
		
		@SuppressWarnings("static-access")
		@Override
		protected String doInBackground(Integer... arg0)
		{
			// Replaces the news list on a worker thread; cards are built from it only afterwards,
			// in onPostExecute on the UI thread.
			rssNewsArray = CoreDB.getRSSNews();
			
			currentNewsIndex = 0;
			
			return "";
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			setupNewsLayout();
		}
	}
	
	/**
	 * Builds one card per news item in list order, so the tag i on card i indexes rssNewsArray in
	 * onClick; then it starts the strip animation, even when the list is empty.
	 */
	private void setupNewsLayout()
	{
		for (int i = 0; i < rssNewsArray.size(); i++)
		{
			NewsItem news = rssNewsArray.get(i);
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The card is inflated with no parent and is attached by the addView call below.
			View view = inflater.inflate(R.layout.card_news_item, null);
			
			TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
			txtTitle.setText(news.getTitle());
			
			Button btnNews = (Button)view.findViewById(R.id.btnNews);
			btnNews.setTag(i);
			btnNews.setOnClickListener(this);
			
			layoutNews.addView(view);
		}
		
		// This first post starts the scrolling; on later returns to the screen, onStart restarts
		// it because the strip then has children.
		containerNewsLayouts.post(newsAnimator);
	}
}

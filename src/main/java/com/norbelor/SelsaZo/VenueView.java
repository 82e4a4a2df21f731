/*
 * Shows the selected team's name and league photo, offers one button to a venue map and one to a
 * team sign-up web page, and lists the centres for that team. On creation it starts a background
 * task that refills the centre list kept on the application object, using the team's centre key. A
 * progress dialog that the user cannot close is shown while the task runs. The list is bound only
 * after the task finishes, because setupLayout reads the list that the task replaces.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.customadapters.VenueListAdapter;
import com.norbelor.CustomObjects.ImageLoader;

public class VenueView extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	ListView tblData;
	Button btnVenue, btnEnterTeam;
	public ImageLoader imageLoader;
	LoadingDataTask loader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venue);

		// Load the application delegate Object
		AppDelegate appDelegate = (AppDelegate) getApplication();

		if (appDelegate.getCurrentLocation() == null && !appDelegate.isGpsAvailable())
		{
		}

		TextView teamNameLabel = (TextView) findViewById(R.id.txtTeamName);
		teamNameLabel.setText(appDelegate.getSelectedTeamDataValue("teamName"));

		btnVenue = (Button) findViewById(R.id.btnVenue);
		btnVenue.setOnClickListener(this);

		btnEnterTeam = (Button) findViewById(R.id.btnEnterTeam);
		btnEnterTeam.setOnClickListener(this);

		tblData = (ListView) findViewById(R.id.tblData);
		tblData.setOnItemClickListener(this);

		imageLoader = new ImageLoader(getApplicationContext(), R.drawable.placeholder);
		ImageView imgVenue = (ImageView) findViewById(R.id.imgVenue);
		imageLoader.DisplayImage(appDelegate.getSelectedTeamDataValue("leaguePhotoUrl"), imgVenue);

		loader = new LoadingDataTask();
		loader.execute();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A load still running when the screen goes (turned or closed) no longer reaches it, and
		// its dialog goes with the screen.
		loader.cancel(false);
		loader.dialog.dismiss();
	}

	void setupLayout()
	{
		AppDelegate appDelegate = (AppDelegate) getApplication();

		// Built over the centre list that the background task just stored on the application
		// object.
		VenueListAdapter listAdap =
				new VenueListAdapter(this, R.layout.cell_venue, R.id.lblDetail, appDelegate.arrayCentres);

		tblData.setAdapter(listAdap);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Every row opens the same map screen; neither the position nor the id is passed on.
		Intent intent = new Intent(this, VenueMapViewActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		// Both buttons share this listener, so comparing the view against the stored fields picks
		// the action.
		if (v == btnVenue)
		{
			Intent intent = new Intent(this, VenueMapViewActivity.class);
			startActivity(intent);
		}
		else if (v == btnEnterTeam)
		{
			// Passes the page address and window title to the web screen under these keys.
			Bundle bundle = new Bundle();
			bundle.putString("link", "http://www.teamsignup.example/Register/Team.aspx");
			bundle.putString("titleWindow", "Enter Team Now");

			Intent intent = new Intent(this, WebsiteView.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private class LoadingDataTask extends AsyncTask<Integer, Integer, String>
	{
		/**
		 * Created with this activity as its context, which ties it to the screen; onDestroy
		 * reaches it through this field.
		 */
		private final ProgressDialog dialog = new ProgressDialog(VenueView.this);

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			// The back key cannot close it, so only onPostExecute or onDestroy dismiss it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... args)
		{
			AppDelegate appDelegate = (AppDelegate) getApplication();

			appDelegate.arrayCentres.clear();
			// Runs off the main thread and replaces the application's list, so the list view is
			// bound later, in onPostExecute.
			appDelegate.arrayCentres = CoreDB.getCentres(appDelegate.getSelectedTeamDataValue("centreGuid"));

			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			// onPostExecute runs on the main thread, so it can attach the adapter to the list
			// view.
			setupLayout();

			if (isCancelled())
				return;
		}
	}
}

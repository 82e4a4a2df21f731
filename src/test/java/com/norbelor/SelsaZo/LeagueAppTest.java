package com.norbelor.SelsaZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsazo.stubs.LeagueService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens under Robolectric against the league service replacement, which it
 * starts once for the whole run. Background tasks wait until runTasks runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LeagueAppTest
{
	static
	{
		// on a free port, set before CoreDB first reads its setting
		if (System.getProperty("league.running") == null)
		{
			try
			{
				int port = LeagueService.start(0).getAddress().getPort();
				System.setProperty("league.baseUrl", "https://localhost:" + port + "/_Webservice/data.aspx");
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
			System.setProperty("league.running", "yes");
		}
	}

	protected final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void pauseBackgroundTasks()
	{
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	protected AppDelegate app()
	{
		return (AppDelegate) RuntimeEnvironment.getApplication();
	}

	/** Runs the background tasks and what they hand to the main thread, until none is left. */
	protected void runTasks()
	{
		do
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		while (executor.runAll() > 0);
	}

	/** The intent started last (they are taken newest first), or null when none was. */
	protected static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent started last, checked to start the given screen. */
	protected static Intent started(Class<? extends Activity> screen)
	{
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen that was started last, run as the system would. */
	protected <T extends Activity> T open(Class<T> screen)
	{
		T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
		runTasks();
		return activity;
	}

	protected void tapRow(Activity screen, int row)
	{
		ListView list = (ListView) screen.findViewById(R.id.tblData);
		shadowOf(list).performItemClick(row);
		runTasks();
	}

	protected static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id)
	{
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The view of a list's row, as the list's adapter builds it. */
	protected static View row(Activity screen, int position)
	{
		ListView list = (ListView) screen.findViewById(R.id.tblData);
		return list.getAdapter().getView(position, null, list);
	}

	protected ListView list(Activity screen)
	{
		return (ListView) screen.findViewById(R.id.tblData);
	}

	protected IntroActivity startApp()
	{
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		runTasks();
		return intro;
	}

	/** From the menu to a league's table, as a user taps through: the countries, regions, leagues and table screens. */
	protected Activity[] browse(int country, int region, int league)
	{
		startApp().findViewById(R.id.btnLeagues).performClick();
		runTasks();
		CountriesView countries = open(CountriesView.class);
		tapRow(countries, country);
		RegionsView regions = open(RegionsView.class);
		tapRow(regions, region);
		LeaguesView leagues = open(LeaguesView.class);
		tapRow(leagues, league);
		return new Activity[] {countries, regions, leagues, open(LeagueTableView.class)};
	}

	protected LeagueTableView browseToTable(int country, int region, int league)
	{
		return (LeagueTableView) browse(country, region, league)[3];
	}

	/** Picks a row of a league table, which opens that team's profile. */
	protected TeamProfileTabView openTeam(LeagueTableView table, int row)
	{
		tapRow(table, row);
		return open(TeamProfileTabView.class);
	}

	protected <T extends Activity> T startTab(Class<T> tab)
	{
		T activity = Robolectric.buildActivity(tab).setup().get();
		runTasks();
		return activity;
	}

	protected AlertDialog latestDialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The "Enter team" button of the place-available dialog opens the sign-up page. */
	protected void assertEnterTeamOpensSignUp()
	{
		AlertDialog dialog = latestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.layoutEnterTeam_placeAvailable), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		runTasks();
		WebsiteView web = open(WebsiteView.class);
		assertEquals("http://www.teamsignup.example/Register/Team.aspx", web.getIntent().getStringExtra("link"));
	}
}

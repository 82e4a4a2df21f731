/*
 * Checks the team profile that opens when a table row is tapped: its four tabs; the team tab's
 * results, fixtures, photo pager and dots; swipes on HorizontalPager; ImageLoader's fallback; the
 * fixtures and results segments; the table and players tabs; My Team surviving a restart; and
 * three card adapters built straight from CoreDB. Each tab is started alone with startTab after
 * openTeam, so it reads the selected team from the application rather than from an intent.
 * openTeam must therefore run first.
 */
package com.norbelor.SelsaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.norbelor.CustomObjects.HorizontalPager;
import com.norbelor.CustomObjects.ImageLoader;
import com.selsazo.mobileapp.BLL.CoreDB;
import com.selsazo.mobileapp.BLL.TeamObject;
import com.selsazo.mobileapp.customadapters.TeamInfoCardListAdapter;
import com.selsazo.mobileapp.customadapters.TeamPlayersListAdapter;
import com.selsazo.mobileapp.customadapters.VenueCardListAdapter;

import java.util.ArrayList;

import org.junit.Test;

public class TeamProfileTest extends LeagueAppTest
{
	@Test
	public void profileBuildsFourTabsEachWithItsScreenIconAndLabel()
	{
		TeamProfileTabView profile = openTeam(browseToTable(0, 0, 0), 0);
		TabHost host = (TabHost) profile.findViewById(android.R.id.tabhost);
		// The four arrays run in parallel: index i holds one tab's tag, screen class, icon and
		// label.
		String[] tags = {"my-team", "fixtures-results", "table", "players"};
		Class<?>[] screens = {TabMyTeamView.class, TabFixturesResults.class, TabTableView.class, TabPlayersView.class};
		int[] icons = {R.drawable.tab_team, R.drawable.tab_fixtures, R.drawable.tab_table, R.drawable.tab_players};
		String[] labels = {"Team", "Fixtures", "Table", "Players"};
		for (int i = 0; i < tags.length; i++)
		{
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tags[i]);
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
			View indicator = shadowOf(spec).getIndicatorAsView();
			assertEquals(labels[i], text(indicator, R.id.txtTabTitle));
			assertEquals(icons[i], shadowOf(((ImageView) indicator.findViewById(R.id.iconItem)).getDrawable()).getCreatedFromResId());
		}
		// Creating the profile registers it on the application as teamTabView.
		assertSame(profile, app().teamTabView);
	}

	@Test
	public void teamTabShowsTheLastThreeResultsTheNextFixturesAndThePhotoAndDescriptionPages()
	{
		openTeam(browseToTable(0, 0, 0), 0);
		TabMyTeamView team = startTab(TabMyTeamView.class);
		assertEquals("Red Lions", text(team, R.id.txtTeamName));

		// a header, three of the four results, a header, three fixtures
		ListAdapter sections = list(team).getAdapter();
		assertEquals(8, sections.getCount());
		// The headers sit at rows 0 and 4, so results fill rows 1 to 3 and fixtures fill rows 5 to
		// 7.
		assertEquals("PREVIOUS RESULTS", text(row(team, 0), R.id.lblItem));
		assertEquals("BLUE ROVERS", text(row(team, 1), R.id.txtTeam1Name));
		assertEquals("5", text(row(team, 3), R.id.txtTeam2Goals));
		assertEquals("NEXT FIXTURES", text(row(team, 4), R.id.lblItem));
		assertEquals("POINTS MATCH A", text(row(team, 5), R.id.txtTeam2Name));

		HorizontalPager pager = (HorizontalPager) team.findViewById(R.id.horizontal_pager);
		assertEquals(2, pager.getChildCount());
		// The photo page exists and its image has replaced the placeholder, which means the
		// loader's task ran during runTasks.
		assertNotEquals(R.drawable.placeholder, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The description text is nested two groups deep inside the second pager page.
		TextView description = (TextView) ((ViewGroup) ((ViewGroup) pager.getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertEquals("Red Lions have played Monday nights in Manchester since 2019.", description.getText().toString());
		// There is one dot per page, and the first is active because the pager starts on page 0.
		assertDots(team, R.drawable.bullet_active, R.drawable.bullet_normal);

		team.findViewById(R.id.btnInfo).performClick();
		// Info and Club switch between the list and the info layout using INVISIBLE, not GONE, and
		// restyle the tapped segment.
		assertEquals(View.INVISIBLE, list(team).getVisibility());
		assertEquals(View.VISIBLE, team.findViewById(R.id.layoutInfo).getVisibility());
		assertEquals(R.drawable.bgd_sgm_info_active, shadowOf(team.findViewById(R.id.btnInfo).getBackground()).getCreatedFromResId());
		team.findViewById(R.id.btnClub).performClick();
		assertEquals(View.VISIBLE, list(team).getVisibility());
		assertEquals(View.INVISIBLE, team.findViewById(R.id.layoutInfo).getVisibility());
	}

	/**
	 * Requires one dot image per expected drawable, in page order.
	 */
	private static void assertDots(TabMyTeamView team, int... dots)
	{
		LinearLayout panel = (LinearLayout) team.findViewById(R.id.dotPanel);
		assertEquals(dots.length, panel.getChildCount());
		for (int i = 0; i < dots.length; i++)
			assertEquals(dots[i], shadowOf(((ImageView) panel.getChildAt(i)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aSwipePastHalfAScreenMovesToTheNextPageAndAShortOneSettlesBack()
	{
		openTeam(browseToTable(0, 0, 0), 0);
		TabMyTeamView team = startTab(TabMyTeamView.class);
		// Shows the info layout first so the pager inside it is visible, and the test then
		// requires it to have a width.
		team.findViewById(R.id.btnInfo).performClick();
		HorizontalPager pager = (HorizontalPager) team.findViewById(R.id.horizontal_pager);
		int width = pager.getWidth();
		assertTrue(width > 0);

		// A 0.4 width drag scrolls to 0.4w. Adding half a width gives 0.9w, which integer-divides
		// by w to screen 0, so the pager snaps back.
		swipe(pager, width * 0.4f);
		assertEquals(0, pager.getScrollX());
		assertDots(team, R.drawable.bullet_active, R.drawable.bullet_normal);

		// A 0.6 width drag gives (0.6w + 0.5w) / w = 1, so the pager snaps to scroll w and dot 1
		// becomes active.
		swipe(pager, width * 0.6f);
		assertEquals(width, pager.getScrollX());
		assertDots(team, R.drawable.bullet_normal, R.drawable.bullet_active);
	}

	private static void swipe(View view, float distance)
	{
		long time = SystemClock.uptimeMillis();
		// The finger starts 5 px inside the right edge, so a leftward drag begins within the view.
		float start = view.getWidth() - 5;
		// A single move event carries the whole distance, so the scroll reaches it in one step
		// (clamped to one page here) before the up event snaps.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, start, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, start - distance, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, start - distance, 50, 0));
	}

	@Test
	public void thePhotoPageIsLeftOutForAnEmptyOrTheNoImageUrl()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		// Blue Rovers have the no-image URL, Green Park none
		for (int row = 1; row <= 2; row++)
		{
			openTeam(table, row);
			TabMyTeamView team = startTab(TabMyTeamView.class);
			HorizontalPager pager = (HorizontalPager) team.findViewById(R.id.horizontal_pager);
			// Without a photo page the pager holds only the description's scroll view, with a
			// single active dot.
			assertEquals(1, pager.getChildCount());
			assertTrue(pager.getChildAt(0) instanceof android.widget.ScrollView);
			assertDots(team, R.drawable.bullet_active);
		}
	}

	@Test
	public void imageLoaderKeepsThePlaceholderWhenTheUrlFails()
	{
		ImageView view = new ImageView(app());
		// This URL is expected to fail, in the fetch or in the decode. Both leave the placeholder
		// that DisplayImage set before its task ran.
		new ImageLoader(app(), R.drawable.placeholder).DisplayImage(System.getProperty("league.baseUrl").replace("_Webservice/data.aspx", "photos/missing.png"), view);
		runTasks();
		assertEquals(R.drawable.placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void fixturesTabSwitchesBetweenTheTeamsFixturesAndResults()
	{
		openTeam(browseToTable(0, 0, 0), 0);
		TabFixturesResults tab = startTab(TabFixturesResults.class);
		// Fixtures is the default segment: three unplayed rows, which show a dash for goals.
		assertEquals(3, list(tab).getAdapter().getCount());
		assertEquals("-", text(row(tab, 0), R.id.txtTeam1Goals));

		tab.findViewById(R.id.btnResults).performClick();
		runTasks();
		// Results load in a background task, so runTasks must run before the four rows can be
		// counted.
		assertEquals(4, list(tab).getAdapter().getCount());
		View first = row(tab, 0);
		assertEquals("3", text(first, R.id.txtTeam1Goals));
		assertEquals("Sam Hart", text(first, R.id.lblMOTM));
		assertEquals(R.drawable.bgd_sgm_results_active, shadowOf(tab.findViewById(R.id.btnResults).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSegmentWithNothingLoadedIsMarkedAsSoonAsItIsTapped()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		// Division 1's teams have no fixtures or results yet
		((LinearLayout) table.findViewById(R.id.layoutDivisionsButtons)).getChildAt(1).performClick();
		runTasks();
		openTeam(table, 0);
		TabFixturesResults tab = startTab(TabFixturesResults.class);

		// Even with nothing to load, the tapped segment turns active at once and the other returns
		// to normal.
		tab.findViewById(R.id.btnResults).performClick();
		runTasks();
		assertEquals(R.drawable.bgd_sgm_results_active, shadowOf(tab.findViewById(R.id.btnResults).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bgd_sgm_fixtures_normal, shadowOf(tab.findViewById(R.id.btnFixtures).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tableTabRowSelectsThatTeamAndSwitchesToTheTeamTab()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		TeamProfileTabView profile = openTeam(table, 0);
		TabTableView tab = startTab(TabTableView.class);
		assertEquals("Green Park", text(row(tab, 2), R.id.lblTeamName));

		TabHost host = (TabHost) profile.findViewById(android.R.id.tabhost);
		// Moving to tab 2 first makes the later switch back to tab 0 a real change.
		host.setCurrentTab(2);
		tapRow(tab, 1);
		// Tapping row 1 stores that team's guid and name as the selected team.
		assertEquals("team-bluerovers", app().getSelectedTeamDataValue("teamGuid"));
		assertEquals("Blue Rovers", app().getSelectedTeamDataValue("teamName"));
		assertEquals(0, host.getCurrentTab());

		tapRow(tab, 3);
		// Row 3 is a points-match row, which offers the sign-up dialog instead of a team.
		assertEnterTeamOpensSignUp();

		// with another division in the league table, the landscape table of the tab shows the tab's
		((ViewGroup) table.findViewById(R.id.layoutDivisionsButtons)).getChildAt(1).performClick();
		runTasks();
		tab.findViewById(R.id.btnLandscape).performClick();
		// Red Lions lead the tab's division while Salford Swifts lead Division 1, so this name
		// shows which table the landscape screen used.
		assertEquals("Red Lions", text(row(open(LeagueTableLandscapeActivity.class), 0), R.id.lblTeamName));
	}

	@Test
	public void playersTabShowsOneCardPerPlayerWithDotsFollowingThePage()
	{
		openTeam(browseToTable(0, 0, 0), 0);
		TabPlayersView tab = startTab(TabPlayersView.class);
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		// Three players give three pages, and later three dots.
		assertEquals(3, pager.getAdapter().getCount());

		ArrayList<String> names = new ArrayList<String>();
		// Only the pages the pager has built as children are read, which may be fewer than three,
		// so the names are checked for containment rather than count.
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			names.add(text(pager.getChildAt(i), R.id.txtPlayerName));
			ImageView photo = (ImageView) pager.getChildAt(i).findViewById(R.id.imgPlayer);
			assertNotEquals(R.drawable.placeholder, shadowOf(photo.getDrawable()).getCreatedFromResId());
		}
		assertTrue(names.toString(), names.contains("Sam") && names.contains("Alex Ace"));

		LinearLayout dots = (LinearLayout) tab.findViewById(R.id.dotPanel);
		assertEquals(3, dots.getChildCount());
		// Setting page 2 must move the active dot from 0 to 2.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.bullet_normal, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bullet_active, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void myTeamAlertsWhenNoneIsSavedElseOpensTheSavedTeamAlsoAfterARestart()
	{
		IntroActivity intro = startApp();
		intro.findViewById(R.id.btnMyTeam).performClick();
		// With no team saved, the button shows a dialog instead of opening a profile.
		assertEquals(intro.getString(R.string.layout_intro_msgNoFavoriteTeam), shadowOf(latestDialog()).getMessage().toString());

		openTeam(browseToTable(0, 0, 0), 0);
		startTab(TabMyTeamView.class).findViewById(R.id.btnSetAsMyTeam).performClick();

		// a restart loads the saved team afresh
		app().onCreate();
		// The saved values survive onCreate, and newleague is kept as the string "false", not a
		// boolean.
		assertEquals("false", app().getMyTeamDataValue("newleague"));
		startApp().findViewById(R.id.btnMyTeam).performClick();
		open(TeamProfileTabView.class);
		assertEquals("team-redlions", app().getSelectedTeamDataValue("teamGuid"));
		assertEquals("div-man-prem", app().getSelectedTeamDataValue("divisionGuid"));
		// The cost per game is stored as an amount and a currency joined by a semicolon.
		assertEquals("35.00;GBP", app().getSelectedTeamDataValue("costPerGame"));
		assertEquals("false", app().getSelectedTeamDataValue("newleague"));
	}

	@Test
	public void theAdaptersNoScreenUsesBuildTheirCardsAndRowsFromData()
	{
		LeagueTableView table = browseToTable(0, 0, 0);

		ArrayList<TeamObject> teams = new ArrayList<TeamObject>();
		teams.add(CoreDB.getTeamData("team-redlions"));
		TeamInfoCardListAdapter teamCards = new TeamInfoCardListAdapter(table, R.layout.card_image, R.id.txtTeamName, teams);
		// One team yields two cards here: card 0 with the upper-cased name, card 1 with the
		// description.
		assertEquals(2, teamCards.getCount());
		assertEquals("RED LIONS", text(teamCards.getView(0, null, null), R.id.txtTeamName));
		assertTrue(text(teamCards.getView(1, null, null), R.id.txtDescription).startsWith("Red Lions have played"));

		VenueCardListAdapter venueCards = new VenueCardListAdapter(table, R.layout.card_image, R.id.imgVenue, CoreDB.getCentres("ctr-man"));
		View info = venueCards.getView(1, null, null);
		// Card 1 is the venue's info card. The cost shows a pound sign and a space before the
		// amount.
		assertEquals("£ 35.00", text(info, R.id.txtCostPerGame));
		assertEquals("40", text(info, R.id.txtGameLength));
		assertEquals("Yes", text(info, R.id.txtSurface));
		assertEquals("2", text(info, R.id.txtSpacesAvailable));

		TeamPlayersListAdapter players = new TeamPlayersListAdapter(table, R.layout.cell_team_players, R.id.txtPlayerName, CoreDB.getTeamPlayers("team-redlions"));
		assertEquals("Alex Ace", text(players.getView(1, null, null), R.id.txtPlayerName));
	}
}

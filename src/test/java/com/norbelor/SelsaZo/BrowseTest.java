/*
 * Drives league browsing under Robolectric against the stubbed service: from the menu through
 * countries, regions and leagues to a table, then division buttons, fixtures, the landscape table,
 * the divisions list, the home broadcast and the news tab. Each tap is followed by runTasks, so
 * queued loads and their main-thread results finish before the assertions read views. Screens are
 * built one at a time from the intent started last, so the open calls must follow the order of the
 * taps.
 */
package com.norbelor.SelsaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BrowseTest extends LeagueAppTest
{
	@Test
	public void browseFromCountriesThroughRegionsAndLeaguesToATable()
	{
		// runTasks lets any work the click queued finish before open looks for the started intent.
		startApp().findViewById(R.id.btnLeagues).performClick();
		runTasks();

		CountriesView countries = open(CountriesView.class);
		assertEquals(2, list(countries).getAdapter().getCount());
		View scotland = row(countries, 1);
		assertEquals("Scotland", text(scotland, R.id.listItem));
		assertEquals(R.drawable.scotland, shadowOf(((ImageView) scotland.findViewById(R.id.imgFlag)).getDrawable()).getCreatedFromResId());
		tapRow(countries, 1);

		RegionsView regions = open(RegionsView.class);
		assertEquals("Central Belt", text(row(regions, 0), R.id.listItem));
		tapRow(regions, 0);

		LeaguesView leagues = open(LeaguesView.class);
		assertEquals("Glasgow Thursday League", text(row(leagues, 0), R.id.listItem));
		tapRow(leagues, 0);
		// no team and so no division is picked yet; the league's centre is no division
		assertEquals("", app().getSelectedTeamDataValue("divisionGuid"));

		LeagueTableView table = open(LeagueTableView.class);
		assertEquals("Glasgow Thursday League", text(table, R.id.lblDivisionsTitle));
		assertEquals("Clyde Thistle", text(row(table, 0), R.id.lblTeamName));
	}

	@Test
	public void tappingTheItemAlreadyLoadedReusesIt()
	{
		// browse returns the countries, regions, leagues and table screens in that order, and each
		// has already loaded its row 0 pick once.
		Activity[] screens = browse(0, 0, 0);
		for (int i = 0; i < 3; i++)
			shadowOf(list(screens[i])).performItemClick(0);
		// An empty queue shows that repeating the same pick fetched nothing again, yet each tap
		// still started its next screen.
		assertFalse(executor.hasQueuedTasks());
		// newest first
		started(LeagueTableView.class);
		started(LeaguesView.class);
		started(RegionsView.class);
	}

	@Test
	public void leagueTableShowsDivisionButtonsAndRowsAndADivisionButtonLoadsItsTable()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		assertEquals("Manchester Monday League", text(table, R.id.lblDivisionsTitle));

		LinearLayout buttons = (LinearLayout) table.findViewById(R.id.layoutDivisionsButtons);
		// Three divisions give three buttons. The first uses the prem drawables, the last the end
		// ones, and button 0 starts active because division 0 is selected.
		assertEquals(3, buttons.getChildCount());
		assertEquals("Prem", text(buttons.getChildAt(0), R.id.txtDivision));
		assertEquals("1", text(buttons.getChildAt(1), R.id.txtDivision));
		assertEquals("2", text(buttons.getChildAt(2), R.id.txtDivision));
		assertEquals(R.drawable.bgd_btn_divisions_prem_active, background(buttons.getChildAt(0)));
		assertEquals(R.drawable.bgd_btn_divisions_end_normal, background(buttons.getChildAt(2)));

		View first = row(table, 0);
		assertEquals("1", text(first, R.id.lblPosition));
		assertEquals("Red Lions", text(first, R.id.lblTeamName));
		assertEquals("10", text(first, R.id.lblPoints));
		assertEquals("4", text(first, R.id.lblPlayed));

		// the selected division's button does nothing
		buttons.getChildAt(0).performClick();
		assertFalse(executor.hasQueuedTasks());

		// Picking division 1 queues its table load. After runTasks the rows change and the active
		// and normal backgrounds swap between buttons 0 and 1.
		buttons.getChildAt(1).performClick();
		runTasks();
		assertEquals("Salford Swifts", text(row(table, 0), R.id.lblTeamName));
		assertEquals(R.drawable.bgd_btn_divisions_middle_active, background(buttons.getChildAt(1)));
		assertEquals(R.drawable.bgd_btn_divisions_prem_normal, background(buttons.getChildAt(0)));
	}

	private static int background(View divisionButton)
	{
		// Returns the resource id that the background of the button's image view was created from,
		// so it can be compared with the active and normal drawables.
		return shadowOf(divisionButton.findViewById(R.id.imgDivision).getBackground()).getCreatedFromResId();
	}

	@Test
	public void noDivisionsNoTableRowsOrAPointsMatchRowOfferAPlace()
	{
		startApp().findViewById(R.id.btnLeagues).performClick();
		runTasks();
		tapRow(open(CountriesView.class), 0);
		RegionsView regions = open(RegionsView.class);

		tapRow(regions, 0);
		LeaguesView leagues = open(LeaguesView.class);
		tapRow(leagues, 0);
		// Row 3 of this table is a points-match row, not a team, so tapping it raises the
		// place-available dialog.
		tapRow(open(LeagueTableView.class), 3);
		assertEnterTeamOpensSignUp();

		// Salford Sunday League has no divisions yet
		tapRow(leagues, 1);
		assertEnterTeamOpensSignUp();

		// Tapping region 1 on the regions screen, which is still open, starts a fresh leagues
		// screen for open to build.
		tapRow(regions, 1);
		// Leeds Tuesday League has a division without rows
		tapRow(open(LeaguesView.class), 0);
		assertEnterTeamOpensSignUp();
	}

	@Test
	public void allFixturesAreTheUnplayedOnesGroupedUnderTheirDates()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		table.findViewById(R.id.btnShowAllFixtures).performClick();
		FixturesView fixtures = open(FixturesView.class);

		// three dates, with two, one and one fixtures
		assertEquals(7, list(fixtures).getAdapter().getCount());
		// Row 0 is the first date header and rows 1 and 2 are its fixtures. Row 3 is the next
		// header and row 4 its fixture. Row 5 is the last header and row 6 its fixture.
		assertEquals("Monday, January 04, 2027", text(row(fixtures, 0), R.id.lblItem));
		assertEquals("RED LIONS", text(row(fixtures, 1), R.id.txtTeam1Name));
		assertEquals("BLUE ROVERS", text(row(fixtures, 2), R.id.txtTeam1Name));
		assertEquals("Monday, January 11, 2027", text(row(fixtures, 3), R.id.lblItem));
		assertEquals("Monday, January 18, 2027", text(row(fixtures, 5), R.id.lblItem));
	}

	@Test
	public void landscapeTableAddsWonDrawnLostAndDifference()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		table.findViewById(R.id.btnLandscape).performClick();
		LeagueTableLandscapeActivity landscape = open(LeagueTableLandscapeActivity.class);

		assertEquals("Manchester Monday League", text(landscape, R.id.lblDivisionsTitle));
		View first = row(landscape, 0);
		assertEquals("Red Lions", text(first, R.id.lblTeamName));
		assertEquals("3", text(first, R.id.lblWon));
		assertEquals("1", text(first, R.id.lblDrawn));
		assertEquals("0", text(first, R.id.lblLost));
		assertEquals("9", text(first, R.id.lblDiff));
		// Only row 3's shadow image is checked here.
		assertEquals(View.VISIBLE, row(landscape, 3).findViewById(R.id.imgShadow).getVisibility());
	}

	@Test
	public void divisionsListOpensTheTappedDivisionsTableAndItsVenue()
	{
		browseToTable(0, 0, 0);
		DivisionsView divisions = startTab(DivisionsView.class);
		assertEquals("Division 1", text(row(divisions, 1), R.id.listItem));

		tapRow(divisions, 1);
		LeagueTableView table = open(LeagueTableView.class);
		// The tapped row's index arrives as the selectedDivisionIndex extra; -1 would mean it was
		// missing.
		assertEquals(1, table.getIntent().getIntExtra("selectedDivisionIndex", -1));
		assertEquals("Salford Swifts", text(row(table, 0), R.id.lblTeamName));

		divisions.findViewById(R.id.btnVenue).performClick();
		open(VenueView.class);
	}

	@Test
	public void aHomeBroadcastClosesEveryOtherScreenButNotItsSender()
	{
		Activity[] screens = browse(0, 0, 0);
		LeagueTableView table = (LeagueTableView) screens[3];
		table.findViewById(R.id.btnShowAllFixtures).performClick();
		FixturesView fixtures = open(FixturesView.class);

		// The broadcast carries the table's layout id as activityID, and the screen with that id
		// stays open while the others finish.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppDelegate.NOTIFICATION_BTN_HOME_CLICKED).putExtra("activityID", R.layout.layout_league_table));
		// Idling the main looper delivers the broadcast before the finishing checks run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screens[0].isFinishing() && screens[1].isFinishing() && screens[2].isFinishing() && fixtures.isFinishing());
		assertFalse(table.isFinishing());

		table.findViewById(R.id.btnHome).performClick();
		// The table's own Home button finishes it, even though the broadcast spared it.
		assertTrue(table.isFinishing());
	}

	@Test
	public void newsTabShowsTheSelectedTeam()
	{
		openTeam(browseToTable(0, 0, 0), 0);
		// The news tab starts without an intent and still shows the team picked through openTeam,
		// which the application object holds between screens.
		assertEquals("Red Lions", text(startTab(TabNews.class), R.id.txtTeamName));
	}
}

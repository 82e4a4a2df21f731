/*
 * Calls CoreDB's fetch methods and checks the objects they build: each record type, fixtures split
 * by team, by played state and by date, replies from a data file with errors, replies over plain
 * http, and postcode lookups. The service reads the league.data property at each request, so a
 * test can switch data files, but it must clear the property afterwards.
 */
package com.selsazo.mobileapp.BLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.norbelor.SelsaZo.LeagueAppTest;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

public class CoreDBTest extends LeagueAppTest
{
	@Test
	public void eachRecordTypeIsReadFromTheService()
	{
		CountryObject scotland = CoreDB.getCountries().get(1);
		assertEquals("Scotland", scotland.getName());
		assertEquals("SCO", scotland.getRecordkey());
		assertEquals("area-yk", CoreDB.getRegions("ENG").get(1).getGuid());
		// An unknown parent key gives an empty list, while getTeamData on an unknown team gives
		// null.
		assertEquals(0, CoreDB.getRegions("XX").size());

		LeagueObject league = CoreDB.getleagues("area-nw").get(0);
		assertEquals("Manchester Monday League", league.getName());
		// Cost keeps amount and currency in one string, split by a semicolon.
		assertEquals("35.00;GBP", league.getCostPerGame());
		assertEquals(2, league.getSpacesAvailable());
		assertEquals(40, league.getGameLength());
		assertTrue(league.isFreeKit());
		assertFalse(league.isFreeEntry());
		// The surface flag stays the text "true", not a boolean.
		assertEquals("true", league.getThreeGSurface());
		assertEquals("ctr-man", league.getCentreGuid());
		// Only the end of the URL is checked, because the service writes its own host and port
		// into it.
		assertTrue(league.getPhotoUrl().endsWith("/photos/league.png"));

		assertEquals("Division 1", CoreDB.getDivisions("lg-man").get(1).getName());

		LeagueTableObject row = CoreDB.getLeagueTable("div-man-prem").get(0);
		assertEquals("team-redlions", row.getGuid());
		assertEquals("10", row.getPoints());
		assertEquals("9", row.getDiff());

		assertEquals(9, CoreDB.getFixtures("div-man-prem").size());

		CentreObject centre = CoreDB.getCentres("ctr-man").get(1);
		assertEquals("Salford Pitches", centre.getName());
		assertEquals("M5 4WT", centre.getPostCode());

		TeamObject team = CoreDB.getTeamData("team-redlions");
		assertEquals("RED LIONS", team.getTeamName());
		assertEquals("Red Lions have played Monday nights in Manchester since 2019.", team.getDescription());
		assertFalse(team.isPointsMatchTeam());
		assertNull(CoreDB.getTeamData("no-such-team"));

		TeamPlayerObject player = CoreDB.getTeamPlayers("team-redlions").get(1);
		assertEquals("Alex", player.getFirstName());
		assertEquals("Ace", player.getNickName());

		ArrayList<NewsItem> news = CoreDB.getRSSNews();
		assertEquals(3, news.size());
		assertEquals("Winter leagues & cups open", news.get(0).getTitle());
		// With no '<' left, the description has had its markup taken out.
		assertFalse(news.get(0).getDescription().contains("<"));
	}

	@Test
	public void fixturesAreFilteredByTeamAndByPlayedAndGroupedByDate()
	{
		// Filtered by team, the fixtures list starts with an unplayed match and the results list
		// ends with a played one.
		ArrayList<FixtureObject> fixtures = CoreDB.getFixtures("div-man-prem", "team-redlions");
		assertEquals(3, fixtures.size());
		assertFalse(fixtures.get(0).hasBeenPlayed());

		ArrayList<FixtureObject> results = CoreDB.getResults("div-man-prem", "team-redlions");
		assertEquals(4, results.size());
		assertTrue(results.get(3).hasBeenPlayed());
		assertEquals(5, results.get(3).getTeam2goals());

		// The fixtures come back as one list per date stamp: 3 groups here, with 2 fixtures in the
		// first.
		ArrayList<ArrayList<FixtureObject>> byDate = CoreDB.getGoupedFixtures("div-man-prem");
		assertEquals(3, byDate.size());
		assertEquals(2, byDate.get(0).size());
		assertEquals("Monday, January 04, 2027", byDate.get(0).get(1).getDateStamp());
		assertEquals("Monday, January 18, 2027", byDate.get(2).get(0).getDateStamp());
	}

	@Test
	public void aRecordMissingAKeyEndsTheListAndBadJsonGivesNone()
	{
		System.setProperty("league.data", "src/test/data/league-errors.tsv");
		try
		{
			ArrayList<TeamPlayerObject> players = CoreDB.getTeamPlayers("team-a");
			// Only one player comes back because a record missing a key ends the list, and the
			// countries reply, which is bad JSON, gives no records.
			assertEquals(1, players.size());
			assertEquals(0, CoreDB.getCountries().size());
			// each attempt at a feed with one bad record starts afresh, so each good item comes once
			ArrayList<NewsItem> news = CoreDB.getRSSNews();
			assertEquals(2, news.size());
			assertEquals("Two", news.get(1).getTitle());
		}
		finally
		{
			System.clearProperty("league.data");
		}
	}

	@Test
	public void onlyHttpsRepliesAreRead() throws Exception
	{
		Field baseUrl = CoreDB.class.getDeclaredField("BASE_URL");
		baseUrl.setAccessible(true);
		// BASE_URL is static, so it is reached by reflection and has only its scheme swapped. The
		// finally block restores it so later tests still use https.
		String https = (String) baseUrl.get(null);
		baseUrl.set(null, https.replace("https:", "http:"));
		try
		{
			assertEquals(0, CoreDB.getCountries().size());
			assertNull(CoreDB.getTeamData("team-redlions"));
			// the news call gives up after its three attempts
			assertEquals(0, CoreDB.getRSSNews().size());
		}
		finally
		{
			baseUrl.set(null, https);
		}
	}

	@Test
	public void aPostcodeTheGeocoderDoesNotKnowGivesZeroZero()
	{
		LatLng known = CoreDB.getLocationFromAddress(app(), "LS1 4DY");
		assertEquals(53.7965, known.latitude, 1e-9);
		// A postcode with no geocoder match gives 0 in both coordinates rather than a null LatLng.
		LatLng unknown = CoreDB.getLocationFromAddress(app(), "ZZ9 9ZZ");
		assertEquals(0, unknown.latitude, 0);
		assertEquals(0, unknown.longitude, 0);
	}
}

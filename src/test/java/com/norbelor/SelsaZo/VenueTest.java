/*
 * Drives the app from a league table to a team's venue screen and its map, and checks what each
 * shows. tapVenueButton is the shared start: it opens the first team of a table and clicks its
 * venue button. The map tests read pins, camera and info window off the GoogleMap held by the
 * fragment tagged "map". The last two tests call the zoom conversion and MapLocation directly.
 */
package com.norbelor.SelsaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norbelor.CustomObjects.MySupportMapFragment;
import com.selsazo.mobileapp.BLL.MapLocation;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class VenueTest extends LeagueAppTest
{
	/** A team's venue button, from its league table. */
	private void tapVenueButton()
	{
		LeagueTableView table = browseToTable(0, 0, 0);
		openTeam(table, 0);
		table.findViewById(R.id.btnVenue).performClick();
	}

	private VenueView openVenue()
	{
		tapVenueButton();
		return open(VenueView.class);
	}

	@Test
	public void venueShowsTheTeamTheLeaguePhotoAndTheCentresDetailsAndAddress()
	{
		VenueView venue = openVenue();
		assertEquals("Red Lions", text(venue, R.id.txtTeamName));
		ImageView photo = (ImageView) venue.findViewById(R.id.imgVenue);
		// The photo counts as loaded once its drawable no longer comes from the placeholder
		// resource.
		assertNotEquals(R.drawable.placeholder, shadowOf(photo.getDrawable()).getCreatedFromResId());

		assertEquals(2, list(venue).getAdapter().getCount());
		// The league's cost, stored as "35.00;GBP", shows here as "£ 35.00", and its surface value
		// "true" shows as "Yes".
		assertEquals("Piccadilly Sports Centre\nCost per game: £ 35.00\nGame length: 40\nSurface: Yes\nSpaces available: 2", text(row(venue, 0), R.id.lblDetail));
		assertEquals("Address", text(row(venue, 1), R.id.lblVenueType));
		assertEquals("1 Example Street, Manchester, M1 1AE, England", text(row(venue, 1), R.id.lblDetail));

		venue.findViewById(R.id.btnEnterTeam).performClick();
		assertEquals("http://www.teamsignup.example/Register/Team.aspx", open(WebsiteView.class).getIntent().getStringExtra("link"));
	}

	@Test
	public void closingTheVenueWhileItsCentresLoadTakesTheDialogAlongAndLeavesTheScreen()
	{
		tapVenueButton();
		// The activity is built by hand from the intent the tap started, so the test holds the
		// controller and can destroy the screen while the loading dialog is still up.
		ActivityController<VenueView> venue = Robolectric.buildActivity(VenueView.class, started(VenueView.class)).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		venue.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// The load is let finish only after the screen is gone, and the list must still have no
		// adapter, so the late result was dropped.
		runTasks();
		assertNull(list(venue.get()).getAdapter());
	}

	@Test
	public void venueMapPinsEachGeocodedCentreAndMovesTheCameraToTheFirst()
	{
		VenueView venue = openVenue();
		venue.findViewById(R.id.btnVenue).performClick();
		VenueMapViewActivity screen = open(VenueMapViewActivity.class);

		GoogleMap map = ((MySupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag("map")).getMap();
		List<Marker> pins = map.getMarkers();
		assertEquals(2, pins.size());
		assertEquals(53.4794, pins.get(0).getPosition().latitude, 1e-9);
		assertEquals(-2.2720, pins.get(1).getPosition().longitude, 1e-9);
		// The camera goes to the first pin, at the same latitude as pins.get(0), and zooms to 15.
		assertEquals(53.4794, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(15, map.getCameraPosition().zoom, 0);

		// The second pin's info window shows that centre's name as title and its town as subtitle.
		View window = map.getInfoWindowAdapter().getInfoContents(pins.get(1));
		assertEquals("Salford Pitches", text(window, R.id.txtTitle));
		assertEquals("Salford", text(window, R.id.txtSubtitle));

		// a row opens the map too
		tapRow(venue, 1);
		started(VenueMapViewActivity.class);
	}

	@Test
	public void zoomLevelStaysWithinOneToTwentyOne()
	{
		assertEquals(15, VenueMapViewActivity.milesToZoomLevel(3.0));
		// A tiny distance is held at the closest zoom, 21, and a huge one at 1.
		assertEquals(21, VenueMapViewActivity.milesToZoomLevel(0.001));
		assertEquals(1, VenueMapViewActivity.milesToZoomLevel(1e9));
	}

	@Test
	public void aLocationWithMinusOneInEitherCoordinateDrawsNoPin()
	{
		GoogleMap map = new GoogleMap();
		// A -1 in either coordinate means no pin, so these two add nothing, while the third adds
		// one.
		new MapLocation(app(), "A", "B", new LatLng(-1, -2.2)).showOnMap(map);
		new MapLocation(app(), "A", "B", new LatLng(53.4, -1)).showOnMap(map);
		assertEquals(0, map.getMarkers().size());
		new MapLocation(app(), "A", "B", new LatLng(53.4, -2.2)).showOnMap(map);
		assertEquals(1, map.getMarkers().size());
	}
}

/*
 * Exercises the opening menu: the splash flip, the news cards and scrolling strip, the news
 * detail, the web links, the contact actions and the offline alerts. Timed behavior is driven by
 * idling the main looper for set durations rather than by real time. Started intents are read back
 * from the application one at a time, newest first.
 */
package com.norbelor.SelsaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class IntroTest extends LeagueAppTest
{
	@Test
	public void startShowsTheSplashThenTheMenuWithOneNewsCardPerItem()
	{
		IntroActivity intro = startApp();
		assertEquals("", app().getSelectedViewGuid("countryGuid"));

		ViewFlipper flipper = (ViewFlipper) intro.findViewById(R.id.mainFlipper);
		assertEquals(0, flipper.getDisplayedChild());
		// Idling 1500 ms of looper time moves the flipper from the splash, child 0, to the menu,
		// child 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(1, flipper.getDisplayedChild());

		LinearLayout news = (LinearLayout) intro.findViewById(R.id.layoutNews);
		// Three news items from the stub give three cards, in the order the service sends them.
		assertEquals(3, news.getChildCount());
		assertEquals("Winter leagues & cups open", text(news.getChildAt(0), R.id.txtTitle));
		assertEquals("Referees wanted", text(news.getChildAt(2), R.id.txtTitle));
	}

	@Test
	public void theNewsStripScrollsOnlyWhileTheMenuIsInSight()
	{
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
		runTasks();
		View strip = intro.get().findViewById(R.id.containerNewsLayouts);

		// Pausing and stopping the screen halts the strip, so two 30 ms runs end on the same
		// margin.
		intro.pause().stop();
		int stopped = scroll(strip);
		assertEquals(stopped, scroll(strip));

		intro.restart().resume();
		// After restart and resume the ticks run again. A smaller left margin means the strip has
		// moved left.
		assertTrue(scroll(strip) < stopped);
	}

	/** The strip's left margin after 30 ms of its 3 ms ticks. */
	private static int scroll(View strip)
	{
		// Idling in 3 ms steps lets each tick run and post its next tick before time moves on.
		for (int i = 0; i < 10; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3));
		return ((ViewGroup.MarginLayoutParams) strip.getLayoutParams()).leftMargin;
	}

	@Test
	public void aNewsCardOpensItsDetailWithTheTagsStripped()
	{
		LinearLayout news = (LinearLayout) startApp().findViewById(R.id.layoutNews);
		news.getChildAt(1).findViewById(R.id.btnNews).performClick();

		NewsDetailView detail = open(NewsDetailView.class);
		assertEquals("New pitches in Salford", text(detail, R.id.lblInfoTitle));
		assertEquals("New pitches in Salford", text(detail, R.id.txtTitle));
		String description = text(detail, R.id.txtDescription);
		// The message argument prints the whole description if the prefix check fails.
		assertTrue(description, description.startsWith("\tTwo new 3G pitches open in Salford in January."));
		assertFalse(description.contains("<"));
	}

	@Test
	public void menuLinksOpenTheirPagesInWebsiteView()
	{
		IntroActivity intro = startApp();
		// The buttons and titles are paired by index. Each click starts a WebsiteView whose title
		// and loaded URL are checked against its own intent.
		int[] buttons = {R.id.btnNationals, R.id.btnRefJobs, R.id.btnYoutube, R.id.btnFacebook, R.id.btnTwitter, R.id.btnEnterTeam};
		String[] titles = {"Nationals", "Ref jobs", "You Tube", "Facebook", "Twitter", "Enter Team Now"};
		for (int i = 0; i < buttons.length; i++)
		{
			intro.findViewById(buttons[i]).performClick();
			WebsiteView web = open(WebsiteView.class);
			assertEquals(titles[i], text(web, R.id.lblTitle));
			String link = web.getIntent().getStringExtra("link");
			assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
			// Only the first link is pinned to an exact URL. The others need only match what the
			// web view loaded.
			if (i == 0)
				assertEquals("http://www.national-tournament.example/", link);
		}
	}

	@Test
	public void contactByMailChooserAndByCallingTheNumberOnTheLabel()
	{
		IntroActivity intro = startApp();
		intro.findViewById(R.id.btnAbout).performClick();
		InfoView info = open(InfoView.class);

		info.findViewById(R.id.btnEmail).performClick();
		// The mail button starts a chooser wrapping a send intent, not the send intent itself.
		assertMailChooser(nextStarted());

		info.findViewById(R.id.btnPhoneNumber).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02079460000", call.getDataString());

		intro.findViewById(R.id.btnFeedback).performClick();
		assertMailChooser(nextStarted());
	}

	private static void assertMailChooser(Intent chooser)
	{
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		// Only the first recipient of the wrapped mail intent is checked.
		assertEquals("info@sports-club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void offlineEveryButtonThatNeedsAConnectionAlertsInstead()
	{
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app counts as offline, so the news load adds no cards.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		IntroActivity intro = startApp();
		assertEquals(0, ((LinearLayout) intro.findViewById(R.id.layoutNews)).getChildCount());

		// A saved team guid lets My Team get past its no-team dialog and reach the connection
		// check.
		app().setMyTeamDataValue("teamGuid", "team-redlions");
		int[] buttons = {R.id.btnMyTeam, R.id.btnLeagues, R.id.btnNationals, R.id.btnRefJobs, R.id.btnYoutube, R.id.btnFacebook, R.id.btnTwitter, R.id.btnEnterTeam};
		for (int button : buttons)
		{
			// The reset makes latestDialog the one this button raised, not one left over from the
			// previous button.
			ShadowAlertDialog.reset();
			intro.findViewById(button).performClick();
			runTasks();
			assertEquals(intro.getString(R.string.noInternet_title), shadowOf(latestDialog()).getTitle().toString());
			// No screen may start while the connection alert shows.
			assertNull(nextStarted());
		}
	}
}

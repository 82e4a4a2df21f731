/*
 * The host's part of starting the app (see README.md): Robolectric stands in for the device. It
 * launches IntroActivity with its AppDelegate, against the running league service replacement,
 * and prints what the menu screen shows once the news has loaded.
 */
package com.selsazo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norbelor.SelsaZo.IntroActivity;
import com.norbelor.SelsaZo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		ViewGroup news = (ViewGroup) intro.findViewById(R.id.layoutNews);

		// the splash shows for 1.5 s while the news loads on a background thread
		for (int waited = 0; waited < 20000 && (waited < 1500 || news.getChildCount() == 0); waited += 100)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		ViewFlipper flipper = (ViewFlipper) intro.findViewById(R.id.mainFlipper);
		StringBuilder screen = new StringBuilder("IntroActivity is up and shows the menu:\n");
		describe(flipper.getCurrentView(), screen);
		System.out.println(screen);
	}

	private static void describe(View view, StringBuilder screen)
	{
		// a news card's own button is tagged with its index
		if (view instanceof Button && view.getTag() == null)
			screen.append("  [").append(((Button) view).getText()).append("]\n");
		else if (view instanceof Button)
			return;
		else if (view instanceof TextView)
			screen.append("  news: ").append(((TextView) view).getText()).append('\n');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), screen);
	}
}

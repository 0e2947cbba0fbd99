/*
 * Logs in and clicks one main-menu item through Robolectric's activity shadow, then checks what
 * the activity started: a share chooser wrapping a plain-text send, or the about screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import source.example.personaldoctorassistance.MainActivity;
import source.example.personaldoctorassistance.R;

import view.about.About;

/** Sharing the app, and the about screen, from the main menu. */
public class MenuTest extends AppTest {

	@Test
	public void shareOffersAChooserForAPlainTextRecommendation() throws Exception {
		MainActivity main = loginAs("wati");
		shadowOf(main).clickMenuItem(R.id.share);
		// The share item starts a chooser, and the ACTION_SEND intent it wraps is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// contains is used instead of equals, so only the recommendation phrase is fixed and the
		// rest of the text may vary.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
	}

	@Test
	public void aboutOpensTheAboutScreen() throws Exception {
		MainActivity main = loginAs("yudi");
		shadowOf(main).clickMenuItem(R.id.about);
		Activity about = follow(main);
		assertTrue(about instanceof About);
		// Passes if the title phrase appears anywhere in the about screen's view tree.
		assertTrue(screenText(about.getWindow().getDecorView()).contains("Personal Doctor Assistance"));
	}
}

/*
 * Robolectric tests of Main's launch path: the loader dialog and its spinner, and the lobby URL
 * built from Setup values, device details and any stored install referrer. They also cover the
 * app-events call on resume and the optional intro video dialog, which Setup.AddedIntro switches
 * on.
 */
package com.solmetra.slots;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Returns the URL last passed to loadUrl on the activity's web view, read through its shadow.
	 */
	static String loadedUrl(Main main) {
		return shadowOf((android.webkit.WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	@Test
	public void launchShowsLoaderAndLoadsLobby() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(main.mSplashDialog.isShowing());
		assertFalse(main.dialogIntro.isShowing());
		ImageView spinner = main.mSplashDialog.findViewById(R.id.imageView1);
		assertTrue(((AnimationDrawable) spinner.getBackground()).isRunning());
		String url = loadedUrl(main);
		// The query starts with dmodel and ends with the lobby value. Ref is empty when no
		// referrer is stored, r starts with "0.", and the URL has no spaces, so every value is
		// encoded.
		assertTrue(url, url.startsWith(Setup.setURL + "dmodel="));
		for (String part : new String[] {"&dtype=", "&duuid=", "&dlang=", "&dtime=", "&appversion=1.0&", "&ref=&r=0."}) {
			assertTrue(url, url.contains(part));
		}
		assertTrue(url, url.endsWith("&lob=" + Setup.setLobby));
		assertFalse(url, url.contains(" "));
	}

	@Test
	public void installReferrerReachesLobbyUrl() {
		// The broadcast reaches the registered receiver, and idling delivers it before a new
		// activity builds its URL.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store&utm_medium=ad"));
		shadowOf(getMainLooper()).idle();
		String url = loadedUrl(Robolectric.buildActivity(Main.class).setup().get());
		// getQueryParameter decodes the value, so the referrer must come back intact even though
		// it holds & and =.
		assertEquals(url, "utm_source=store&utm_medium=ad", Uri.parse(url).getQueryParameter("ref"));
	}

	@Test
	public void resumeActivatesAppEvents() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).create();
		// Creating the activity alone logs nothing. Activation happens on start or resume, and the
		// message ends with the app id from Setup.
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").isEmpty());
		controller.start().resume();
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("AppEventsLogger").get(0);
		assertTrue(item.msg, item.msg.endsWith(" " + Setup.setFacebookID));
	}

	@Test
	public void introPlaysUntilSkippedOrCompleted() {
		// AddedIntro is a static flag, so it is reset in finally to keep the other tests on the
		// no-intro path.
		Setup.AddedIntro = true;
		try {
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			assertTrue(main.dialogIntro.isShowing());
			assertFalse(main.mSplashDialog.isShowing());
			assertTrue((main.dialogIntro.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			VideoView video = main.dialogIntro.findViewById(R.id.videoView1);
			// The video URI ends in the raw resource id, which is mapped back to its name to
			// confirm the intro clip.
			int id = Integer.parseInt(Uri.parse(shadowOf(video).getVideoURIString()).getLastPathSegment());
			assertEquals("com.solmetra.slots:raw/intro", main.getResources().getResourceName(id));

			// Skipping hides the intro, shows the loader and restores full sensor rotation.
			main.dialogIntro.findViewById(R.id.imageButton1).performClick();
			assertFalse(main.dialogIntro.isShowing());
			assertTrue(main.mSplashDialog.isShowing());
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, main.getRequestedOrientation());

			// The dialog is shown again so the test can check that finishing the video also
			// dismisses it.
			main.dialogIntro.show();
			shadowOf(video).getOnCompletionListener().onCompletion(null);
			assertFalse(main.dialogIntro.isShowing());
		} finally {
			Setup.AddedIntro = false;
		}
	}
}

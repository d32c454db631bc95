/*
 * Robolectric tests that drive the web view client, download listener and back key of a fully
 * set-up Main activity, checking the loader dialog, screen orientation, reload counts and started
 * intents. Before each test, launch captures the web view, its shadow, the client installed on it,
 * and the loader dialog's text and spinner. Each test then calls client callbacks directly and
 * reads the shadow's counters.
 */
package com.solmetra.slots;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewClientTest {

	Main main;
	WebView web;
	ShadowWebView engine;
	WebViewClient client;
	TextView text;
	AnimationDrawable spinner;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the client and the splash dialog exist before
		// any test touches them.
		main = Robolectric.buildActivity(Main.class).setup().get();
		web = main.findViewById(R.id.web_view);
		engine = shadowOf(web);
		client = engine.getWebViewClient();
		text = main.mSplashDialog.findViewById(R.id.textView1);
		// The spinner is the loader image's background AnimationDrawable, so its isRunning state
		// shows whether the loader animates.
		spinner = (AnimationDrawable) main.mSplashDialog.findViewById(R.id.imageView1).getBackground();
	}

	@Test
	public void pageLoadTogglesLoaderAndSetsOrientation() {
		// The loader is hidden, stopped and given stale text first, so the assertions prove that
		// onPageStarted resets all three.
		main.mSplashDialog.hide();
		spinner.stop();
		text.setText("old");
		client.onPageStarted(web, "http://www.gameassists.co.uk/MobileWebGames/game", null);
		assertTrue(main.mSplashDialog.isShowing());
		assertTrue(spinner.isRunning());
		assertEquals("", text.getText().toString());
		// A finished page under the mobile games path locks the screen to sensor landscape, while
		// any other page, such as the lobby, returns it to full sensor rotation.
		client.onPageFinished(web, "http://www.gameassists.co.uk/MobileWebGames/game");
		assertFalse(main.mSplashDialog.isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
		client.onPageFinished(web, "http://www.gameassists.co.uk/lobby");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, main.getRequestedOrientation());
	}

	@Test
	public void playStoreLinkOpensChooserAndReloads() {
		engine.performSuccessfulPageLoadClientCallbacks();
		// The store URL is expected to leave the view: a chooser wrapping a VIEW intent for that
		// URL is started, and the current page is reloaded once.
		web.loadUrl("https://play.google.com/store/apps/details?id=com.solmetra.slots");
		// Idling the main looper runs the queued load work before the started activity is read.
		shadowOf(getMainLooper()).idle();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.solmetra.slots", view.getDataString());
		assertEquals(1, engine.getReloadInvocations());
	}

	@Test
	public void errorsShowTextAndOfflinePollReloads() throws Exception {
		main.mSplashDialog.hide();
		// A 404 counts as a general error: the message and loader are shown, but nothing is
		// reloaded.
		client.onReceivedError(web, 404, "Not Found", "http://lobby.example/");
		assertEquals("Error please try again!", text.getText().toString());
		assertTrue(main.mSplashDialog.isShowing());
		assertEquals(0, engine.getReloadInvocations());

		// Network info of type 0 is set to null and then restored, to simulate losing and
		// regaining the mobile connection.
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivity.getNetworkInfo(0);
		ShadowConnectivityManager network = shadowOf(connectivity);
		// Each offline error starts a new CheckConnection thread. Joining it for up to 5 seconds
		// and then idling the looper lets its reload land, so after the second episode the count
		// is 2.
		for (int episode = 1; episode <= 2; episode++) {
			network.setNetworkInfo(0, null);
			client.onReceivedError(web, -2, "Host lookup", "http://lobby.example/");
			assertEquals("Please check your Network connection?", text.getText().toString());
			network.setNetworkInfo(0, mobile);
			((CustomWebViewClient) client).CheckConnection.join(5000);
			shadowOf(getMainLooper()).idle();
			assertEquals(episode, engine.getReloadInvocations());
		}

		// With the network back, error -6 shows the general message and reloads at once, taking
		// the count from 2 to 3.
		text.setText("");
		client.onReceivedError(web, -6, "Connect", "http://lobby.example/");
		assertEquals("Error please try again!", text.getText().toString());
		assertEquals(3, engine.getReloadInvocations());
	}

	@Test
	public void linksLoadInTheSameView() {
		// The link is loaded in the same WebView, so the shadow records it as the last loaded URL.
		client.shouldOverrideUrlLoading(web, "http://lobby.example/games/1");
		assertEquals("http://lobby.example/games/1", engine.getLastLoadedUrl());
	}

	@Test
	public void downloadsOpenInViewer() {
		// Starting a download fires a VIEW intent for the URL instead of saving the file.
		engine.getDownloadListener().onDownloadStart("http://lobby.example/app.apk", "agent", "", "application/octet-stream", 10);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://lobby.example/app.apk", intent.getDataString());
	}

	@Test
	public void backKeyFollowsHistory() {
		// With empty history, back neither goes back nor finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, engine.getGoBackInvocations());
		assertFalse(main.isFinishing());

		// With two entries the view can go back, so back calls goBack once and the activity stays
		// open.
		engine.pushEntryToHistory("http://lobby.example/");
		engine.pushEntryToHistory("http://lobby.example/games/1");
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, engine.getGoBackInvocations());
		assertFalse(main.isFinishing());

		// When the current entry is a lobby games page, back finishes the activity.
		engine.pushEntryToHistory("http://lobby.example/Lobby/games");
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(main.isFinishing());
	}
}

// Stand-in for the HawkBrowser web engine, which no registry serves: hands the host's
// android.webkit callbacks on to overloads that take the stand-in WebView.
package com.hawkbrowser.webkit;

import android.graphics.Bitmap;

public class WebViewClient extends android.webkit.WebViewClient {

	@Override
	public final void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
		onPageStarted((WebView) view, url, favicon);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(android.webkit.WebView view, String url) {
		onPageFinished((WebView) view, url);
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
		onReceivedError((WebView) view, errorCode, description, failingUrl);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
		return shouldOverrideUrlLoading((WebView) view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}

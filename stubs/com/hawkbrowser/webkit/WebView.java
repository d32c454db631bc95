// Stand-in for the HawkBrowser web engine, which no registry serves: the host's android.webkit.WebView.
package com.hawkbrowser.webkit;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

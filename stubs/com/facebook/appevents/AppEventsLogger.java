// Stand-in for the Facebook SDK's app events, which report to an ad service: logs what it is given.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		// This stub only logs the package and app id, whereas the real activateApp records an app
		// activation event for that id.
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName() + " " + applicationId);
	}
}

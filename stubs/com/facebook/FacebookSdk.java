// Stand-in for the Facebook SDK, which reports to an ad service: logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
		// This stub only logs the package name, whereas the real sdkInitialize sets up the SDK for
		// the context.
		Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
	}
}

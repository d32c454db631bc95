/*
 * Receives the install referrer broadcast and passes its "referrer" extra to CustomWebViewClient
 * for storage; retrieveReferrer reads it back through that class.
 */
package com.solmetra.slots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CustomWebViewClient.storeReferralParams(context, intent.getStringExtra("referrer"));
	}

	public static String retrieveReferrer(Context context) {
		return CustomWebViewClient.retrieveReferrer(context);
	}
}

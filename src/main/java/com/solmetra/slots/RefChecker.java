/*
 * Holds a Context so the stored referrer can be fetched through ReferralReceiver.retrieveReferrer.
 */
package com.solmetra.slots;

import android.content.Context;

public class RefChecker {

	private Context _context;
	
	public RefChecker(Context context) {
		this._context = context;
	}
	
	public String getReferrer(){
		
		return ReferralReceiver.retrieveReferrer(this._context);
	}
}

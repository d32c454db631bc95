/*
 * Collects device, locale, clock, app-version and referrer details and joins them into one
 * URL-encoded query string, which Main appends to the lobby URL. The referrer comes through a
 * RefChecker built from the constructor's Context, and the other values come from the Activity
 * passed in.
 */
package com.solmetra.slots;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExternalGoodies {
	
public Activity mGap;
private RefChecker rc;
	
public ExternalGoodies(Main gap, Context getcon){
	mGap = gap;
	rc = new RefChecker(getcon);
}

public String getDeviceId()
{

	String deviceuuid = "N/A";
		// Any failure leaves the result "N/A", so the query never carries a null id.
		try
		{
			// Query the device UUID from the system
		    deviceuuid = Settings.Secure.getString(mGap.getContentResolver(), Settings.Secure.ANDROID_ID);

		}
		catch (Exception e)
		{
		}

		return deviceuuid;
   }

public String getDeviceLanguage()
{
	return Locale.getDefault().getLanguage();
}

public String getDeviceType()
{

	return Build.VERSION.RELEASE;

}

public String getDeviceBuild()
{
	return Build.DEVICE;

}

public String getModelProduct()
{
			return Build.MODEL + " ("+Build.PRODUCT + ")";
}

public String getDeviceDateTime()
{
        Date date=new Date();
        DateFormat sdf;
        // Formats the local time in the default time zone, for example 2020-01-31 14:05:09.
        sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
}


public String getAppVersion()
{
	String result = "NA";
	// Falls back to "NA" when the package cannot be found.
	try {
		   result = mGap.getPackageManager().getPackageInfo(mGap.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	}

	return result;
}


public String getQueryString(){

	// Each value is encoded and pairs are joined with &. The final r holds a random double, so
	// every call yields a different string. There is no trailing &, which is why callers add
	// "&lob=".
	return "dmodel=" + Uri.encode(this.getModelProduct()) + "&"
				+ "dtype=" + Uri.encode(this.getDeviceType()) + "&"
				+ "duuid=" + Uri.encode(this.getDeviceId()) + "&"
				+ "dlang=" + Uri.encode(this.getDeviceLanguage()) + "&"
				+ "dtime=" + Uri.encode(this.getDeviceDateTime()) + "&"
				+ "appversion=" + Uri.encode(this.getAppVersion()) + "&"
				+ "ref=" + Uri.encode(rc.getReferrer()) + "&"
				+ "r=" + Math.random();
}

	

}

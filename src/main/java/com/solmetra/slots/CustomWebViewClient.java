/*
 * Connects a WebView to a splash dialog, an intro-video dialog, a spinner animation and an error
 * label, and shows or hides them as pages start, finish or fail. When a load fails while the
 * device is offline, a background ConnectionPoll thread waits for the network and then reloads the
 * page on the UI thread. Page URLs decide the screen orientation and whether Play Store links open
 * in a chooser. The static helpers read and write the referrer string under the shared preferences
 * file named by Urllocation.
 */
package com.solmetra.slots;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

public class CustomWebViewClient extends WebViewClient {
	
	/**
	 * Preferences file name, also used by Main.retrieveReferrer.
	 */
	static final String Urllocation = "ReferralParamsFile";
	/**
	 * Starts from Setup.AddedIntro; while true, page starts hide the splash loader instead of
	 * showing it.
	 */
	private Boolean videoplay = false;
	private Boolean network = false;
	private Activity _mainClass;
	private Dialog loader, introvideo;
	private WebView mWebView;
	private ImageButton btnskip;
	private TextView connectionset;
	private AnimationDrawable frameAnimationset;
	/**
	 * Only read here; when true, skipping the intro also shows the loader.
	 */
	private Boolean CheckLoadStatus = false;		
	/**
	 * Gates opening the Play Store chooser: set true on a gamesindex page and cleared after one
	 * chooser opens or a games/ page starts.
	 */
	private boolean load = true;
	
	// Polls once a second until the network is back, then reloads the page on the UI thread; stops once the activity is destroyed.
	class ConnectionPoll extends Thread {
		@Override
		public void run(){
			boolean checkconnection = false;
			
			// Ends after one successful reload, when the activity is destroyed, or on interrupt.
			while(!checkconnection && !_mainClass.isDestroyed()){
				try {
					sleep(1000);
					if(isNetworkOnline()){
							// The reload goes through post because WebView methods must run on the
							// UI thread, not this polling thread.
							mWebView.post(new Runnable() {
								public void run() {
									mWebView.reload();
								}
							});
						   checkconnection =  true;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		
	};
	/**
	 * Created here but only started from onReceivedError; a Thread can start once, so a finished
	 * poller is replaced with a new instance.
	 */
	Thread CheckConnection = new ConnectionPoll();
	
	public CustomWebViewClient (Activity activity, WebView view, Dialog dloader, Dialog intro, TextView Seterror, AnimationDrawable spinlogo, ImageButton skip){		
		loader = dloader;
		introvideo = intro;
		_mainClass = activity;
		videoplay = Setup.AddedIntro;
		connectionset = Seterror;
		frameAnimationset = spinlogo;
		btnskip = skip;
		mWebView = view;
		
		// Skipping hides the intro, shows the loader if the intro was still flagged as playing,
		// and frees the orientation.
		btnskip.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				if(CheckLoadStatus){loader.show();}
				introvideo.hide();
				if(videoplay){
				videoplay = false;
				loader.show();}
				
				_mainClass.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				
			}
		});
		
	}
		
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
		frameAnimationset.stop();
		introvideo.hide();
		
		// A 404 code only shows the retry message; other errors depend on connectivity.
		if(errorCode == 404){
			frameAnimationset.stop();
			connectionset.setText("Error please try again!");
			loader.show();
			
		}else{
			
			if(!isNetworkOnline()){
				
				// Only one poller runs at a time; a live one is left alone.
				if(CheckConnection.isAlive()){
				}else{
				CheckConnection = new ConnectionPoll();
				CheckConnection.start();
				}
				
				frameAnimationset.stop();
				connectionset.setText("Please check your Network connection?");
				loader.show();
				
			}else{
				// The device reports a connection, so the page is reloaded straight away.
				frameAnimationset.stop();
				connectionset.setText("Error please try again!");
				loader.show();
				view.reload();
			}
			
		}
		
		super.onReceivedError(view, errorCode, description, failingUrl);
		
	}
		
	public void onPageStarted (WebView view, final String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);	
		// Example: after a page containing gamesindex sets load to true, a play.google.com URL
		// opens the chooser, reloads the view and sets load to false, so a second store link does
		// nothing until gamesindex is visited again.
		String s = url.toLowerCase();
		network = isNetworkOnline();
		
		s = s.toLowerCase(Locale.getDefault());
		if(s.contains("gamesindex")){load = true;}
		if(s.contains("play.google.com")) {
			if(load == true){
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        _mainClass.startActivity(Intent.createChooser(myIntent, "Play Store"));
		        view.reload();
		        load = false;}
		}else if(s.contains("games/")){
			if(load == true){
			 	load = false;
			}
		}
				
		System.out.println("load start");
		
		// The first page start after an intro clears the static Setup.AddedIntro, so later page
		// starts show the loader and animation.
		if(!Setup.AddedIntro && !videoplay){
		loader.show();
		frameAnimationset.start();
		connectionset.setText("");		
		}else{
		loader.hide();
		Setup.AddedIntro = false;
		}
}
	
	 public void onPageFinished (WebView view, final String url) {
		 
		 String s = url.toLowerCase();
		
		 // The mobilewebgames path is tested first because it also contains the shorter
		 // gameassists.co.uk/ prefix.
		 if(s.contains("gameassists.co.uk/mobilewebgames")){
			 _mainClass.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		 }else if(s.contains("gameassists.co.uk/")){
			 _mainClass.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		 }
		
		// Records the connectivity sampled in onPageStarted.
		if(network){
			loader.hide();
		}
		System.out.println("load complete");
		videoplay = false;
		loader.hide();
	}
	     
		/**
		 * commit writes to disk synchronously before returning.
		 */
		public static void storeReferralParams(Context context, String referrer) {
		SharedPreferences prefs = context.getSharedPreferences(Urllocation, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("URL", referrer);
		editor.commit();
	}
		
		public static String retrieveReferrer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Urllocation, Context.MODE_PRIVATE);
		// Returns an empty string when nothing is stored; Main's copy uses a different default.
		String referrer = prefs.getString("URL", "");
		return referrer;
	}
		
		public boolean isNetworkOnline() {
	    boolean status=false;
	    try{
	        ConnectivityManager cm = (ConnectivityManager) _mainClass.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // Network types 0 then 1 are checked; either being CONNECTED gives true, and any
	        // exception leaves the result false.
	        NetworkInfo netInfo = cm.getNetworkInfo(0);
	        if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
	            status= true;
	        }else {
	            netInfo = cm.getNetworkInfo(1);
	            if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
	                status= true;
	            }
	    }catch(Exception e){
	        e.printStackTrace();  
	    }
	    return status;

}
		
		@Override 
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			
			// The URL is loaded in this same WebView before the base result is returned.
			view.loadUrl(url);
			
			return super.shouldOverrideUrlLoading(view, url);
		}
		
}

/*
 * Full-screen activity that shows either an intro video dialog or a splash dialog with a spinning
 * logo, then loads the lobby page into a WebView. The URL is Setup.setURL followed by the query
 * from ExternalGoodies and the Setup.setLobby value. CustomWebViewClient gets the dialogs,
 * animation, error label and skip button so it can show or hide them as pages load. Finishing the
 * video or pressing skip ends the intro. Back presses walk the WebView history.
 */
package com.solmetra.slots;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class Main extends Activity {
	
	static final String Urllocation = "ReferralParamsFile";
	private ImageButton btnskip;
	private WebView mWebView;
	private ImageView loadImage;
	private AnimationDrawable frameAnimation;
	private ExternalGoodies eg;
	private String URL;
	protected Dialog mSplashDialog;
	protected Dialog dialogIntro;
	/**
	 * Read from the static Setup.AddedIntro when the instance is created.
	 */
	public Boolean videoplay = Setup.AddedIntro;
	private VideoView videoView;
	private TextView txtConError;
	private static String lobby;
	/**
	 * Never changed in this class, so the completion listener does not reshow the splash.
	 */
	private Boolean CheckLoadStatus = false;
	
	/** Called when the activity is first created. */
	
	@SuppressLint("InlinedApi") @SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if(!Setup.AddedIntro){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);}
		
	 	// Window features must be requested before setContentView, or Android throws.
	 	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				
		setContentView(R.layout.main);
		mWebView = findViewById(R.id.web_view);
		URL = Setup.setURL;
		
		dialogIntro = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogIntro.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogIntro.setContentView(R.layout.intro);
		btnskip = dialogIntro.findViewById(R.id.imageButton1);
		videoView = dialogIntro.findViewById(R.id.videoView1);
		// Plays the intro from the app's raw resources through an android.resource URI.
		Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
		videoView.setVideoURI(video);
		
		mSplashDialog = new Dialog(this);
		this.mSplashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mSplashDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		mSplashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mSplashDialog.setContentView(R.layout.splash);
		
		txtConError = mSplashDialog.findViewById(R.id.textView1);
		
		// Only one of the two dialogs is shown at launch, chosen by the static intro flag.
		if(Setup.AddedIntro){
			dialogIntro.show();
			videoView.start();
		}else{
			mSplashDialog.show();
		}	
		
		// The animation starts here even during the intro; the WebView client stops and restarts
		// it as pages fail or begin.
		loadImage = mSplashDialog.findViewById(R.id.imageView1);
		loadImage.setBackgroundResource(R.drawable.myanimation);
		frameAnimation = (AnimationDrawable) loadImage.getBackground();
		frameAnimation.start();	
		
		mWebView.setWebViewClient(new CustomWebViewClient(this, mWebView, this.mSplashDialog, dialogIntro, txtConError, frameAnimation, btnskip));
		
		eg = new ExternalGoodies(this, this);
		
		// setURL ends with "?", giving for example .../7sinslobby/?dmodel=...&r=0.42&lob=xxxxx.
		URL = URL + eg.getQueryString();

		URL = URL + "&lob=" + Setup.setLobby;
		
		mWebView.loadUrl(URL);
		
		// Downloads are not handled in the WebView; the URL goes to whatever activity accepts
		// ACTION_VIEW.
		mWebView.setDownloadListener(new DownloadListener(){
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				
			}
			
		});
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer v) {
				
				// Video completion does the same as the skip button: hide the intro and free the
				// orientation.
				if(CheckLoadStatus){mSplashDialog.show();}
				dialogIntro.hide();
				videoplay = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				
			}
		});
	
	}
	
	public static String retrieveReferrer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Urllocation, Context.MODE_PRIVATE);
		// Returns "default" when no referrer is stored, unlike
		// CustomWebViewClient.retrieveReferrer.
		String referrer = prefs.getString("URL", "default");		
		return referrer;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // With history available, Back goes back one page, or finishes the activity when the URL
	    // contains both /Lobby and /games. Returning true consumes the key. Without history the
	    // default handling runs.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()){
	    	if ((mWebView.getUrl().contains("/Lobby")) && (mWebView.getUrl().contains("/games"))) {
	    		this.finish();   
	        }else{
	        	mWebView.goBack(); 
	        }
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}


	public void onResume() {
	    // Runs on every resume, re-initializing the Facebook SDK and logging an app activation
	    // under Setup.setFacebookID.
	    FacebookSdk.sdkInitialize(this.getBaseContext());
	    AppEventsLogger.activateApp(this.getApplicationContext(), Setup.setFacebookID);
	    super.onResume();
	}
	
}

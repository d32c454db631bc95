/*
 * Static settings read by Main and CustomWebViewClient: the lobby URL, the lobby value, the
 * Facebook app id and the intro flag.
 */
package com.solmetra.slots;

public class Setup extends Main {
	
	public static String setURL = "http://lobby.example/unity/android/7sinslobby/?";
	
	public static String setlocalHtml = "file:///android_asset/example.html";

	public static String setLobby = "xxxxx";
	
	public static String setFacebookID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * When true, the intro video plays first. The first page start resets it.
	 */
	public static Boolean AddedIntro = false;
}

/*
 * Holds the ad unit id that both activities use for their interstitial ads.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

public class MehandiAdIds {
	public static String AD_INIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}

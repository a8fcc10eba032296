package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial (stubs/): takes requests, never loads, so show() has nothing to show. */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * This stays false, unlike the SDK's, which turns true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

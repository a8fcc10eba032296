package com.google.android.gms.ads;

/** Stand-in for the ad service's listener (stubs/): the stand-in never shows an ad, so never closes one. */
public abstract class AdListener {
	public void onAdClosed() {
	}
}

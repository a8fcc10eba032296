/*
 * The Builder offers only build(), and every request it makes is empty.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad service's request (stubs/): carries nothing, since the stand-in never fills. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

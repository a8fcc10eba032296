/*
 * Provides the connectivity check that both activities run before they request or play videos.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MehandiConst {
	
	
	public static boolean isNetworkConnected(Context mContext)
	{
		boolean status = true;
		ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);	
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network means there is no network at all; a network that exists must also
		// report that it is connected.
		if (networkInfo == null || !networkInfo.isConnected()) 
		{
			status = false;
		}
		return status;
	}
}

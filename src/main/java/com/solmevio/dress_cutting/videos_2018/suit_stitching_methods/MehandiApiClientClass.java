/*
 * Builds a Retrofit RestAdapter against BASE_URL and exposes the generated playlist service that
 * the list screen calls.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import retrofit.RestAdapter;

public class MehandiApiClientClass {
	/**
	 * The mehandi.api.url system property overrides this; otherwise the Dailymotion API host is
	 * used.
	 */
	public static final String BASE_URL = System.getProperty("mehandi.api.url", "https://api.dailymotion.com");
	
	RestAdapter m_RestAdapter = new RestAdapter.Builder()
    .setEndpoint(BASE_URL)
    .setLogLevel(RestAdapter.LogLevel.FULL)
    .build();
	
	public MehandiApiServiceClass m_ApiService =  m_RestAdapter.create(MehandiApiServiceClass.class);
}

/*
 * Declares the paged playlist request, which Retrofit runs as an asynchronous GET and whose parsed
 * response goes to the callback.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MehandiApiServiceClass {
	/**
	 * Requested fields match MehandiVideoBean.
	 */
	@GET("/playlist/x4wobt_logindroid/videos?fields=id,thumbnail_url,description,title,channel,owner")
	void getPlayList(@Query("page") int page, Callback<MehandiVideoPlayResponse> callback);
}

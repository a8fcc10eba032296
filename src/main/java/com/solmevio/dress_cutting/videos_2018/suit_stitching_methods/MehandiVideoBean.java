/*
 * Holds one video's fields as parsed from a playlist API page.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

public class MehandiVideoBean {

	public String channel;
	public String description;
	public String id;
	public String owner;
	public String thumbnail_url;
	public String title;
}

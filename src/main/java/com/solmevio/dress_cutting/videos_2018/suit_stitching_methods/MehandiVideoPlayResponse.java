package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import java.util.ArrayList;

/**
 * One playlist page from the response; has_more decides whether paging continues.
 */
public class MehandiVideoPlayResponse {
	
	public int page;
	public int limit;
	public boolean explicit;
	public boolean has_more;
	public ArrayList<MehandiVideoBean> list;
	
}

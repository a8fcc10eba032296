package com.dailymotion.websdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for the video player SDK's view (stubs/): a WebView that loads the video's embed page. */
public class DMWebVideoView extends WebView {
	private String videoId;
	private boolean autoPlay;

	public DMWebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
		loadVideo();
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		loadVideo();
	}

	private void loadVideo() {
		if (videoId != null) {
			loadUrl("https://www.dailymotion.com/embed/video/" + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
		}
	}

	/** Closes the activity; the stand-in has no full screen to leave first. */
	public void handleBackPress(Activity activity) {
		activity.finish();
	}
}

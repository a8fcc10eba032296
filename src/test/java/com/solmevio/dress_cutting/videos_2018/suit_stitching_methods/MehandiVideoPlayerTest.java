/*
 * Checks the video screen. play builds MehandiVideoPlayer fully set up with an "id" extra.
 * assertPlaying expects the frame and the WebView shown, the network panel hidden, and the
 * WebView's last URL to be that id's embed page with autoplay on. The URL comes from the
 * DMWebVideoView stub, which loads the page each time its id or autoplay is set.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MehandiVideoPlayerTest {
	/**
	 * This matches the prefix the DMWebVideoView stub builds its URL from.
	 */
	static final String EMBED = "https://www.dailymotion.com/embed/video/";

	static MehandiVideoPlayer play(String id) {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(MehandiVideoPlayer.class,
				new Intent(app, MehandiVideoPlayer.class).putExtra("id", id)).setup().get();
	}

	static void assertPlaying(MehandiVideoPlayer player, String id) {
		WebView video = (WebView) player.findViewById(R.id.dmWebVideoView);
		assertEquals(View.VISIBLE, player.findViewById(R.id.frame).getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.r_network).getVisibility());
		// The last loaded URL reflects the final id and autoplay state, so "?autoplay=1" shows
		// that autoplay ended up on.
		assertEquals(EMBED + id + "?autoplay=1", shadowOf(video).getLastLoadedUrl());
	}

	@Test
	public void playsTheVideoOnlineAndOfflineShowsTheNetworkPanelUntilRefresh() {
		assertPlaying(play("x7p1a03"), "x7p1a03");

		ConnectivityManager connectivity = (ConnectivityManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The network goes offline before the second player is built, so its setup already sees no
		// network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MehandiVideoPlayer player = play("x7p1a04");
		WebView video = (WebView) player.findViewById(R.id.dmWebVideoView);
		assertEquals(View.VISIBLE, player.findViewById(R.id.r_network).getVisibility());
		TextView reason = (TextView) player.findViewById(R.id.tv_error);
		assertEquals(View.VISIBLE, reason.getVisibility());
		assertEquals(player.getString(R.string.no_network), reason.getText().toString());
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.VISIBLE, player.findViewById(R.id.btn_refresh).getVisibility());
		// null means the WebView never loaded any page while offline.
		assertNull(shadowOf(video).getLastLoadedUrl());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Refresh on the same activity, with the network back, loads the id it was started with.
		player.findViewById(R.id.btn_refresh).performClick();
		assertPlaying(player, "x7p1a04");
	}

	@Test
	public void backKeyAndBackButtonsCloseTheScreens() throws Exception {
		MehandiVideoPlayer player = play("x7p1a05");
		player.onBackPressed();
		assertTrue(player.isFinishing());

		player = play("x7p1a05");
		player.findViewById(R.id.btn_back).performClick();
		assertTrue(player.isFinishing());

		// launch starts the API if it is not running, then the list screen's own back button must
		// finish it.
		MehandiVideoPlayList list = MehandiAppStart.launch();
		list.findViewById(R.id.btn_back).performClick();
		assertTrue(list.isFinishing());
	}
}

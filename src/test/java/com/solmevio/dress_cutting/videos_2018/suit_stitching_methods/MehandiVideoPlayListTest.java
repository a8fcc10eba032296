/*
 * Drives the playlist screen against the local API. openList reads the same TSV file that the
 * server pages from to get the expected ids and titles. It then launches the app, and each test
 * waits with runUntil before it asserts. GET requests are counted from Retrofit's log lines, which
 * ShadowLog captures. The tests expect 15 videos, which gives a full first page of 10 and a last
 * page of 5.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import static com.solmevio.dress_cutting.videos_2018.suit_stitching_methods.MehandiAppStart.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.paging.listview.PagingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MehandiVideoPlayListTest {
	MehandiVideoPlayList list;
	PagingListView rows;
	List<String> titles = new ArrayList<>();
	List<String> ids = new ArrayList<>();

	void openList() throws Exception {
		// The path is relative to the working directory; column 0 is the id and column 1 the
		// title, in the same order the server uses.
		for (String line : Files.readAllLines(Paths.get("stubs/playlistapi/x4wobt_logindroid.tsv"))) {
			ids.add(line.split("\t")[0]);
			titles.add(line.split("\t")[1]);
		}
		list = MehandiAppStart.launch();
		rows = (PagingListView) list.findViewById(R.id.listView);
	}

	static long requests() {
		// Only log lines with tag Retrofit whose message starts with "---> HTTP GET" count, so
		// each counted line is one request sent.
		return ShadowLog.getLogsForTag("Retrofit").stream().filter(log -> log.msg.startsWith("---> HTTP GET")).count();
	}

	@Test
	public void browseShowsPageOneTitlesWithThumbnails() throws Exception {
		openList();
		runUntil(() -> MehandiAppStart.allThumbnailsLoaded(rows));
		assertEquals(titles.subList(0, 10), list.r_list.stream().map(video -> video.title).toList());
		List<String> shown = MehandiAppStart.shownRows(rows);
		// shownRows counts only rows laid out as children, which can be fewer than 10. More than
		// one confirms that several rows rendered, and comparing index by index assumes the list
		// has not scrolled.
		assertTrue(shown.size() > 1);
		for (int i = 0; i < shown.size(); i++) {
			assertEquals(titles.get(i) + " (thumbnail loaded)", shown.get(i));
		}
	}

	@Test
	public void reachingTheEndAppendsTheNextPageUntilTheLast() throws Exception {
		openList();
		runUntil(() -> list.r_list.size() == 10);
		// The count is 10 rows plus the loading footer, 11 in all, so selecting position 10 brings
		// the last row into view. That makes PagingListView ask for more.
		rows.setSelection(rows.getCount() - 1);
		runUntil(() -> list.r_list.size() == 15);
		// Page 2 holds items 11 to 15; the server reports has_more false because 2*10 < 15 fails,
		// so the footer is removed.
		assertEquals(titles, list.r_list.stream().map(video -> video.title).toList());
		assertEquals(0, rows.getFooterViewsCount());

		rows.setSelection(rows.getCount() - 1);
		// Nothing should trigger another load, so this wait normally runs its full length, and
		// exactly page 1 and page 2 must have been requested.
		runUntil(() -> requests() > 2);
		assertEquals(2, requests());
	}

	@Test
	public void offlineAndFailedRequestsShowTheErrorPanelAndRefreshRetriesThePendingPage() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the network can be restored after it is set to null, which the app treats
		// as offline.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(connectivity);
		network.setActiveNetworkInfo(null);
		openList();
		View panel = list.findViewById(R.id.internetLayout);
		View refresh = list.findViewById(R.id.btn_refresh);
		runUntil(() -> panel.getVisibility() == View.VISIBLE);
		assertErrorPanel(R.string.no_network);
		// Offline means no request is even sent.
		assertEquals(0, requests());

		network.setActiveNetworkInfo(online);
		// With the server stopped, the refresh reaches the network and fails. finally restarts the
		// server so later tests still have one even if the wait throws.
		MehandiAppStart.stopApi();
		try {
			refresh.performClick();
			runUntil(() -> list.getString(R.string.went_wrong).equals(errorText()));
		} finally {
			MehandiAppStart.startApi();
		}
		assertErrorPanel(R.string.went_wrong);

		// With the server back, refresh retries page 1, which failed before.
		refresh.performClick();
		// thumbnails in flight when the API stops would hang Picasso's shared hunters for later tests
		runUntil(() -> MehandiAppStart.allThumbnailsLoaded(rows));
		assertEquals(10, list.r_list.size());
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.GONE, refresh.getVisibility());
		assertEquals(View.VISIBLE, rows.getVisibility());

		MehandiAppStart.stopApi();
		try {
			// A failure while loading page 2 shows the same panel as a failure on page 1.
			rows.setSelection(rows.getCount() - 1);
			runUntil(() -> panel.getVisibility() == View.VISIBLE);
		} finally {
			MehandiAppStart.startApi();
		}
		refresh.performClick();
		// Refresh retries the pending page 2 rather than page 1: the list grows to 15, and index
		// 10 holds page 2's first title.
		runUntil(() -> list.r_list.size() == 15);
		assertEquals(titles.get(10), list.r_list.get(10).title);
	}

	String errorText() {
		return ((TextView) list.findViewById(R.id.tv_error)).getText().toString();
	}

	/**
	 * Checks the full error state: panel and refresh button shown, icon set, and the list hidden.
	 */
	void assertErrorPanel(int text) {
		assertEquals(View.VISIBLE, list.findViewById(R.id.internetLayout).getVisibility());
		assertEquals(list.getString(text), errorText());
		assertNotNull(((ImageView) list.findViewById(R.id.img_error)).getDrawable());
		assertEquals(View.GONE, rows.getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn_refresh).getVisibility());
	}

	@Test
	public void tappingARowOpensThePlayerWithItsVideoIdAndTheFooterNothing() throws Exception {
		openList();
		runUntil(() -> list.r_list.size() == 10);
		// Position 10 is the loading footer, after the 10 rows, so tapping it must start nothing.
		rows.performItemClick(null, 10, 0);
		assertNull(shadowOf(list).getNextStartedActivity());

		// Position 3 is the fourth row; its id from the TSV must travel in the "id" extra.
		rows.performItemClick(null, 3, 3);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(MehandiVideoPlayer.class.getName(), started.getComponent().getClassName());
		assertEquals(ids.get(3), started.getStringExtra("id"));
	}
}

package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import static com.solmevio.dress_cutting.videos_2018.suit_stitching_methods.MehandiAppStart.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.paging.listview.PagingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

	void openList() throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/playlistapi/x4wobt_logindroid.tsv"))) {
			titles.add(line.split("\t")[1]);
		}
		list = MehandiAppStart.launch();
		rows = (PagingListView) list.findViewById(R.id.listView);
	}

	static long requests() {
		return ShadowLog.getLogsForTag("Retrofit").stream().filter(log -> log.msg.startsWith("---> HTTP GET")).count();
	}

	@Test
	public void browseShowsPageOneTitlesWithThumbnails() throws Exception {
		openList();
		runUntil(() -> MehandiAppStart.allThumbnailsLoaded(rows));
		assertEquals(titles.subList(0, 10), list.r_list.stream().map(video -> video.title).toList());
		List<String> shown = MehandiAppStart.shownRows(rows);
		assertTrue(shown.size() > 1);
		for (int i = 0; i < shown.size(); i++) {
			assertEquals(titles.get(i) + " (thumbnail loaded)", shown.get(i));
		}
	}

	@Test
	public void reachingTheEndAppendsTheNextPageUntilTheLast() throws Exception {
		openList();
		runUntil(() -> list.r_list.size() == 10);
		rows.setSelection(rows.getCount() - 1);
		runUntil(() -> list.r_list.size() == 15);
		assertEquals(titles, list.r_list.stream().map(video -> video.title).toList());
		assertEquals(0, rows.getFooterViewsCount());

		rows.setSelection(rows.getCount() - 1);
		runUntil(() -> requests() > 2);
		assertEquals(2, requests());
	}
}

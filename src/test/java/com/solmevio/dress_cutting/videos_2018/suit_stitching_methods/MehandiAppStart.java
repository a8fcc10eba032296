/*
 * Shared harness for the Robolectric tests. startApi brings up the local playlist server and
 * publishes its address in the mehandi.api.url system property. launch then builds the app's
 * launcher activity through its whole lifecycle, and runUntil alternates short real sleeps with
 * main-looper time so that results from background threads reach the UI. server and port are
 * static, so they outlive a single test in the same JVM, and the other test classes call these
 * helpers directly.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import playlistapi.PlaylistApiServer;

/**
 * The start, run by the host (Robolectric), not a test: surefire's default names leave it out.
 * Starts the playlist API replacement on this machine, launches the manifest's launcher activity,
 * runs its looper until page 1 is on screen and prints each shown row. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class MehandiAppStart {
	static HttpServer server;
	/**
	 * Starts at 0, so the first start lets the system pick a free port; after that it keeps the
	 * bound port.
	 */
	static int port;

	@Test
	public void start() throws Exception {
		MehandiVideoPlayList list = launch();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		runUntil(() -> allThumbnailsLoaded(rows));
		for (String row : shownRows(rows)) {
			System.out.println(row);
		}
	}

	/** Starts the API replacement once per JVM (again on its port after stopApi) and points the app at it. */
	static void startApi() throws IOException {
		if (server == null) {
			server = PlaylistApiServer.start(port);
			// Read back from the bound address because 0 was asked for, so later restarts reuse
			// this exact port.
			port = server.getAddress().getPort();
			// Set only when a new server starts; after stopApi and startApi the value is the same,
			// since host and port do not change.
			System.setProperty("mehandi.api.url", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port);
		}
	}

	static void stopApi() {
		// Must follow startApi, since server is null otherwise; stop(0) does not wait for
		// exchanges in progress.
		server.stop(0);
		server = null;
	}

	@SuppressWarnings("unchecked")
	static MehandiVideoPlayList launch() throws Exception {
		startApi();
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the test follows whatever
		// activity the app declares.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, resume and makes it visible; the cast fails if the launcher
		// is not MehandiVideoPlayList.
		return (MehandiVideoPlayList) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs the main looper, letting time pass for Retrofit's and Picasso's threads, until done holds or about 3 s pass. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds, each 10 ms real plus 50 ms of looper time, so about 3 s real and 15
		// s simulated. Reaching the limit returns quietly and leaves the failure to the caller's
		// asserts.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Each shown video row as "title (thumbnail loaded)" or "title (no thumbnail)"; the loading footer is left out. */
	static List<String> shownRows(ListView rows) {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.tv_title);
			if (title != null) {
				// Any row that has a title is assumed to have an iv_video image as well.
				boolean loaded = ((ImageView) row.findViewById(R.id.iv_video)).getDrawable() != null;
				shown.add(title.getText() + (loaded ? " (thumbnail loaded)" : " (no thumbnail)"));
			}
		}
		return shown;
	}

	static boolean allThumbnailsLoaded(ListView rows) {
		List<String> shown = shownRows(rows);
		// An empty list counts as not loaded, so waiting does not stop before any row is laid out.
		return !shown.isEmpty() && shown.stream().allMatch(row -> row.endsWith("(thumbnail loaded)"));
	}
}

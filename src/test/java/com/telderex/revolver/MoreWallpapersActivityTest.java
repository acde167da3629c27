package com.telderex.revolver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The More wallpapers list, read from a wallpapers server on 127.0.0.1, reached as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class MoreWallpapersActivityTest {

	private HttpServer mServer;
	private MoreWallpapersActivity mActivity;
	private final Map<String, byte[]> mFiles = new HashMap<>();

	@Before
	public void setUp() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The list file is a count, 2, followed by a name, an icon URL and a link for each entry.
		// The second icon has no file, so its request gets a 404.
		mFiles.put("/db.txt", ("2\nFirst\nhttp://wallpapers.example/icon.png\nhttps://example.com/first\n"
				+ "Second\nhttp://wallpapers.example/missing.png\nhttps://example.com/second\n").getBytes());
		mFiles.put("/icon.png", Files.readAllBytes(Path.of("stubs/wallpapers/sea.png")));
		// Port 0 lets the system choose a free port, which is read back for the proxy setting.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			byte[] body = mFiles.get(exchange.getRequestURI().getPath());
			// A length of -1 sends the response with no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	@After
	public void tearDown() {
		mServer.stop(0);
		// The proxy settings are JVM-wide, so they are cleared to keep them from reaching other
		// test classes.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private ListView open() {
		mActivity = Robolectric.buildActivity(MoreWallpapersActivity.class).setup().get();
		// Idling lets the list download's result, posted to the main looper, fill the adapter.
		shadowOf(getMainLooper()).idle();
		return mActivity.findViewById(R.id.list_view);
	}

	@Test
	public void listShowsEntriesAndOpensTheirLinks() {
		ListView list = open();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
		ImageView icon = list.getChildAt(0).findViewById(R.id.image);
		assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/second", intent.getDataString());
	}

	@Test
	public void unreachableServerGivesEmptyList() {
		mServer.stop(0);
		assertEquals(0, open().getAdapter().getCount());
	}

	@Test
	public void emptyListFileGivesEmptyList() {
		mFiles.put("/db.txt", new byte[0]);
		assertEquals(0, open().getAdapter().getCount());
	}

	@Test
	public void reusedRowKeepsIconOfItsNewEntryWhenOldDownloadEndsLast() {
		ListView list = open();
		List<Runnable> downloads = new ArrayList<>();
		// From here on, tasks are queued instead of run, so the test chooses the order in which
		// downloads finish.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		MoreWallpapersAdapter adapter = (MoreWallpapersAdapter) list.getAdapter();
		// Row 0 is made fresh and then reused for entry 1, which queues download 0 and then
		// download 1 for the same ImageView. Download 1, the 404 icon, ends first and download 0
		// ends last.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		downloads.get(1).run();
		downloads.get(0).run();
		shadowOf(getMainLooper()).idle();
		assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());
	}
}

/*
 * Drives the main menu under Robolectric to check the update, search and details screens from end
 * to end. Tests that need data start a local HTTP server on port 82 that serves a temporary copy
 * of the deceased.json data file. They run update() to fetch and store the records, then read them
 * back through the content provider or the screens. The update screen works off the main thread,
 * so the helpers mix real sleeps with idling the main looper. Each test gets a fresh menu, and the
 * server is stopped after it.
 */
package ir.norvitix.aramestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cemetery.CemeteryDataServer;
import com.sun.net.httpserver.HttpServer;

import ir.norvitix.aramestan.adapter.DeceasedAdapter;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Update from the server stand-in, search and details, each opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DeceasedTest {
	private ActivityController<MainActivity> menu;
	private HttpServer server;
	/**
	 * The server reads this file again on every request, so rewriting it changes what the next
	 * update fetches.
	 */
	private Path data;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void startServer() throws Exception {
		data = Files.createTempFile("deceased", ".json");
		// Copying leaves the checked-in data file unchanged when a test rewrites it.
		Files.copy(Paths.get("stubs/server/deceased.json"), data,
				StandardCopyOption.REPLACE_EXISTING);
		// This server and the silent socket in unreachableServerClosesTheUpdate both listen on
		// port 82, where the update screen is expected to connect.
		server = CemeteryDataServer.start(82, data);
	}

	private <T extends Activity> T open(int button, Class<T> type) {
		// The click only records the started Intent in Robolectric; the helper checks its target
		// class, then builds and runs that Activity with it through setup.
		menu.get().findViewById(button).performClick();
		Intent intent = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs btn_6's update until its screen closes, then returns to the menu. */
	private UpdateDeceasedActivity update() throws Exception {
		// The menu is paused here and resumed after the update, so its resume step runs again
		// before the tests read the last-update text.
		menu.pause();
		UpdateDeceasedActivity update = open(R.id.btn_6, UpdateDeceasedActivity.class);
		// Advances the main looper by one second of simulated time; the download itself runs on
		// other threads in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The download leaves the screen free
		assertFalse(update.isFinishing());
		// Polls in real time every 50 ms for at most 200 rounds, about 10 s, until stopped reports
		// that update._t refuses tasks.
		for (int i = 0; i < 200 && !stopped(update._t); i++) {
			Thread.sleep(50);
		}
		assertTrue(stopped(update._t));
		assertTrue(update.isFinishing());
		// Runs whatever the background work posted to the main looper before the menu resumes.
		shadowOf(Looper.getMainLooper()).idle();
		menu.resume();
		return update;
	}

	/** A cancelled timer refuses new tasks. */
	private static boolean stopped(Timer timer) {
		// Timer.schedule throws IllegalStateException once the timer is cancelled or its thread
		// has ended; otherwise the one-hour task is left pending and the timer counts as running.
		try {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 3600000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	private static Cursor query(String selection, String... args) {
		return RuntimeEnvironment.getApplication().getContentResolver().query(
				DeceasedContentProvider.CONTENT_URI, null, selection, args, "_id");
	}

	private static int count() {
		Cursor cursor = query(null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static String column(int id, String column) {
		// Expects the row with that id to exist; with none, moveToFirst fails and getString
		// throws.
		Cursor cursor = query("_id = ?", String.valueOf(id));
		cursor.moveToFirst();
		String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
		cursor.close();
		return value;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void updateStoresNewRecordsThenChangedOnes() throws Exception {
		startServer();
		update();
		// The data file's records arrive as four rows, and record 3's keyword column holds its
		// last name in several spellings joined by commas.
		assertEquals(4, count());
		assertEquals("كاظمي,کاظمی,كاظمي", column(3, "lastNameKeyword"));
		assertEquals("زهرا", column(2, "firstName"));
		// 1399982700 s is 12:05 UTC on 13 May 2014, which the menu shows as 1393/2/23.
		assertEquals("1399982700", menu.get().getSharedPreferences("ir.norvitix.aramestan",
				Context.MODE_PRIVATE).getString("maxModDate", null));
		assertEquals("آخرین بروزرسانی : 1393/2/23", text(menu.get().getWindow()
				.getDecorView(), R.id.lastUpdate));

		// Record 6 lacks its block and is skipped; record 2 changes, record 5 is new; record 1
		// changes without a newer modDate, so an ask with tm = the newest stored modDate doesn't
		// fetch it again.
		Files.writeString(data, Files.readString(data, StandardCharsets.UTF_8)
				.replace("\"id\":1,\"firstName\":\"علی\"", "\"id\":1,\"firstName\":\"حسن\"")
				.replace("زهرا", "فاطمه").replace("1399982500", "1400068700")
				.replace("\n]", ",\n{\"id\":6,\"firstName\":\"نادر\",\"lastName\":\"نوری\","
						+ "\"father\":\"جواد\",\"birthDate\":\"\",\"deathDate\":\"\",\"segment\":\"1\","
						+ "\"row\":\"1\",\"number\":\"2\",\"modDate\":\"1400068600\"}\n]")
				.replace("\n]", ",\n{\"id\":5,\"firstName\":\"ناصر\",\"lastName\":\"نوری\","
						+ "\"father\":\"جواد\",\"birthDate\":\"\",\"deathDate\":\"\",\"segment\":\"1\","
						+ "\"block\":\"1\",\"row\":\"1\",\"number\":\"1\",\"modDate\":\"1400068800\"}\n]"),
				StandardCharsets.UTF_8);
		// The rewrite raises one modDate to 1400068700 and adds record 5 at 1400068800, both above
		// the stored 1399982700, so the count grows by one. The menu moves to 1400068800 s, 12:00
		// UTC on 14 May 2014, which is 1393/2/24.
		update();
		assertEquals(5, count());
		assertEquals("فاطمه", column(2, "firstName"));
		assertEquals("ناصر", column(5, "firstName"));
		assertEquals("علی", column(1, "firstName"));
		assertEquals("آخرین بروزرسانی : 1393/2/24", text(menu.get().getWindow()
				.getDecorView(), R.id.lastUpdate));
	}

	@Test
	public void unreachableServerClosesTheUpdate() throws Exception {
		// A server that takes the request and never answers, until it closes 3 s later
		final ServerSocket silent = new ServerSocket(82);
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					silent.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		// The screen must give up and finish within the 10 s poll in update(), storing no row.
		update();
		assertEquals(RuntimeEnvironment.getApplication().getString(
				R.string.error_network_unreachable), ShadowToast.getTextOfLatestToast());
		assertEquals(0, count());
	}

	@Test
	public void closeStopsTheUpdate() throws Exception {
		startServer();
		// Closed at once, and closed after the records were fetched, before they are stored
		open(R.id.btn_6, UpdateDeceasedActivity.class).findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		UpdateDeceasedActivity update = open(R.id.btn_6, UpdateDeceasedActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		update.findViewById(R.id.btn_close).performClick();
		assertTrue(update.isFinishing());
		// Gives background work real time to reach the step that stores records, should the close
		// not stop it; the table must still be empty.
		Thread.sleep(1500);
		assertEquals(0, count());
	}

	/**
	 * Fills the three name fields and runs the search. The click must install a DeceasedAdapter at
	 * once, and its cursor arrives later, so the loop idles the main looper every 10 ms for up to
	 * 5 s until the cursor is set.
	 */
	private static ListView search(SearchDeceasedActivity activity, String first, String last,
			String father) throws Exception {
		((EditText) activity.findViewById(R.id.first_name_text)).setText(first);
		((EditText) activity.findViewById(R.id.last_name_text)).setText(last);
		((EditText) activity.findViewById(R.id.father_name_text)).setText(father);
		activity.findViewById(R.id.search_go_btn).performClick();
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		for (int i = 0; i < 500 && ((DeceasedAdapter) listView.getAdapter()).getCursor() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return listView;
	}

	private static List<String> names(ListView listView) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh through the adapter, so newView and bindView both run before
			// its names are read.
			View row = adapter.getView(i, null, listView);
			names.add(text(row, R.id.firstName) + " " + text(row, R.id.lastName));
		}
		return names;
	}

	@Test
	public void searchMatchesLetterVariantsNarrowsAndSorts() throws Exception {
		startServer();
		update();
		SearchDeceasedActivity search = open(R.id.btn_1, SearchDeceasedActivity.class);
		// Arabic letters find Persian ones and the other way round
		assertEquals(Arrays.asList("زهرا کریمی", "علی کریمی"), names(search(search, "", "كريمي", "")));
		assertEquals(Arrays.asList("مريم كاظمي"), names(search(search, "", "کاظمی", "")));
		// One letter matches all four stored last names, whichever letter forms they are written
		// in; the expected list fixes the order of the results.
		assertEquals(Arrays.asList("رضا احمدی", "مريم كاظمي", "زهرا کریمی", "علی کریمی"),
				names(search(search, "", "ی", "")));
		// A first name or a father name narrows the same last-name search to one record.
		assertEquals(Arrays.asList("علی کریمی"), names(search(search, "علی", "کریمی", "")));
		assertEquals(Arrays.asList("زهرا کریمی"), names(search(search, "", "کریمی", "محمد")));

		// Previous finishes the search and opens MainActivity instead of relying on the back
		// stack.
		search.findViewById(R.id.btn_previous).performClick();
		assertTrue(search.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void emptyLastNameIsRefused() throws Exception {
		SearchDeceasedActivity search = open(R.id.btn_1, SearchDeceasedActivity.class);
		((EditText) search.findViewById(R.id.first_name_text)).setText("علی");
		search.findViewById(R.id.search_go_btn).performClick();
		assertEquals(search.getString(R.string.error_last_name_required),
				ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) search.findViewById(R.id.listView)).getAdapter());
	}

	@Test
	public void tapShowsTheDetails() throws Exception {
		startServer();
		update();
		SearchDeceasedActivity search = open(R.id.btn_1, SearchDeceasedActivity.class);
		// Position 1 is the second row of this search, and the click starts the details screen
		// with an Intent.
		search(search, "", "کریمی", "").performItemClick(null, 1, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		DeceasedDetailsActivity details = Robolectric.buildActivity(
				DeceasedDetailsActivity.class, intent).setup().get();
		View screen = details.getWindow().getDecorView();
		// Each field of the record appears in its own view, with the first and last names joined
		// in fullName.
		assertEquals(Arrays.asList("علی کریمی", "حسین", "1320/05/12", "1390/02/03", "12", "3",
				"7", "21"), Arrays.asList(text(screen, R.id.fullName), text(screen,
				R.id.fatherName), text(screen, R.id.birthdate), text(screen, R.id.deathdate),
				text(screen, R.id.section), text(screen, R.id.block), text(screen, R.id.row),
				text(screen, R.id.number)));
		details.findViewById(R.id.btn_close).performClick();
		assertTrue(details.isFinishing());
	}
}

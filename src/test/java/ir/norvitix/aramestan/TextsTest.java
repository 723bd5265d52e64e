/*
 * Walks from the main menu into the prayer list and the ritual list, opens the second text of each
 * and goes back. Each hop checks the target class, the list titles, the body text and that the
 * screen finishes. Robolectric records started Intents without running them, so next builds the
 * following screen from the last Intent its predecessor started.
 */
package ir.norvitix.aramestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import ir.norvitix.aramestan.util.Helper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the main menu to a prayer's or a ritual's text, and back. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

	private static Activity next(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void openSecondText(int button, Class<? extends Activity> listType,
			Class<? extends Activity> detailsType, int titleId, String[] titles, int bodyId,
			String body) {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(button).performClick();
		// Opening a list finishes the menu, so the list's back must reopen it by Intent.
		assertTrue(menu.isFinishing());
		Activity list = next(menu, listType);
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// Titles come in file-name order, each the first line of its file.
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) listView.getAdapter().getView(i, null, listView)
					.findViewById(titleId)).getText().toString());
		}
		// Position 1 is the second file, and its body must reach the details view.
		listView.performItemClick(null, 1, 1);
		Activity details = next(list, detailsType);
		assertTrue(((TextView) details.findViewById(bodyId)).getText().toString().contains(body));
		details.onBackPressed();
		assertTrue(details.isFinishing());

		list.onBackPressed();
		assertTrue(list.isFinishing());
		next(list, MainActivity.class);
	}

	@Test
	public void prayer() {
		openSecondText(R.id.btn_2, PrayListActivity.class, PrayDetailsActivity.class,
				R.id.prayTitle, new String[] { "سوره حمد", "سوره توحید" }, R.id.body_ar,
				"قُلْ هُوَ اللَّهُ أَحَدٌ");
	}

	@Test
	public void ritual() {
		openSecondText(R.id.btn_3, RitualListActivity.class, RitualDetailsActivity.class,
				R.id.ritualTitle, new String[] { "آداب ورود به آرامستان", "آداب کنار مزار" },
				R.id.body, "سوره حمد و هفت بار سوره قدر");
	}

	@Test
	public void freeUserGetsAllOfASmallAlbum() {
		// getFilePaths is expected to list both files of the prays folder, in name order.
		Helper helper = new Helper(RuntimeEnvironment.getApplication(), false);
		helper.setAlbumPath("prays");
		assertEquals(Arrays.asList("1.txt", "2.txt"), Arrays.asList(helper.getFilePaths()));
	}
}

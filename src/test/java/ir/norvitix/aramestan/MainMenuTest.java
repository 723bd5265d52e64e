/*
 * Checks the main menu's last-update line, its exit dialog and PersianCalendar's conversion. The
 * last-update text follows the newest modDate stored through DeceasedContentProvider, or a
 * fallback date when the table is empty. The calendar checks pin Nowruz, the end of Esfand in
 * common and leap years, and month boundaries.
 */
package ir.norvitix.aramestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ir.norvitix.aramestan.calendar.PersianCalendar;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static String lastUpdate(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.lastUpdate)).getText().toString();
	}

	@Test
	public void emptyDatabaseShowsTheFallbackDate() {
		// Fixes the default zone so the date shown doesn't depend on the machine, and
		// TimeZone.setDefault stays in force for later code in the same JVM. 1348/10/11 is 1
		// January 1970, as persianCalendarRules checks.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("آخرین بروزرسانی : 1348/10/11", lastUpdate(activity));
	}

	@Test
	public void showsTheNewestModDate() {
		// A nine-digit modDate sorts after the newest one as text, but not as a number.
		for (String modDate : new String[] { "1399982400", "999999999", "1000000000" }) {
			ContentValues values = new ContentValues();
			values.put("modDate", modDate);
			RuntimeEnvironment.getApplication().getContentResolver()
					.insert(DeceasedContentProvider.CONTENT_URI, values);
		}
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// 1399982400 s is 12:00 UTC on 13 May 2014, so 1393/2/23 shows that the numeric maximum
		// won over "999999999".
		assertEquals("آخرین بروزرسانی : 1393/2/23", lastUpdate(activity));
	}

	@Test
	public void backAsksBeforeExiting() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog; the positive one finishes the menu and
		// starts the home screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	private static String iranianDate(int year, int month, int day) {
		PersianCalendar calendar = new PersianCalendar();
		// At 23:30 local time it is already the next day in UTC for any zone west of UTC, so there
		// these checks would catch a conversion that read the UTC day.
		calendar.setGregorianDate(new GregorianCalendar(year, month - 1, day, 23, 30)
				.getTimeInMillis());
		return calendar.getIranianDate();
	}

	@Test
	public void persianCalendarRules() {
		assertEquals("1393/2/23", iranianDate(2014, 5, 13));
		// Nowruz, and the last day of a common year (Esfand 29)
		assertEquals("1404/1/1", iranianDate(2025, 3, 21));
		assertEquals("1402/12/29", iranianDate(2024, 3, 19));
		assertEquals("1403/1/1", iranianDate(2024, 3, 20));
		// Leap years end on Esfand 30
		assertEquals("1403/12/30", iranianDate(2025, 3, 20));
		assertEquals("1399/12/30", iranianDate(2021, 3, 20));
		// Month ends: the last 31-day month, the first 30-day one, a Gregorian leap day
		assertEquals("1393/6/31", iranianDate(2014, 9, 22));
		assertEquals("1393/7/1", iranianDate(2014, 9, 23));
		assertEquals("1393/7/30", iranianDate(2014, 10, 22));
		assertEquals("1402/12/10", iranianDate(2024, 2, 29));
		// The epoch's day, the date that emptyDatabaseShowsTheFallbackDate expects.
		assertEquals("1348/10/11", iranianDate(1970, 1, 1));
	}
}

/*
 * Drives the home screen: a menu of four buttons and a "last update" date label. onCreate opens
 * the private preferences, wires the buttons and styles the texts. onResume takes the newest
 * modification time, read once from the provider and then cached in preferences under
 * "maxModDate". It treats that value as seconds and shows it as a Persian date. Menu buttons
 * replace this screen with the chosen activity. The update button opens on top of it, and back
 * asks for confirmation before leaving.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.calendar.PersianCalendar;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;
import ir.norvitix.aramestan.util.Constants;
import ir.norvitix.aramestan.util.Helper;
import ir.norvitix.aramestan.util.UtilMethods;

public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Query target for getMaxModDate; the whole provider table rather than a single row.
	 */
	Uri uri = DeceasedContentProvider.CONTENT_URI;
	TextView lastUpdate;
	TextView navBarTitle;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the custom enter and exit animations to the transition into this screen.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(R.layout.main_layout);
		prefs = getSharedPreferences(Constants.TL_PREF_NAME, Context.MODE_PRIVATE);
		
		findViewById(R.id.btn_1).setOnClickListener(this);
		findViewById(R.id.btn_2).setOnClickListener(this);
		findViewById(R.id.btn_3).setOnClickListener(this);
		findViewById(R.id.btn_6).setOnClickListener(this);
		// INVISIBLE, unlike GONE, keeps the button's space in the layout, so the nav bar
		// arrangement does not shift.
		findViewById(R.id.btn_previous).setVisibility(View.INVISIBLE);

		lastUpdate = (TextView) findViewById(R.id.lastUpdate);
		navBarTitle = (TextView) findViewById(R.id.navBarTitle);
		// Only the title gets the "beirut" argument; every other text here uses the two-argument
		// overload.
		UtilMethods.stylishTextView(navBarTitle, getAssets(), "beirut");
		navBarTitle.setText(R.string.app_title);

		UtilMethods.stylishTextView((TextView) findViewById(R.id.txt_btn_1),
				getAssets());
		UtilMethods.stylishTextView((TextView) findViewById(R.id.txt_btn_2),
				getAssets());
		UtilMethods.stylishTextView((TextView) findViewById(R.id.txt_btn_3),
				getAssets());
		UtilMethods.stylishTextView((TextView) findViewById(R.id.txt_btn_6),
				getAssets());
		UtilMethods.stylishTextView(lastUpdate, getAssets());
	}

	/**
	 * Returns the newest "modDate" as a string, sorting descending and limiting to one row. The
	 * fallback "1" applies when the query returns null or no row.
	 */
	private String getMaxModDate() {
		// The fallback parses to 1 second, i.e. 1000 ms after the epoch in onResume, so an empty
		// table still yields a displayable date.
		String maxModDate = "1";
		String[] projection = { "_id", "firstName", "lastName", "fatherName",
				"birthdate", "deathdate", "section", "block", "row", "number",
				"modDate" };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				"modDate desc limit 1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				maxModDate = cursor.getString(cursor.getColumnIndexOrThrow("modDate"));
			}
			cursor.close();
		}
		return maxModDate;
	}

	@Override
	protected void onResume() {
		super.onResume();
		String maxModDate;
		// Once the key exists the provider is no longer queried here, so the label changes only
		// when the stored preference changes.
		if (prefs.contains("maxModDate")) {
			maxModDate = prefs.getString("maxModDate", "");
		}
		else{
			maxModDate = getMaxModDate();
			// apply() writes asynchronously, which is enough because this method only needs the
			// local value afterwards.
			prefs.edit().putString("maxModDate", maxModDate).apply();
		}
		// modDate is taken as seconds, e.g. "1400000000" becomes 1400000000000 ms; a non-numeric
		// stored value makes parseLong throw NumberFormatException.
		long timestamp = Long.parseLong(maxModDate) * 1000;
		PersianCalendar persianCalendar = new PersianCalendar();
		persianCalendar.setGregorianDate(timestamp);
		lastUpdate.setText("آخرین بروزرسانی : "
				+ persianCalendar.getIranianDate());
	}

	@Override
	public void onStart() {
		super.onStart();

		// Start Analytics tracking for this activity
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop Analytics tracking for this activity
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onClick(View view) {
		// Intent and dialogIntent stay null until a case assigns them.
		Intent intent = null;
		Intent dialogIntent = null;

		switch (view.getId()) {

		case R.id.btn_1:
			intent = new Intent(this, SearchDeceasedActivity.class);
			break;
		case R.id.btn_2:
			intent = new Intent(this, PrayListActivity.class);
			break;
		case R.id.btn_3:
			intent = new Intent(this, RitualListActivity.class);
			break;
		// The update screen is started without finish(), so this screen stays below it and
		// onResume refreshes the label on return.
		case R.id.btn_6:
			dialogIntent = new Intent(this, UpdateDeceasedActivity.class);
			startActivity(dialogIntent);
			return;
		}
		// The menu targets replace this screen: finish() drops it from the back stack after the
		// new activity is launched.
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Wrapping the context applies CustomDialogTheme to the confirmation dialog.
		Context ctw = new ContextThemeWrapper(this, R.style.CustomDialogTheme);
		new AlertDialog.Builder(ctw)
				.setIcon(R.drawable.ic_exit)
				.setTitle(
						Helper.getString(this
								.getString(R.string.exit_application)))
				.setMessage(
						Helper.getString(this
								.getString(R.string.exit_message)))
				.setPositiveButton(
						Helper.getString(this.getString(R.string.yes_button)),
						new DialogInterface.OnClickListener() {
							// Finishes this screen and then sends the user to the launcher;
							// NEW_TASK lets the home intent start outside this app's task.
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						})
				.setNegativeButton(
						Helper.getString(this.getString(R.string.no_button)),
						null).setInverseBackgroundForced(true).show();
	}
}

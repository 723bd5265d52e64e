/*
 * Shows one deceased person's record, read through the content provider. onCreate binds the value
 * views and applies the shared text styling to them and their labels. It then reads the
 * "deceased_id" extra and builds a row URI from it. fillData queries that URI and copies the first
 * matching row into the views. The close button and the back key both end the activity, and
 * onStart/onStop bracket the analytics tracking.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.adapter.DeceasedAdapter;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;
import ir.norvitix.aramestan.util.UtilMethods;

public class DeceasedDetailsActivity extends Activity implements
		OnClickListener {
	private DeceasedAdapter deceasedAdapter;
	private TextView fullName;
	private TextView fatherName;
	private TextView birthdate;
	private TextView deathdate;
	private TextView section;
	private TextView block;
	private TextView row;
	private TextView number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deceased_details_layout);

		findViewById(R.id.btn_close).setOnClickListener(this);

		fullName = (TextView) findViewById(R.id.fullName);
		fatherName = (TextView) findViewById(R.id.fatherName);
		birthdate = (TextView) findViewById(R.id.birthdate);
		deathdate = (TextView) findViewById(R.id.deathdate);
		section = (TextView) findViewById(R.id.section);
		block = (TextView) findViewById(R.id.block);
		row = (TextView) findViewById(R.id.row);
		number = (TextView) findViewById(R.id.number);

		UtilMethods.stylishTextView(fullName, getAssets());
		UtilMethods.stylishTextView(fatherName, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.fatherNameLabel), getAssets());
		UtilMethods.stylishTextView(birthdate, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.birthdateLabel), getAssets());
		UtilMethods.stylishTextView(deathdate, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.deathdateLabel), getAssets());
		UtilMethods.stylishTextView(section, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.sectionLabel), getAssets());
		UtilMethods.stylishTextView(block, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.blockLabel), getAssets());
		UtilMethods.stylishTextView(row, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.rowLabel), getAssets());
		UtilMethods.stylishTextView(number, getAssets());
		UtilMethods.stylishTextView(
				(TextView) findViewById(R.id.numberLabel), getAssets());

		// Without extras no query runs, and the views keep whatever text the layout gives them.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			String deceased_id = bundle.getString("deceased_id");
			// The id is appended as a path segment, e.g. extra "42" gives CONTENT_URI + "/42", so
			// the provider is asked for that single row.
			Uri uri = Uri.parse(DeceasedContentProvider.CONTENT_URI + "/"
					+ deceased_id);

			fillData(uri);
		}
	}

	private void fillData(Uri uri) {
		// Every column read below must be listed here, because getColumnIndexOrThrow throws
		// IllegalArgumentException for a column absent from the cursor.
		String[] projection = { "_id", "firstName", "lastName", "fatherName",
				"birthdate", "deathdate", "section", "block", "row", "number" };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			// On an empty cursor moveToFirst fails and isAfterLast reports true, so an unknown id
			// leaves the views untouched while the cursor is still closed.
			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				// The first and last names are joined with a single space into one line.
				fullName.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("firstName"))
						+ " "
						+ cursor.getString(cursor
								.getColumnIndexOrThrow("lastName")));

				fatherName.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("fatherName")));

				birthdate.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("birthdate")));

				deathdate.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("deathdate")));

				section.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("section")));

				block.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("block")));

				row.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("row")));

				number.setText(cursor.getString(cursor
						.getColumnIndexOrThrow("number")));

				cursor.moveToNext();
			}
			// Closed on both the found and not-found paths, so the query's resources are released
			// either way.
			cursor.close();
		}
	}

	/**
	 * Tracking is started here and stopped in onStop, so each visible period of the screen is
	 * reported as one activity session.
	 */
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
		// Only btn_close is registered with this listener, so any other id falls through and does
		// nothing.
		switch (view.getId()) {
		case R.id.btn_close:
			finish();
			break;

		}
	}

	/**
	 * Back behaves exactly like the close button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}

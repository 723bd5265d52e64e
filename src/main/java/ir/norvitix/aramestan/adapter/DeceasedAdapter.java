/*
 * Binds deceased rows from a Cursor to a row layout through SimpleCursorAdapter's column-to-view
 * mapping, and sets the first-name and last-name views in the app's font.
 */
package ir.norvitix.aramestan.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import ir.norvitix.aramestan.R;
import ir.norvitix.aramestan.util.UtilMethods;

/**
 * Shows the mapped columns of each record and its last name, in the app's font.
 */
public class DeceasedAdapter extends SimpleCursorAdapter {

	@SuppressWarnings("deprecation")
	public DeceasedAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		// Styling sits in newView, which runs only when a row view is created, while bindView
		// reuses that view.
		UtilMethods.stylishTextView((TextView) view.findViewById(R.id.firstName),
				context.getAssets());
		UtilMethods.stylishTextView((TextView) view.findViewById(R.id.lastName),
				context.getAssets());
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The last name is then set straight from the "lastName" column, which
		// getColumnIndexOrThrow requires the cursor to have.
		super.bindView(view, context, cursor);
		((TextView) view.findViewById(R.id.lastName)).setText(cursor.getString(cursor
				.getColumnIndexOrThrow("lastName")));
	}
}

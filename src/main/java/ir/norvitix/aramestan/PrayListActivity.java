/*
 * Builds a list screen from the text files of one assets folder. readTitles opens each file in
 * name order, puts its first line in the list and keeps the remaining lines as the body. A tap
 * sends that body to the details Activity in the extra "body". The constructor fixes the layout,
 * nav-bar title, folder, row layout and details class, so a subclass can point the same code at
 * another folder. Back and the previous button both open MainActivity and finish this screen.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.util.UtilMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the titles of the texts in assets/prays/ (one file a text: its first line the title, the
 * rest its body); a tap shows the body.
 */
public class PrayListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final int layout;
	private final int title;
	private final String folder;
	private final int itemLayout;
	private final int itemTitle;
	private final Class<? extends Activity> detailsActivity;
	/**
	 * Filled by readTitles in step with the titles, so list position i and bodies.get(i) come from
	 * the same file.
	 */
	private final List<String> bodies = new ArrayList<String>();

	/**
	 * The system needs this no-argument constructor to create the Activity.
	 */
	public PrayListActivity() {
		this(R.layout.pray_list_layout, R.string.btn_2_text, "prays",
				R.layout.pray_list_item_layout, R.id.prayTitle, PrayDetailsActivity.class);
	}

	protected PrayListActivity(int layout, int title, String folder, int itemLayout,
			int itemTitle, Class<? extends Activity> detailsActivity) {
		this.layout = layout;
		this.title = title;
		this.folder = folder;
		this.itemLayout = itemLayout;
		this.itemTitle = itemTitle;
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(layout);

		TextView navBarTitle = (TextView) findViewById(R.id.navBarTitle);
		UtilMethods.stylishTextView(navBarTitle, getAssets(), "beirut");
		navBarTitle.setText(title);
		findViewById(R.id.btn_previous).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.listView);
		// super.getView may hand back a recycled row, so the font is applied on every call and not
		// once per row.
		listView.setAdapter(new ArrayAdapter<String>(this, itemLayout, itemTitle, readTitles()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				UtilMethods.stylishTextView((TextView) view.findViewById(itemTitle), getAssets());
				return view;
			}
		});
		listView.setOnItemClickListener(this);
	}

	/**
	 * Reads every text of the folder in the order of its file names, keeping the bodies for the
	 * details screen and returning the titles.
	 */
	private List<String> readTitles() {
		List<String> titles = new ArrayList<String>();
		try {
			String[] files = getAssets().list(folder);
			// AssetManager.list promises no order, and sorting by name sets the list order; the
			// sort compares by character, so "10.txt" would come before "2.txt".
			Arrays.sort(files);
			for (String file : files) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets()
						.open(folder + "/" + file), "UTF-8"));
				// An empty file gives a null title.
				titles.add(reader.readLine());
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
				reader.close();
				// Each line got a trailing newline, so trim drops the last one and any blank lines
				// around the body.
				bodies.add(body.toString().trim());
			}
		} catch (IOException e) {
			// On a read error the titles gathered so far are still returned and shown.
			Log.e(getLocalClassName(), "Failed to read the texts.", e);
		}
		return titles;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(this, detailsActivity);
		intent.putExtra("body", bodies.get(position));
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_previous) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Going back always reopens the menu instead of returning to whatever lies beneath on the
		// back stack, and finish removes this list.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}

/*
 * Displays one text's body, passed in the Intent extra "body", in a TextView set in the app's
 * font. The constructor picks the layout and view id, so a subclass can reuse the screen with its
 * own layout. EasyTracker is told when the screen starts and stops.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.util.UtilMethods;

/**
 * Shows the body of the text tapped in a list, given as the extra "body".
 */
public class PrayDetailsActivity extends Activity {
	private final int layout;
	private final int bodyId;

	public PrayDetailsActivity() {
		this(R.layout.pray_details_layout, R.id.body_ar);
	}

	protected PrayDetailsActivity(int layout, int bodyId) {
		this.layout = layout;
		this.bodyId = bodyId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		TextView body = (TextView) findViewById(bodyId);
		UtilMethods.stylishTextView(body, getAssets());
		// A missing extra gives null here, which a TextView shows as empty text.
		body.setText(getIntent().getStringExtra("body"));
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
}

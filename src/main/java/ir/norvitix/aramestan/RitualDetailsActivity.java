package ir.norvitix.aramestan;

/**
 * Shows the text of one ritual.
 */
public class RitualDetailsActivity extends PrayDetailsActivity {

	public RitualDetailsActivity() {
		// This layout's body view is R.id.body, not body_ar.
		super(R.layout.ritual_details_layout, R.id.body);
	}
}

package ir.norvitix.aramestan;

/**
 * Lists the rituals of a visit, from assets/rituals/.
 */
public class RitualListActivity extends PrayListActivity {

	public RitualListActivity() {
		// A tap opens RitualDetailsActivity, with its own layout.
		super(R.layout.ritual_list_layout, R.string.btn_3_text, "rituals",
				R.layout.ritual_list_item_layout, R.id.ritualTitle, RitualDetailsActivity.class);
	}
}

/*
 * Lets the user search stored deceased records by first, last and father name and lists the
 * matches. Pressing search checks that a last name was typed, then fillData shows a progress
 * dialog and restarts loader 0, whose onCreateLoader reads the three text fields and queries
 * DeceasedContentProvider. The cursor it yields is swapped into the list adapter in
 * onLoadFinished, which also hides the dialog. Tapping a row opens DeceasedDetailsActivity for
 * that record's id, and back or previous returns to MainActivity.
 */
package ir.norvitix.aramestan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.adapter.DeceasedAdapter;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;
import ir.norvitix.aramestan.util.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public class SearchDeceasedActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private DeceasedAdapter deceasedAdapter;
    private ListView listView;
    private ProgressDialog progressDialog;
    private EditText firstName;
    private EditText lastName;
    private EditText fatherName;
    private TextView navBarTitle;

    /**
     * Sets the enter animation, styles and titles the navigation bar and wires the two buttons; no
     * query runs until search is pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

        setContentView(R.layout.search_deceased_layout);

        navBarTitle = (TextView) findViewById(R.id.navBarTitle);
        UtilMethods.stylishTextView(navBarTitle, getAssets(), "beirut");
        navBarTitle.setText(R.string.btn_1_text);

        findViewById(R.id.search_go_btn).setOnClickListener(this);
        findViewById(R.id.btn_previous).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);

        firstName = (EditText) findViewById(R.id.first_name_text);
        lastName = (EditText) findViewById(R.id.last_name_text);
        fatherName = (EditText) findViewById(R.id.father_name_text);

        UtilMethods.stylishTextView(firstName, getAssets());
        UtilMethods.stylishTextView(lastName, getAssets());
        UtilMethods.stylishTextView(fatherName, getAssets());

    }

    @SuppressWarnings("deprecation")
    private void fillData() {

        // The dialog is created once and reused on later searches, since onLoadFinished only hides
        // it.
        if (progressDialog == null) {
            progressDialog = createProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        // Fields from the database
        String[] from = new String[] { "firstName" };
        // Fields on the UI to which we map
        int[] to = new int[] { R.id.firstName };

        // Destroying loader 0 first makes initLoader build a new one through onCreateLoader, so
        // the current field text is used; initLoader alone would keep an existing loader and its
        // earlier query.
        getSupportLoaderManager().destroyLoader(0);
        getSupportLoaderManager().initLoader(0, null, this);
        // The adapter starts with no cursor, and rows appear once onLoadFinished swaps one in;
        // each search attaches a new adapter and click listener.
        deceasedAdapter = new DeceasedAdapter(this, R.layout.deceased_list_item_layout, null, from, to);
        listView.setAdapter(deceasedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes the adapter's current cursor; column 0 is _id in the
                // projection from onCreateLoader, passed on as a string extra.
                Cursor cursor = deceasedAdapter.getCursor();
                cursor.moveToPosition(i);
                Intent deceasedDetailsActivity = new Intent(SearchDeceasedActivity.this, DeceasedDetailsActivity.class);
                deceasedDetailsActivity.putExtra("deceased_id", cursor.getInt(0)+"");
                startActivity(deceasedDetailsActivity);

            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        String[] projection = { "_id", "firstName", "lastName", "fatherName",
                "birthdate", "deathdate", "section", "block",
                "row", "number"};
        // Only fields that UtilMethods.isSet accepts after trimming join the filter, each as a
        // substring LIKE on its keyword column, joined with AND in first, last, father order so
        // the arguments line up with the ? marks. Example: last "cd" and father "ef" give
        // "(lastNameKeyword like ?) AND (fatherNameKeyword like ?)" with arguments "%cd%" and
        // "%ef%".
        String selection = "";
        final List<String> selectionArgsList = new ArrayList<String>(0);

        final String firstNameText = firstName.getText().toString().trim();
        final String lastNameText = lastName.getText().toString().trim();
        final String fatherNameText = fatherName.getText().toString().trim();
        
        // The keyword columns are filled by UpdateDeceasedActivity with several spellings of each
        // name, so a substring match on any one of them finds the record.
        if (UtilMethods.isSet(firstNameText)) {
            selection += "(firstNameKeyword like ?)";
            selectionArgsList.add("%" + firstNameText + "%");
        }
        if (UtilMethods.isSet(lastNameText)) {
            if (UtilMethods.isSet(selection)) {
                selection += " AND ";
            }
            selection += "(lastNameKeyword like ?)";
            selectionArgsList.add("%" + lastNameText + "%");
        }
        if (UtilMethods.isSet(fatherNameText)) {
            if (UtilMethods.isSet(selection)) {
                selection += " AND ";
            }
            selection += "(fatherNameKeyword like ?)";
            selectionArgsList.add("%" + fatherNameText + "%");
        }


        String[] selectionArgs = new String[selectionArgsList.size()];
        int i = 0;
        for (String item : selectionArgsList) {
            selectionArgs[i] = item;
            i++;
        }

        Uri uri = DeceasedContentProvider.CONTENT_URI;
        // Matches are sorted by last name, then first name, both ascending.
        CursorLoader cursorLoader = new CursorLoader(this, uri, projection, selection, selectionArgs, "lastName ASC, firstName ASC ");
        return cursorLoader;

    }

    /**
     * Shows the dialog at once, ignoring any exception from show, then makes it non-cancellable
     * and applies the spinner layout and loading message; fillData shows it again after creating
     * it.
     */
    public ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_spinner);
        dialog.setMessage(getResources().getString(R.string.loading));
        return dialog;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Swap the new cursor in.  (The framework will take care of closing the
        // old cursor once we return.)
        deceasedAdapter.swapCursor(data);
        // Hiding instead of dismissing keeps the dialog for fillData to reuse.
        progressDialog.hide();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        deceasedAdapter.swapCursor(null);
    }

    /**
     * Reports this screen's start to EasyTracker; onStop reports the matching stop.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                onBackPressed();
                break;
            case R.id.search_go_btn:
                // The soft keyboard is hidden before either the search or the error message.
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(firstName.getWindowToken(), 0);
                // A last name is required: without one a toast is shown and no query runs.
                if (!UtilMethods.isSet(lastName.getText().toString())) {
                    Toast.makeText(this, R.string.error_last_name_required, Toast.LENGTH_LONG).show();
                } else {
                    fillData();
                }
                break;

        }
    }

    /**
     * Back always opens MainActivity and closes this screen instead of the default back-stack
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}

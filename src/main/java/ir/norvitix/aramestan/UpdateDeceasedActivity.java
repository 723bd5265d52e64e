/*
 * Downloads deceased records changed since the newest stored one and writes them into
 * DeceasedContentProvider, showing progress. A second after onResume it reads the largest stored
 * modDate, then queues two tasks on one Timer: the first fetches a JSON array into jsonArray, the
 * second runs every millisecond and stores one record per run, advancing indexArray. A record
 * whose id already exists is updated, else inserted, along with the name keyword columns the
 * search screen queries. The screen closes when the records run out or the download fails, and the
 * close and back buttons cancel the timer first.
 */
package ir.norvitix.aramestan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import ir.norvitix.aramestan.adapter.DeceasedAdapter;
import ir.norvitix.aramestan.storage.DeceasedContentProvider;
import ir.norvitix.aramestan.util.Constants;
import ir.norvitix.aramestan.util.UtilMethods;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateDeceasedActivity extends Activity  implements View.OnClickListener  {


    private DeceasedAdapter deceasedAdapter;
    private ProgressBar progressBar;
    private TextView progressBarText;
    /**
     * Provider address for every query, insert and update here.
     */
    Uri uri = DeceasedContentProvider.CONTENT_URI;
    Activity activity;
    SharedPreferences prefs;
    /**
     * Written by the download task and read by the record task; both run on the timer's single
     * thread.
     */
    JSONArray jsonArray;
    /**
     * Index of the next record to store; reset each time the tasks are scheduled.
     */
    int indexArray = 0;
    /**
     * One timer runs both tasks, so cancelling it stops any further record from being stored.
     */
    Timer _t = new Timer();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.update_deceased_layout);
        prefs = this.getSharedPreferences(Constants.TL_PREF_NAME, Context.MODE_PRIVATE);
        UtilMethods.stylishTextView((TextView)findViewById(R.id.update_message), this.getAssets());
        UtilMethods.stylishTextView((TextView)findViewById(R.id.progressBarText), this.getAssets());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBarText = (TextView) findViewById(R.id.progressBarText);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Same "position / 100" form that the record task writes later.
        progressBarText.setText("0 / 100");
        // Above API level 9 the main thread's StrictMode policy is set to permit everything, so
        // disk and network access there is not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        activity = this;
    }


    @Override
    public void onResume () {
        super.onResume();
        Handler handler = new Handler();

        // Waits one second after resuming before looking up the date and scheduling the work.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closed within the delay: the timer is cancelled, so nothing is fetched.
                if (isFinishing()) {
                    return;
                }
                // The newest stored modDate, or "1" when nothing is stored, is sent as the tm
                // query value.
                final String maxModDate = getMaxModDate();
                System.out.println(maxModDate);
                final Runnable unreachable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.error_network_unreachable, Toast.LENGTH_LONG).show();
                    }
                };
                // The download runs on the timer's one thread, off the screen's, and ends before the
                // records' task below starts.
                _t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            jsonArray = UtilMethods.getJSONFromUrl("http://cemetery-data.example:82/mobileapp/?tm=" + maxModDate);
                            // Either an unset result or an exception shows the network toast on
                            // the UI thread and finishes the activity.
                            if (!UtilMethods.isSet(jsonArray)) {
                                runOnUiThread(unreachable);
                                finish();
                            }
                        } catch (Exception e) {
                            runOnUiThread(unreachable);
                            finish();
                        }
                    }
                }, 0);

                indexArray = 0;

                // Starts after 1000 ms and repeats every 1 ms; the timer's one thread runs tasks
                // in turn, so each run stores one record and the next waits for it.
                _t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // When jsonArray is unset or every record has been handled, the timer
                            // is cancelled and the screen finishes, which also ends the update
                            // after a download that returned nothing.
                            if (UtilMethods.isSet(jsonArray) && indexArray < jsonArray.length()) {
                                JSONObject jo = jsonArray.getJSONObject(indexArray);
                                ContentValues contentValues = new ContentValues();
                                // Server fields map to local columns; note "father" fills
                                // fatherName and "segment" fills section.
                                contentValues.put("_id", jo.getInt("id"));
                                contentValues.put("firstName", jo.getString("firstName"));
                                contentValues.put("lastName", jo.getString("lastName"));
                                contentValues.put("fatherName", jo.getString("father"));
                                contentValues.put("birthdate", jo.getString("birthDate"));
                                contentValues.put("deathdate", jo.getString("deathDate"));
                                contentValues.put("section", jo.getString("segment"));
                                contentValues.put("block", jo.getString("block"));
                                contentValues.put("row", jo.getString("row"));
                                contentValues.put("number", jo.getString("number"));
                                contentValues.put("modDate", jo.getString("modDate"));
                                // Search keywords: the name with Arabic and Persian letter variants, comma separated
                                contentValues.put("firstNameKeyword", jo.getString("firstName").replaceAll("\u06cc", "\u064a").replaceAll("\u06a9", "\u0643") + "," + jo.getString("firstName").replaceAll("\u0623", "\u0627").replaceAll("\u064a", "\u06cc").replaceAll("\u0624", "\u0648").replaceAll("\u0626", "\u06cc").replaceAll("\u0643", "\u06a9") + "," + jo.getString("firstName").replaceAll("\u0622", "\u0627"));
                                // Last and father names get the same three-part build as
                                // firstNameKeyword, which the LIKE filters in
                                // SearchDeceasedActivity match against.
                                contentValues.put("lastNameKeyword", jo.getString("lastName").replaceAll("\u06cc", "\u064a").replaceAll("\u06a9", "\u0643") + "," + jo.getString("lastName").replaceAll("\u0623", "\u0627").replaceAll("\u064a", "\u06cc").replaceAll("\u0624", "\u0648").replaceAll("\u0626", "\u06cc").replaceAll("\u0643", "\u06a9") + "," + jo.getString("lastName").replaceAll("\u0622", "\u0627"));
                                contentValues.put("fatherNameKeyword", jo.getString("father").replaceAll("\u06cc", "\u064a").replaceAll("\u06a9", "\u0643") + "," + jo.getString("father").replaceAll("\u0623", "\u0627").replaceAll("\u064a", "\u06cc").replaceAll("\u0624", "\u0648").replaceAll("\u0626", "\u06cc").replaceAll("\u0643", "\u06a9") + "," + jo.getString("father").replaceAll("\u0622", "\u0627"));
                                // This record's modDate is saved to the preferences once the
                                // record is stored, so the saved value follows the last record
                                // written.
                                final String maxModDate = jo.getString("modDate");
                                // An existing id is updated in place by _id and a new one
                                // inserted, so a record sent again replaces its row.
                                if (existDeceased(jo.getInt("id"))) {
                                    String selection = "_id = ?";
                                    String[] selectionArgs = { String.valueOf(jo.getInt("id")) };
                                    getContentResolver().update(uri, contentValues, selection, selectionArgs);
                                } else {
                                    getContentResolver().insert(uri, contentValues);
                                }
                                // Share of records done, rounded. Example: with 3 records, indexes
                                // 0, 1 and 2 give 33.3 → 33, 66.7 → 67 and 100.
                                final int position = Math.round(((float) (indexArray + 1) / jsonArray.length()) * 100.0F);
                                System.out.println(position);
                                // Views may only be changed on the UI thread, so the timer thread
                                // posts the progress update.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(position);
                                        progressBarText.setText(position + " / 100");
                                    }
                                });
                                // Advanced only after the record is stored; an exception before
                                // this point reaches the catch, which advances instead.
                                indexArray++;
                                prefs.edit().putString("maxModDate", maxModDate).apply();
                            } else {
                                _t.cancel();
                                activity.finish();
                            }
                        } catch (Exception e) {
                            // A record that lacks a field is skipped.
                            indexArray++;
                        }

                    }
                }, 1000, 1);

            }
        }, 1000);




    }

    /**
     * Returns the modDate of the newest row, or "1" when the provider gives no cursor or no rows.
     * The sort string carries "limit 1", so at most one row is expected back.
     */
    private String getMaxModDate () {
        String maxModDate = "1";
        String[] projection = {"_id", "firstName", "lastName", "fatherName",
                "birthdate", "deathdate", "section", "block",
                "row", "number", "modDate"};
        Cursor cursor =  getContentResolver().query(uri,
                projection,
                null,
                null,
                "modDate desc limit 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                maxModDate = cursor.getString(cursor.getColumnIndexOrThrow("modDate"));
            }
            cursor.close();
        }
        return maxModDate;
    }

    /**
     * Reports whether a row with this _id exists, from the query's row count; an unset cursor
     * counts as absent, so the caller inserts.
     */
    private boolean existDeceased (int id) {
        boolean exist = false;
        String[] projection = {"_id", "firstName", "lastName", "fatherName",
                "birthdate", "deathdate", "section", "block",
                "row", "number", "modDate"};
        String selection = "_id = ?";
        String[] selectionArgs = { String.valueOf(id) };
        Cursor cursor =  getContentResolver().query(uri,
                projection,
                selection,
                selectionArgs,
                "modDate desc limit 1");
        if (UtilMethods.isSet(cursor)) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            cursor.close();
            exist = count > 0;
        }
        return exist;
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

    /**
     * Close cancels the timer before finishing, so no further record is stored once the screen
     * closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                _t.cancel();
                finish();
                break;
        }
    }

    /**
     * Back does the same as the close button instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        _t.cancel();
        finish();
    }

}

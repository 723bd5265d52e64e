package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's analytics library (EasyTracker), which no package registry serves: it
 * only logs the screens that start and stop, and sends nothing.
 */
public class EasyTracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.d("EasyTracker", "start " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.d("EasyTracker", "stop " + activity.getLocalClassName());
	}
}

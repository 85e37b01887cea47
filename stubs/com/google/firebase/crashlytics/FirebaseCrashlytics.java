// Stand-in for the Firebase Crashlytics crash reporting service, which no registry serves.
// It keeps the members the app calls and writes what it is given to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void setCustomKey(String key, String value) {
        // Unlike Crashlytics, nothing is attached to crash reports.
        Log.i(TAG, key + value);
    }
}

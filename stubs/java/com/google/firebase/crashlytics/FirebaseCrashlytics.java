/* Stand-in for Firebase Crashlytics (stubs/): the user id and each custom key are written to
 * Android's log under the tag FirebaseCrashlytics. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setUserId(String id) {
        // This only logs; Crashlytics attaches it to crash reports.
        Log.i("FirebaseCrashlytics", "userId=" + id);
    }

    public void setCustomKey(String key, int value) {
        Log.i("FirebaseCrashlytics", key + "=" + value);
    }
}

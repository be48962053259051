/* Stand-in for Firebase Analytics (stubs/): each event is written, with its bundle, to Android's log
 * under the tag FirebaseAnalytics. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static class Param {
        public static final String INDEX = "index";
        public static final String SCORE = "score";
        public static final String LEVEL = "level";
    }

    public static class Event {
        public static final String POST_SCORE = "post_score";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // This only logs; Firebase Analytics uploads events.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}

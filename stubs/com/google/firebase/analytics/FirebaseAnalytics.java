// Stand-in for the Firebase Analytics SDK: keeps and logs the events it is sent. It reaches no server.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    // The events sent, as "name" or "name {key=value, ...}". Read and cleared by tests only.
    public static final List<String> sentEvents = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is kept as given, whereas Firebase Analytics drops events whose names break its
        // naming rules.
        String event = name;
        if (params != null) {
            TreeMap<String, Object> values = new TreeMap<>();
            for (String key : params.keySet()) values.put(key, params.get(key));
            event += " " + values;
        }
        Log.i(TAG, "logEvent " + event);
        sentEvents.add(event);
    }
}

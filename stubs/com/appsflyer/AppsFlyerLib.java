// Stand-in for the AppsFlyer SDK: keeps the dev key it is started with, makes this install's id
// once (a random UUID kept in SharedPreferences), and keeps and logs the events it is sent. It
// reaches no server.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    // The events sent, as "name" or "name {key=value, ...}". Read and cleared by tests only.
    public static final List<String> sentEvents = new ArrayList<>();

    private String devKey = null;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
        this.devKey = devKey;
        Log.i(TAG, "start devKey=" + devKey + " uid=" + getAppsFlyerUID(context));
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        String event = values == null ? name : name + " " + new TreeMap<>(values);
        Log.i(TAG, "logEvent devKey=" + devKey + " " + event);
        sentEvents.add(event);
    }
}

// Stand-in for the Facebook SDK's app events: keeps and logs the events and purchases it is sent.
// It reaches no server.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    // The events sent, as "name" or "purchase amount currency {key=value, ...}". Read and cleared
    // by tests only.
    public static final List<String> sentEvents = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        log(name);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        // A null params bundle throws a NullPointerException here, whereas the Facebook SDK
        // accepts null parameters.
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : params.keySet()) values.put(key, params.get(key));
        log("purchase " + amount.toPlainString() + " " + currency.getCurrencyCode() + " " + values);
    }

    private void log(String event) {
        Log.i(TAG, "logEvent " + event);
        sentEvents.add(event);
    }
}

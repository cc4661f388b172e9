/*
 * onCreate obtains the FirebaseAnalytics instance, and every later call needs it, so onCreate must
 * run first. Plain platform events are logged by name with no parameters, and revenue goes out as
 * a purchase event with a level and a value.
 */
package com.wd.abroad;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wd.base.BaseActivity;

/**
 * Sends the platform's events and revenue to Firebase Analytics.
 */
public class FireBaseUtils {
    private static final String TAG = "FireBaseUtils";

    // 实例
    private static FireBaseUtils singleInstance = null;
    private FirebaseAnalytics mFirebaseAnalytics = null;

    /*------ 单例模式 ------*/
    public static FireBaseUtils getInstance() {
        // Returns null until onCreate has run.
        return singleInstance;
    }

    /**
     * 主Activity调用
     */
    public void onCreate(BaseActivity activity) {
        singleInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public void postLogEvent(String name) {
        Log.i(TAG, "-------postLogEvent-------" + name);
        mFirebaseAnalytics.logEvent(name, null);
    }

    // Revenue: a "purchase" event carrying the level and the worth as its value.
    public void purchaseTrackEvent(int level, float worth) {
        Log.i(TAG, "-------purchaseTrackEvent-------" + level + " " + worth);
        Bundle params = new Bundle();
        params.putInt("level", level);
        // The float is widened to double, so level 3 and worth 0.25 give the event purchase
        // {level=3, value=0.25}.
        params.putDouble("value", worth);
        mFirebaseAnalytics.logEvent("purchase", params);
    }
}

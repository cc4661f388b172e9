/*
 * Wraps the AppsFlyer SDK for the platform layer. onCreate must run first: it publishes the
 * instance that getInstance returns, and it stores the activity that every later call hands to
 * AppsFlyer. Events and revenue go out through logEvent on the shared AppsFlyerLib instance.
 */
package com.wd.abroad;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.wd.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts AppsFlyer with the platform's dev key, sends it the platform's events and revenue, and
 * answers this install's AppsFlyer id.
 */
public class AppFlyerUtils {
    private static final String TAG = "AppFlyerUtils";

    // 实例
    private static AppFlyerUtils singleInstance = null;
    // 当前Activity句柄
    private BaseActivity mActivity = null;

    /*------ 单例模式 ------*/
    public static AppFlyerUtils getInstance() {
        // Returns null until onCreate has run.
        return singleInstance;
    }

    /**
     * 由平台消息127调用
     */
    public void onCreate(BaseActivity activity, String devKey) {
        // Each call publishes this object and replaces any earlier one that getInstance returned.
        singleInstance = this;
        this.mActivity = activity;
        Log.i(TAG, "-------初始化AppsFlyer-------" + devKey);
        AppsFlyerLib.getInstance().start(activity, devKey);
    }

    public String getAppFlyerId() {
        // This uses the activity stored by onCreate; before onCreate runs, mActivity is null.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
    }

    public void postLogEvent(String name) {
        Log.i(TAG, "-------postLogEvent-------" + name);
        AppsFlyerLib.getInstance().logEvent(mActivity, name, null);
    }

    // Revenue: a "purchase" event carrying the level and the worth as revenue.
    public void purchaseTrackEvent(int level, float worth) {
        Log.i(TAG, "-------purchaseTrackEvent-------" + level + " " + worth);
        Map<String, Object> values = new HashMap<>();
        // For level 3 and worth 0.25, the logged map is {level=3, revenue=0.25}, which is the
        // shape AnalyticsTest expects.
        values.put("level", level);
        values.put("revenue", worth);
        AppsFlyerLib.getInstance().logEvent(mActivity, "purchase", values);
    }
}

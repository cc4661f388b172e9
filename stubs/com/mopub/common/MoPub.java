// Stand-in for the MoPub SDK: initialisation, the activity lifecycle and the consent manager.
// It shows no real ads and opens no connection.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubRewardedVideoManager;

public class MoPub {
    private static final String TAG = "MoPub";

    private static PersonalInfoManager sPersonalInfoManager = null;
    // The last lifecycle call that reached the SDK, for tests.
    private static String sLifecycleState = "";

    public static void onCreate(Activity activity) {
        sPersonalInfoManager = new PersonalInfoManager(activity);
        setLifecycleState("created");
    }

    /** Makes the rewarded video manager for this configuration and reports back once done. */
    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk " + configuration.mAdUnitId + ", log level " + configuration.mLogLevel);
        MoPubRewardedVideoManager.init(configuration);
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    /**
     * This is null until onCreate has run, and initializeSdk never makes it; in MoPub the manager
     * comes from SDK initialisation instead.
     */
    public static PersonalInfoManager getPersonalInformationManager() {
        return sPersonalInfoManager;
    }

    public static void onStart(Activity activity) {
        setLifecycleState("started");
    }

    public static void onResume(Activity activity) {
        setLifecycleState("resumed");
    }

    public static void onPause(Activity activity) {
        setLifecycleState("paused");
    }

    public static void onStop(Activity activity) {
        setLifecycleState("stopped");
    }

    public static void onDestroy(Activity activity) {
        MoPubRewardedVideoManager.destroy();
        setLifecycleState("destroyed");
    }

    public static String getLifecycleState() {
        return sLifecycleState;
    }

    private static void setLifecycleState(String state) {
        Log.i(TAG, "lifecycle " + state);
        sLifecycleState = state;
    }
}

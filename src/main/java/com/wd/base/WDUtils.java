/*
 * Keeps one static helper and one static platform receiver. A platform message is wrapped with its
 * param and posted to the main looper. There, handleMessage offers it first to the host activity's
 * hook and otherwise to the subclass. A query is answered at once on the caller's thread, in the
 * same order. Results travel back through callbackPlatform into the platform's Handler. Until
 * start has run, messages and queries are dropped, and until setPlatformHandler has run, callbacks
 * are only logged.
 */
package com.wd.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * The app's side of the platform link: the platform's messages and queries come in through
 * sendMessage and getRetStringMessage, and callbackPlatform sends results back to the receiver
 * that the platform registered.
 */
public abstract class WDUtils {
    private static final String TAG = "WDUtils";

    // The helper that the static calls use: the last one started.
    private static WDUtils singleInstance = null;
    // The platform's receiver of callbacks.
    private static Handler platformHandler = null;

    /**
     * This is set by start; while it is null, handleMessage skips the hook and goes straight to
     * the subclass.
     */
    protected WDUtilsInterface activityObj = null;
    private Handler mainHandler = null;

    public void start(WDUtilsInterface activityObj) {
        this.activityObj = activityObj;
        // The handler is bound to the main looper, so sendMessage may be called from any thread
        // and handling still happens on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // The last helper started wins: a second start redirects every static call to the new
        // helper.
        singleInstance = this;
    }

    /**
     * The activity has the first say; what it leaves goes to onHandleMessage.
     */
    public boolean handleMessage(Message msg) {
        if (activityObj != null && activityObj.onBeforeHandleMessage(msg)) {
            return true;
        }
        // StartTest traces this with a hook that takes only 500. For 500, the hook returns true.
        // For 501, the call falls through and the subclass answers false. For 119, it falls
        // through and the subclass handles it, returning true.
        return onHandleMessage(msg);
    }

    protected abstract boolean onHandleMessage(Message msg);

    protected abstract String onHandleRetStringMessage(int what, String strMsg);

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityResume();

    protected abstract void onActivityPause();

    protected abstract void onActivityStop();

    protected abstract void onActivityDestory();

    /**
     * The platform's message: handled on the main thread, with param in the data under "param".
     */
    public static void sendMessage(int what, String param) {
        // A message sent before any start is dropped, not queued for later.
        if (singleInstance == null) return;
        Message msg = singleInstance.mainHandler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("param", param);
        msg.setData(data);
        // The message is posted, not handled inline, so the hook sees it only once the main looper
        // runs. StartTest checks this by counting the hook's calls before and after idle.
        singleInstance.mainHandler.sendMessage(msg);
    }

    /**
     * The platform's query, answered at once: the activity first, then the helper.
     */
    public static String getRetStringMessage(int what, String param) {
        if (singleInstance == null) return null;
        String res = null;
        if (singleInstance.activityObj != null) {
            res = singleInstance.activityObj.onBeforeHandleRetStringMessage(what, param);
        }
        // A null from the hook means "not answered", so a hook can never make null the answer. The
        // subclass's own answer may still be null.
        return res != null ? res : singleInstance.onHandleRetStringMessage(what, param);
    }

    /**
     * Registers the platform's receiver of callbacks.
     */
    public static void setPlatformHandler(Handler handler) {
        platformHandler = handler;
    }

    /**
     * Sends a result to the platform: what = code, arg1 = result, "param" = strMsg.
     */
    public static void callbackPlatform(int result, String strMsg, int code) {
        Log.i(TAG, "callbackPlatform code=" + code + " result=" + result + " param=" + strMsg);
        // The callback is logged even when no receiver is set, and is then dropped.
        if (platformHandler == null) return;
        // arg2 is always 0; the receiver reads the code from what and the result from arg1.
        Message msg = platformHandler.obtainMessage(code, result, 0);
        Bundle data = new Bundle();
        data.putString("param", strMsg);
        msg.setData(data);
        platformHandler.sendMessage(msg);
    }

    /**
     * True for null, "" and a "YOUR_..." placeholder that was never replaced.
     */
    public static boolean isKeyEmpty(String key) {
        // The prefix check is case-sensitive, so a key starting with "your_" counts as set.
        return key == null || key.isEmpty() || key.startsWith("YOUR_");
    }

    /**
     * The manifest's meta-data value as a String, null when absent.
     */
    public static String getMetaData(String key) {
        // This needs a started helper whose activity is a Context; without one it answers null,
        // the same as for a missing key.
        if (singleInstance == null || !(singleInstance.activityObj instanceof Context)) return null;
        Context context = (Context) singleInstance.activityObj;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Values that are not strings come back as text through String.valueOf.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData " + key + ": " + e);
            return null;
        }
    }
}

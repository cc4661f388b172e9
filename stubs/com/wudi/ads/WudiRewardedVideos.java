// Stand-in for the Wudi ad SDK's rewarded videos: once started, a load makes one video ready at
// once, and a show plays it through (started, rewarded, closed). It shows no real video.
package com.wudi.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class WudiRewardedVideos {

    static String sAppId = null;
    static Double sReadyEcpm = null;
    // What the videos loaded from now on pay per thousand impressions: set by tests.
    private static double sEcpm = 1.0;
    private static WudiRewardedVideoListener sListener = null;

    public static void setRewardedVideoListener(WudiRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void setEcpm(double ecpm) {
        sEcpm = ecpm;
    }

    public static void loadRewardedVideo() {
        if (sAppId != null) sReadyEcpm = sEcpm;
    }

    public static boolean hasRewardedVideo() {
        return sReadyEcpm != null;
    }

    /** The eCPM of the ready video. */
    public static double getRewardedVideoEcpm() {
        return sReadyEcpm;
    }

    public static void showRewardedVideo() {
        if (sReadyEcpm == null) return;
        JSONObject impressionData = new JSONObject();
        try {
            impressionData.put("app_id", sAppId).put("ecpm", sReadyEcpm);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sReadyEcpm = null;
        sListener.onRewardedVideoStarted(sAppId);
        sListener.onRewardedVideoRewarded();
        sListener.onRewardedVideoClosed(impressionData.toString());
    }
}

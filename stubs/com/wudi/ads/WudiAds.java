// Stand-in for the Wudi ad SDK (the maker's own network, served by no registry): its start. It
// reaches no server.
package com.wudi.ads;

import android.content.Context;
import android.util.Log;

public final class WudiAds {

    /** Starts the SDK for this app, with nothing loaded. */
    public static void initialize(Context context, String appId, String appKey) {
        Log.i("WudiAds", "initialize " + appId + ", key " + appKey);
        WudiRewardedVideos.sAppId = appId;
        WudiRewardedVideos.sReadyEcpm = null;
    }
}

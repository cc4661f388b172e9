// Stand-in for the Wudi ad SDK's MoPub bridge: reads the MoPub stand-in.
package com.wudi.ads.mopub;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.network.ImpressionData;

public final class MoPubUtils {

    /** The impression JSON of the MoPub rewarded video loaded for this unit, "" when none is. */
    public static String getRewardedVideoImpressionData(String adUnitId) {
        ImpressionData data = MoPubRewardedVideoManager.getImpressionData(adUnitId);
        return data == null ? "" : data.getJsonRepresentation().toString();
    }
}

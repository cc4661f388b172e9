// Stand-in for the MoPub SDK's rewarded video manager: a load fills the unit with an ad from the
// first configured mediated network, and a show plays it through at once. It shows no real video.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MoPubRewardedVideoManager {
    private static final String TAG = "MoPubRewardedVideoManager";

    private static MoPubRewardedVideoManager sInstance = null;
    // What an impression pays, and the units that get no ad: set by tests.
    static double sPublisherRevenue = 0.0;
    private static final Set<String> sUnfilledAdUnits = new HashSet<>();

    final RewardedAdData mRewardedAdData = new RewardedAdData();
    MoPubRewardedVideoListener mListener = null;
    private final SdkConfiguration mSdkConfiguration;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MoPubRewardedVideoManager(SdkConfiguration sdkConfiguration) {
        mSdkConfiguration = sdkConfiguration;
    }

    public static void init(SdkConfiguration sdkConfiguration) {
        sInstance = new MoPubRewardedVideoManager(sdkConfiguration);
    }

    public static void destroy() {
        sInstance = null;
    }

    static MoPubRewardedVideoManager get() {
        if (sInstance == null) Log.w(TAG, "the SDK is not initialised");
        return sInstance;
    }

    /** The impression of the rewarded ad loaded for this unit, null when none is loaded. */
    public static ImpressionData getImpressionData(String adUnitId) {
        if (sInstance == null || !sInstance.mRewardedAdData.mAdUnitToAdAdapterMap.containsKey(adUnitId)) return null;
        return new ImpressionData(adUnitId, sPublisherRevenue);
    }

    public static void setPublisherRevenue(double publisherRevenue) {
        sPublisherRevenue = publisherRevenue;
    }

    public static void setUnfilled(String adUnitId) {
        sUnfilledAdUnits.add(adUnitId);
    }

    void load(final String adUnitId) {
        mHandler.post(() -> {
            // Loads fail only for units named by setUnfilled, and always with NO_FILL, whereas
            // MoPub can fail a load for other reasons and with other codes.
            if (sUnfilledAdUnits.contains(adUnitId)) {
                mListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                return;
            }
            // The extras are the serving network's settings; its id names its adapter class.
            Map<String, String> extras = new HashMap<>();
            String networkId = null;
            Map<String, Map<String, String>> networks = mSdkConfiguration.getMediatedNetworkConfigurations();
            if (!networks.isEmpty()) {
                String network = networks.keySet().iterator().next();
                extras.putAll(networks.get(network));
                networkId = network.substring(network.lastIndexOf('.') + 1);
            }
            mRewardedAdData.mAdUnitToAdAdapterMap.put(adUnitId, new AdAdapter(new AdData(extras), networkId));
            mListener.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    void show(String adUnitId) {
        ImpressionData impressionData = getImpressionData(adUnitId);
        if (impressionData == null) {
            mListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            return;
        }
        mListener.onRewardedVideoStarted(adUnitId);
        ImpressionsEmitter.send(adUnitId, impressionData);
        mListener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
        mRewardedAdData.mAdUnitToAdAdapterMap.remove(adUnitId);
        mListener.onRewardedVideoClosed(adUnitId);
    }
}

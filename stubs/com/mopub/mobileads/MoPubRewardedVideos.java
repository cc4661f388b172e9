// Stand-in for the MoPub SDK: the rewarded video calls, run by MoPubRewardedVideoManager once
// the SDK is initialised.
package com.mopub.mobileads;

public class MoPubRewardedVideos {

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager manager = MoPubRewardedVideoManager.get();
        if (manager != null) manager.mListener = listener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager manager = MoPubRewardedVideoManager.get();
        if (manager != null) manager.load(adUnitId);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager manager = MoPubRewardedVideoManager.get();
        // Ready once any adapter is stored for the unit, while MoPub also checks that the adapter
        // is ready.
        return manager != null && manager.mRewardedAdData.mAdUnitToAdAdapterMap.containsKey(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager manager = MoPubRewardedVideoManager.get();
        if (manager != null) manager.show(adUnitId);
    }
}

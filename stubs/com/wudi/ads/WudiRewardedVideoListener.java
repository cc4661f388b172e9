// Stand-in for the Wudi ad SDK: told of each rewarded video event.
package com.wudi.ads;

public interface WudiRewardedVideoListener {

    void onRewardedVideoStarted(String appId);

    void onRewardedVideoRewarded();

    void onRewardedVideoClosed(String impressionData);
}

/*
 * onCreate starts the Wudi SDK and installs one listener that forwards every rewarded video start,
 * reward and close to WDUtils.callbackPlatform, always with result 1. The readiness checks and
 * playRewardedAds are static Wudi calls that do not touch this instance. Only after onCreate,
 * however, will their outcomes reach the platform. The eCPM overload lets the caller weigh Wudi
 * against another network's price before choosing which video to play.
 */
package com.wd.abroad;

import android.util.Log;

import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;
import com.wudi.ads.WudiAds;
import com.wudi.ads.WudiRewardedVideoListener;
import com.wudi.ads.WudiRewardedVideos;

/**
 * Bridges Wudi rewarded video events to the platform layer with the codes of the MoPub rewarded
 * video (100 started, 101 reward, 102 closed), so that the game rewards the player whichever
 * network played.
 */
public class WDAdsUtils {
    private static final String TAG = "WDAdsUtils";

    // 实例
    private static WDAdsUtils singleInstance = null;
    // 当前Activity句柄
    private BaseActivity mActivity = null;

    /*------ 单例模式 ------*/
    public static WDAdsUtils getInstance() {
        // Returns null until onCreate has run.
        return singleInstance;
    }

    /**
     * 主Activity调用: starts the Wudi SDK and listens to its rewarded videos.
     */
    public void onCreate(BaseActivity activity, String appId, String appKey) {
        singleInstance = this;
        this.mActivity = activity;
        Log.i(TAG, "-------初始化无敌广告-----------" + appId);
        WudiAds.initialize(this.mActivity, appId, appKey);
        WudiRewardedVideos.setRewardedVideoListener(new WudiRewardedVideoListener() {
            // 视频开始播放
            @Override
            public void onRewardedVideoStarted(String appId) {
                // The param is the app id that the listener hands over; after starting with
                // "app;key", WudiAdsTest sees "app" here.
                WDUtils.callbackPlatform(1, appId, 100);
            }
            // 广告完成
            @Override
            public void onRewardedVideoRewarded() {
                WDUtils.callbackPlatform(1, "", 101);
            }
            // 视频关闭
            @Override
            public void onRewardedVideoClosed(String impressionData) {
                // The next rewarded video is requested as soon as the current one closes.
                WudiRewardedVideos.loadRewardedVideo();
                // impressionData is passed on unchanged; in WudiAdsTest it is JSON whose ecpm
                // field equals the eCPM that was set.
                WDUtils.callbackPlatform(1, impressionData, 102);
            }
        });
    }

    /**
     * 是否加载视频广告
     */
    public boolean hasRewardedAds() {
        return WudiRewardedVideos.hasRewardedVideo();
    }

    /**
     * Whether a ready Wudi video pays more than this eCPM.
     */
    public boolean hasRewardedAds(double ecpm) {
        // The comparison is strict: with a Wudi eCPM of 3.0, a threshold of 3.0 answers false.
        // When nothing is loaded, the eCPM is never read.
        return hasRewardedAds() && WudiRewardedVideos.getRewardedVideoEcpm() > ecpm;
    }

    /**
     * 播放视频
     */
    public void playRewardedAds() {
        Log.i(TAG, "-------开始播放无敌视频-----------");
        WudiRewardedVideos.showRewardedVideo();
    }
}

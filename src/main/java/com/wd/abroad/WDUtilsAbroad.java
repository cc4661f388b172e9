/*
 * Dispatches numbered messages to ad, banner, consent, login and analytics helpers, each reached
 * through its static getInstance(). onHandleMessage reads the "param" string from the message
 * bundle and passes it to an action method. onHandleRetStringMessage answers queries with "Y"/"N"
 * strings or an id. Multi-value parameters arrive as one semicolon-separated string and are split
 * by each handler. Most actions do nothing when their helper does not exist yet, so helpers must
 * be created first, either by the activity's initSdk or by initWudiAds and initAppFlyer here.
 * Activity lifecycle callbacks are forwarded to the WDMopubUtils singleton.
 */
package com.wd.abroad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;
import com.wd.base.WDUtilsInterface;
import com.wudi.ads.WudiRewardedVideos;
import com.wudi.ads.mopub.MoPubUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class WDUtilsAbroad extends WDUtils implements Handler.Callback {

    private static final String TAG = "WDUtilsJava";

    @Override
    public void start(WDUtilsInterface activityObj) {
        super.start(activityObj);
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        boolean res = true;
        int what = msg.what;
        // Bundle.getString gives null when the bundle has no "param" entry; the handlers that take
        // no argument (103, 104, 111, 119, 120, 125) never read it.
        String strMsg = msg.getData().getString("param");

        switch (what) {
            case 107:
                worthEvent(strMsg);
                break;
            case 103:
                playWuDiAds();
                break;
            case 104:
                playMoPubReward();
                break;
            case 108:
                trackEvent(strMsg);
                break;
            case 110:
                playHigherEcpmReward(strMsg);
                break;
            case 111:
                playMoPubInterstitial();
                break;
            case 115:
                setMopubAdUnitsId(strMsg);
                break;
            case 118:
                initWudiAds(strMsg);
                break;
            case 119:
                forceGdprApplies();
                break;
            case 120:
                loadConsentDialog();
                break;
            case 125:
                loginFaceBook();
                break;
            case 127:
                initAppFlyer(strMsg);
                break;
            case 129:
                initMopubBanner(strMsg);
                break;
            case 131:
                showBanner(strMsg);
                break;
            default:
                res = false;
                break;
        }
        // True for every listed code, even when the target helper was missing and nothing
        // happened; only unknown codes return false.
        return res;
    }


    /**
     * "N" hides the banner (hideBanner(true)). Any other value shows it.
     */
    protected void showBanner(String strMsg) {
        if (WDMopubUtils.getInstance() != null) {
            // false显示banner，true隐藏banner
            WDMopubUtils.getInstance().hideBanner(strMsg.equals("N"));

        }
    }

    protected void initMopubBanner(String strMsg) {
        // Expects "bannerId;scale;offset;pos", for example "id;1.0;20;1" gives scale 1.0f, offset
        // 20f and pos 1. Any other field count is ignored, and a non-numeric number field throws
        // NumberFormatException, which is not caught here.
        String[] param = strMsg.split(";");

        if (param.length == 4) {

            if (WDMopubUtils.getInstance() != null) {

                String bannerId = param[0];
                float scale = Float.valueOf(param[1]);
                float offset = Float.valueOf(param[2]);
                int pos = Integer.valueOf(param[3]);

                WDMopubUtils.getInstance().setBannerId(bannerId, scale, offset, pos);

            }

        }

    }

    protected void initAppFlyer(String strMsg) {
        // A helper is created only while getInstance() returns null, so later calls with a
        // different string do nothing; the whole message string goes to onCreate unsplit.
        if (AppFlyerUtils.getInstance() == null) {

            // The inherited activityObj must be a BaseActivity, otherwise this cast throws
            // ClassCastException.
            BaseActivity activity = (BaseActivity) activityObj;
            AppFlyerUtils util = new AppFlyerUtils();
            util.onCreate(activity, strMsg);

        }

    }

    protected void loginFaceBook() {
        if (FaceBookUtils.getInstance() != null) {
            FaceBookUtils.getInstance().loginFaceBook();
        }
    }

    protected void forceGdprApplies() {
        if (WDMopubUtils.getInstance() != null) {
            WDMopubUtils.getInstance().forceGdprApplies();
        }
    }

    protected void loadConsentDialog() {
        if (WDMopubUtils.getInstance() != null) {
            WDMopubUtils.getInstance().loadConsentDialog();
        }
    }

    @Override
    protected String onHandleRetStringMessage(int what, String strMsg) {
        // Stays null for codes not listed below, which sets them apart from handled queries that
        // always return a non-null string.
        String res = null;
        switch (what) {
            case 106:
                res = isMoPubRewardVideoReady();
                break;

            case 112:
                res = isMoPubInterstitialReady();
                break;

            case 105:
                res = isWuDiRewardVideoReady();
                break;

            case 9:
                res = getAppFlyerId();
                break;

            case 109:
                res = isLeastOneRewardVideoReady(strMsg);
                break;

            default:
                break;
        }

        return res;
    }


    private String getAppFlyerId() {
        // Empty rather than null when the helper is absent, so this query still returns a non-null
        // string.
        String appFlyerId = "";
        if (AppFlyerUtils.getInstance() != null) {
            appFlyerId = AppFlyerUtils.getInstance().getAppFlyerId();
        }
        return appFlyerId;
    }


    public String isLeastOneRewardVideoReady(String strMsg) {
        boolean res = false;

        String isHasFallback;
        String fallbackRewardedVideo;

        String[] param = strMsg.split(";");
        isHasFallback = param[0];
        fallbackRewardedVideo = param[1];

        // The WDMopubUtils video is checked first, and the WDAdsUtils one only when the first is
        // not ready; either one being ready gives "Y".
        String isReady = isMoPubRewardVideoReady();
        if ("Y".equals(isReady)) {
            res = true;
        }

        if (!res) {
            isReady = isWuDiRewardVideoReady();
            if ("Y".equals(isReady)) {
                res = true;
            }
        }

        return res ? "Y" : "N";
    }

    public void trackEvent(String strMsg) {

        // The same event string goes to each analytics helper on its own; a missing helper is
        // skipped and the others still receive it.
        if (AppFlyerUtils.getInstance() != null) {
            AppFlyerUtils.getInstance().postLogEvent(strMsg);
        }

        if (FireBaseUtils.getInstance() != null) {
            FireBaseUtils.getInstance().postLogEvent(strMsg);
        }

        if (FaceBookUtils.getInstance() != null) {
            FaceBookUtils.getInstance().postLogEvent(strMsg);
        }

    }

    public void worthEvent(String strMsg) {
        // Expects "level;worth", for example "3;0.25" posts level 3 and worth 0.25f. Any other
        // field count posts nothing.
        final String[] param = strMsg.split(";");
        if (param.length == 2) {

            int level = 0;
            float worth = 0.0f;
            try {
                level = Integer.parseInt(param[0]);
                worth = Float.valueOf(param[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "-------回传收益到第三方-----------" + level + " " + worth);
            if (AppFlyerUtils.getInstance() != null) {
                AppFlyerUtils.getInstance().purchaseTrackEvent(level, worth);
            }


            if (FireBaseUtils.getInstance() != null) {
                FireBaseUtils.getInstance().purchaseTrackEvent(level, worth);
            }


            if (FaceBookUtils.getInstance() != null) {
                FaceBookUtils.getInstance().purchaseTrackEvent(level, worth);
            }
        }
    }

    public void playWuDiAds() {
        if (WDAdsUtils.getInstance() != null) {
            WDAdsUtils.getInstance().playRewardedAds();
        }
    }

    public void playMoPubReward() {
        if (WDMopubUtils.getInstance() != null) {
            WDMopubUtils.getInstance().playRewardVideo();
        }

    }

    public void playMoPubInterstitial() {
        if (WDMopubUtils.getInstance() != null) {
            WDMopubUtils.getInstance().showInterstitial();
        }
    }

    public String isMoPubRewardVideoReady() {
        String isReady = "N";

        if (WDMopubUtils.getInstance() != null) {
            if (WDMopubUtils.getInstance().isRewardVideoReady()) {
                isReady = "Y";
            }
        }

        return isReady;
    }

    public String isMoPubInterstitialReady() {
        String isReady = "N";

        if (WDMopubUtils.getInstance() != null) {
            if (WDMopubUtils.getInstance().isInterstitialReady()) {
                isReady = "Y";
            }
        }

        return isReady;
    }

    public String isWuDiRewardVideoReady() {
        String isReady = "N";

        if (WDAdsUtils.getInstance() != null) {
            if (WDAdsUtils.getInstance().hasRewardedAds()) {
                isReady = "Y";
            }
        }

        return isReady;
    }

    /**
     * Expects "rewardVideoId;interstitialId". Other field counts are ignored.
     */
    public void setMopubAdUnitsId(String strMsg) {
        final String[] param = strMsg.split(";");
        if (param.length == 2) {
            String mopub_reward_video_id = param[0];
            String mopub_interstitial_id = param[1];
            WDMopubUtils.getInstance().setAdsUnitId(mopub_reward_video_id, mopub_interstitial_id, "ironsourceAppKey", "");
        }
    }

    private void initWudiAds(String strMsg) {
        // Expects "appId;appKey". A helper is created only with exactly two fields and only when
        // none exists yet.
        final String[] param = strMsg.split(";");
        if (param.length == 2 && WDAdsUtils.getInstance() == null) {
            BaseActivity activity = (BaseActivity) activityObj;
            WDAdsUtils utils = new WDAdsUtils();
            utils.onCreate(activity, param[0], param[1]);
        }

        // Loading runs whenever a helper exists, even one created earlier by initSdk, so a message
        // with the wrong field count still triggers a load.
        if (WDAdsUtils.getInstance() != null) {
            WudiRewardedVideos.loadRewardedVideo();
            Log.i(TAG, "-------加载无敌广告-----------");
        }
    }

    public void playHigherEcpmReward(String strMsg) {
        // Expects "Y-or-N;adUnitId". The first field enables the comparison below, and the second
        // picks the impression data to read.
        final String[] param = strMsg.split(";");

        boolean isUseMoPubFallback = param[0].equals("Y");
        final String adUnitId = param[1];

        // The eCPM comparison runs only when both videos are ready and the first field is "Y".
        // Otherwise the branches below play the WDMopubUtils video if it is ready, else the
        // WDAdsUtils one, else nothing.
        if ("Y".equals(isMoPubRewardVideoReady()) && "Y".equals(isWuDiRewardVideoReady()) && isUseMoPubFallback) {
            Log.i(TAG, "-------mopub 和 wudi 开始竞价-----------" + adUnitId);
            String impressData = MoPubUtils.getRewardedVideoImpressionData(adUnitId);
            Log.i(TAG, "获取到的impressData:" + impressData);
            // With no impression data there is no price to compare, so readiness is queried again
            // and the WDMopubUtils video is preferred.
            if (impressData == null || impressData.equals("")) {
                //如果获取的ImpressData为空，根据谁已准备好优先展示谁
                if ("Y".equals(isMoPubRewardVideoReady())) {
                    Log.i(TAG, "------------------ImpressionData为空");
                    playMoPubReward();
                } else if ("Y".equals(isWuDiRewardVideoReady())) {
                    Log.i(TAG, "-------ImpressionData为空");
                    playWuDiAds();
                }
                return;
            }

            Log.i(TAG, "-------wudi 获取到展示信息-----------" + impressData);

            // Stays 0.0 when the string is not JSON or lacks "publisher_revenue", because that
            // JSONException is caught; the comparison then runs with an eCPM of 0.
            double revenue = 0.0;
            try {
                JSONObject json = new JSONObject(impressData);
                BigDecimal trueValue = new BigDecimal(json.getString("publisher_revenue"));
                Log.i(TAG, "-------wudi 获取到的价值字符串-----------" + trueValue);
                revenue = Double.parseDouble(trueValue.toPlainString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // revenue per impression converted to eCPM
            double ecpm = revenue * 1000.0;
            // For example, a publisher_revenue of "0.0125" gives an ecpm of 12.5. That value goes
            // to WDAdsUtils.hasRewardedAds(ecpm): true plays the WDAdsUtils video, and false plays
            // the WDMopubUtils one.
            Log.i(TAG, "-------wudi 获取到3方ecpm-----------" + ecpm);

            //相比较mopub 和 wudi 谁的高，然后走谁
            if (WDAdsUtils.getInstance().hasRewardedAds(ecpm)) {
                Log.i(TAG, "-------wudi竞价成功-播放wudi-----------");
                playWuDiAds();
            } else {
                Log.i(TAG, "-------mopub竞价成功-播放mopub-----------");
                playMoPubReward();
            }

        } else if ("Y".equals(isMoPubRewardVideoReady())) {

            // If both videos are ready but the first field is not "Y", this branch plays the
            // WDMopubUtils video without any price comparison.
            Log.i(TAG, "-------兜底模式播放mopub-----------");
            playMoPubReward();
        } else if ("Y".equals(isWuDiRewardVideoReady())) {

            Log.i(TAG, "-------兜底模式播放wudi-----------");
            playWuDiAds();
        }
    }

    @Override
    protected void onActivityStart() {
        // Unlike the action methods there is no null check, so the WDMopubUtils singleton must
        // exist before any lifecycle callback arrives.
        WDMopubUtils.getInstance().onStart();
    }

    @Override
    protected void onActivityStop() {
        WDMopubUtils.getInstance().onStop();
    }

    @Override
    protected void onActivityCreate() {
    }

    @Override
    protected void onActivityPause() {
        WDMopubUtils.getInstance().onPause();
    }

    @Override
    protected void onActivityResume() {
        WDMopubUtils.getInstance().onResume();
    }

    @Override
    protected void onActivityDestory() {
        WDMopubUtils.getInstance().onDestroy();
    }

}

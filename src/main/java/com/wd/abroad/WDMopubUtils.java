/*
 * Wraps the MoPub SDK for one host activity: it serves rewarded videos, interstitials and a
 * banner, and forwards their events as numbered callbacks through WDUtils.callbackPlatform.
 * onCreate must run first, because it sets the instance that getInstance returns, reads ad unit
 * ids from metadata, creates the shared Handler and registers the impression listener.
 * setAdsUnitId then starts the SDK, and ads load only after onInitializationFinished; ads that
 * fail or are used up then reload themselves through delayed Handler posts. Impression JSON is
 * cached per ad unit and reported when a video closes or an interstitial is dismissed, and banner
 * work runs on the UI thread. The lifecycle methods forward to MoPub, and onDestroy releases the
 * listeners and ad objects.
 */
package com.wd.abroad;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.IronSourceAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SDK initialisation listener and as the interstitial and banner listener, so
 * callbacks of all three kinds arrive on this one object.
 */
public class WDMopubUtils implements SdkInitializationListener, MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener {
    private static final String TAG = "WDMopubUtils";

    // 实例
    private static WDMopubUtils singleInstance = null;
    // 当前Activity句柄
    private BaseActivity mActivity = null;
    // 用于取数据的Handler
    protected static Handler handler = null;
    // 视频监听
    private MoPubRewardedVideoListener mRewardedVideoListener = null;
    // 插屏对象
    private MoPubInterstitial mInterstitial = null;
    // 赛数监听
    private ImpressionListener mImpressionListener = null;
    // 赛数
    private String mImpressionRewardedData = "";
    /**
     * Latest pretty-printed impression JSON for the interstitial and banner units. Each starts as
     * an empty string and is overwritten by the impression listener each time a matching
     * impression arrives.
     */
    private String mImpressionInterData = "";
    private String mImpressionBannerData = "";
    // 初始化结束标识
    private boolean mIsInitializationFinished = false;
    // 同意对话框监听
    private ConsentDialogListener mConsentDialogListener = null;
    // 同意状态监听
    private ConsentStatusChangeListener mConsentStatusChangeListener = null;
    // ========================广告ID定义：begin==================================
    // 广告视频id
    private String MOPUB_REWARDED_VIDEO_ID	= "";
    // 广告插屏id
    private String MOPUB_INTERSTITIAL_ID = "";
    // 广告banner id
    private String MOPUB_BANNER_ID = "";

    // ========================广告定义：end   ==================================

    // =======================广告视图：begin==================================
    private MoPubView mMoPubView = null;// banner对象
    /**
     * Full-screen container that places mMoPubView by gravity. destroyBanner keeps this container,
     * and the next requestBanner reuses it through prepLayout.
     */
    private RelativeLayout mLayoutBanner = null;// banner对象
    // =======================广告视图：end    ==================================

    /*------ 单例模式 ------*/
    public static WDMopubUtils getInstance() {
        // Returns null until some instance has run onCreate, and after that the instance whose
        // onCreate ran most recently.
        return singleInstance;
    }

    /**
     * 主Activity调用
     */
    public void onCreate(BaseActivity activity) {
        // The instance is published before anything else, so getInstance works for callers reached
        // from the steps below.
        singleInstance = this;
        this.mActivity = activity;
        // Ids read from metadata let the impression listener match units before setAdsUnitId runs;
        // setAdsUnitId later overwrites both ids.
        this.MOPUB_REWARDED_VIDEO_ID 	= getMopubKey(WDUtils.getMetaData("MOPUB_VIDEO_ID"));
        this.MOPUB_INTERSTITIAL_ID 	= getMopubKey(WDUtils.getMetaData("MOPUB_INTERSTITIAL_ID"));
        Log.e(TAG, "-------激励视频单元id-------"+MOPUB_REWARDED_VIDEO_ID);
        Log.e(TAG, "-------插屏单元id-------"+MOPUB_INTERSTITIAL_ID);
        // 初始化SDK
        if (handler==null) handler = new Handler();
        // Handler() binds to the looper of the calling thread, so every delayed retry and callback
        // posted below runs on the thread that called onCreate.
        MoPub.onCreate(this.mActivity);
        // The impression listener is registered here, before any ad loads, so impressions from the
        // first shows are also captured.
        InitMImpressionListener();
    }

    /**
     * Normalises ids so that each id field holds either the given value or an empty string,
     * whenever WDUtils.isKeyEmpty reports the value empty.
     */
    private String getMopubKey(String value){
        if(WDUtils.isKeyEmpty(value))
            return "";
        return value;
    }

    // 设置impression数据监听
    private void InitMImpressionListener(){
        mImpressionListener = new ImpressionListener() {
            @Override
            public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
                Log.i(TAG,"impression for adUnitId= " + adUnitId);
                // A null payload is only logged, so the cached data for that unit keeps its
                // previous value.
                if (impressionData == null) {
                    Log.w(TAG,"impression data not available for adUnitId= " + adUnitId);
                } else {
                    try {
                        // Matching is done by comparing ad unit ids. Rewarded and interstitial
                        // data are only stored here and are sent later, on close or dismiss;
                        // banner data is pushed at once.
                        if(MOPUB_REWARDED_VIDEO_ID.equals(adUnitId)){
                            // toString(2) pretty-prints the JSON with two-space indentation. A
                            // JSONException here skips the rest of the branch and is only logged.
                            mImpressionRewardedData = impressionData.getJsonRepresentation().toString(2);
                        }else if(MOPUB_INTERSTITIAL_ID.equals(adUnitId)){
                            mImpressionInterData = (impressionData.getJsonRepresentation().toString(2));
                        }else if (MOPUB_BANNER_ID.equals(adUnitId)) {
                            mImpressionBannerData = (impressionData.getJsonRepresentation().toString(2));
                            // 调用platform，告诉上层数据已经准备好
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 调用platform，告诉上层数据已经准备好
                                    WDUtils.callbackPlatform(1, mImpressionBannerData, 130);
                                }
                            }, 100);
                        }

                        Log.i(TAG, "impression data adUnitId= " + adUnitId +"data=\n"+( impressionData.getJsonRepresentation().toString(2) ));
                    } catch (JSONException e) {
                        Log.e(TAG,"Can't format impression data. e="+e.toString());
                    }
                }
            }
        };
        ImpressionsEmitter.addListener(mImpressionListener);
    }

    /**
     * 初始化mopub的激励视频适配器ironsource
     * @param ironsourceAppKey ironsource APP码
     * @param userId 用户的唯一标识，自己设置
     */
    private void initSDK(String ironsourceAppKey, String userId){
        // With no rewarded id the SDK is not started by this class, so onInitializationFinished is
        // not reached from here and loadRewardedAndInterstitial stays a no-op.
        if(null == MOPUB_REWARDED_VIDEO_ID || MOPUB_REWARDED_VIDEO_ID.isEmpty()) return;

        // 配置 applicationKey和 ironsource
        Map<String, String> mediatedNetworkConfiguration = new HashMap<String, String>();
        mediatedNetworkConfiguration.put("applicationKey", ironsourceAppKey);

        // The SDK configuration is keyed on the rewarded video unit id, and the IronSource adapter
        // receives the app key under "applicationKey".
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(MOPUB_REWARDED_VIDEO_ID);
        configBuilder.withMediatedNetworkConfiguration(IronSourceAdapterConfiguration.class.getName(), mediatedNetworkConfiguration);

        MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.INFO;
        // isDebugLog on the activity raises SDK logging from INFO to DEBUG.
        if (mActivity.isDebugLog())  logLevel = MoPubLog.LogLevel.DEBUG;
        configBuilder.withLogLevel(logLevel);

        // Passing this as the listener means onInitializationFinished on this class sets the ready
        // flag and triggers the first loads.
        MoPub.initializeSdk(mActivity, configBuilder.build(), this);

        // Starts IronSource in demand-only mode, for rewarded video only.
        IronSource.initISDemandOnly(mActivity, ironsourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);

    }

    /**
     * 设置广告id
     * @param rewarded_video 广告ID - 激励视频
     * @param interstitial 广告ID - 插屏
     */
    public void setAdsUnitId(String rewarded_video, String interstitial, String ironsource_app_key, String user_id) {
        // Replaces any ids read from metadata in onCreate. The ids must be set before the steps
        // below, because every one of them reads these fields.
        this.MOPUB_REWARDED_VIDEO_ID = getMopubKey(rewarded_video);
        this.MOPUB_INTERSTITIAL_ID = getMopubKey(interstitial);
        Log.e(TAG, "-------设置激励视频单元id-------"+MOPUB_REWARDED_VIDEO_ID);
        Log.e(TAG, "-------设置插屏单元id-------"+MOPUB_INTERSTITIAL_ID);
        // 初始化mopub
        initSDK("YOUR_IRONSOURCE_APP_KEY", user_id);
        // 初始化回调信息
        InitRewardedVideoListener();
        // The listeners are installed before the load call below, so load results are delivered.
        // That call only loads if initialisation already finished; otherwise
        // onInitializationFinished loads later.
        InitMoPubInterstitial();
        // 加载视频广告
        loadRewardedAndInterstitial();
    }

    // 设置banner id
    // position：banner位置,0为上左,1为上中,2为上右,3为中中,4为下左,5为下中,6为下右
    public void setBannerId(String adsId, float width, float height,int position){
        // Ignores an empty id. The banner id is stored before the request, and the impression
        // listener uses it to recognise banner impressions.
        if(WDUtils.isKeyEmpty(adsId)) return;
        Log.e(TAG, "-------初始化banner-------"+adsId);
        Log.e(TAG, "-------初始化banner alignment-------"+position);
        // 设置参数
        MOPUB_BANNER_ID = adsId;
        // The banner width is not used; only the height and position reach requestBanner, together
        // with empty keywords.
        requestBanner(width, height, position, "", "");
    }

    /**
     * The ready check here runs on the calling thread, and the UI-thread block checks again.
     * Together they keep one MoPubView per container until destroyBanner clears it.
     */
    public void requestBanner(final float width, final float height, final int alignment, final String keywords, final String userDataKeywords) {
        // 是否已经初始化
        if (alreadyRequested()) return;
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second request posted before this one ran finds the banner already created.
                if (isPluginBannerReady()) return;
                Log.e(TAG, "-------ui线程初始化banner-------"+ MOPUB_BANNER_ID);
                // 创建banner对象
                mMoPubView = new MoPubView(mActivity);
                mMoPubView.setAdUnitId(MOPUB_BANNER_ID);
                mMoPubView.setKeywords(keywords);
                mMoPubView.setUserDataKeywords(userDataKeywords);
                mMoPubView.setBannerAdListener(WDMopubUtils.this);
                // The height is truncated to an int before MoPubAdSize.valueOf; for example, 50.9
                // becomes 50.
                mMoPubView.loadAd(MoPubView.MoPubAdSize.valueOf((int)height));

                // prepLayout detaches any previous container from its parent first, because a view
                // with a parent cannot be added again through addContentView.
                prepLayout(alignment);
                mLayoutBanner.addView(mMoPubView);
                // The container fills the content area, and its gravity set in prepLayout places
                // the banner inside it.
                mActivity.addContentView(mLayoutBanner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mLayoutBanner.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing until a banner exists. Otherwise it applies the new keywords and requests a
     * fresh ad on the UI thread.
     */
    public void refreshBanner(final String keywords, @Nullable final String userDataKeywords) {
        // 判断banner是否已经加载
        if (!isPluginBannerReady())  return;
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMoPubView.setKeywords(keywords);
                mMoPubView.setUserDataKeywords(userDataKeywords);
                mMoPubView.loadAd();
            }
        });
    }

    /**
     * Does nothing when no banner exists. Showing the banner also turns autorefresh on, while
     * hiding it leaves autorefresh unchanged.
     */
    public void hideBanner(final boolean hide) {
        // 判断banner是否已经加载
        if (!isPluginBannerReady()) return;

        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hide) {
                    mMoPubView.setVisibility(View.GONE);
                } else {
                    mMoPubView.setVisibility(View.VISIBLE);
                    setAutorefreshEnabled(true);
                }
            }
        });
    }

    /**
     * Unlike the methods around it, this runs on the calling thread rather than through
     * runSafelyOnUiThread.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        // 判断banner是否已经加载
        if (!isPluginBannerReady())  return;
        mMoPubView.setAutorefreshEnabled(enabled);
    }

    public void destroyBanner() {
        // 判断banner是否已经加载
        if (!isPluginBannerReady() || mLayoutBanner == null) return;
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutBanner.removeAllViews();
                mLayoutBanner.setVisibility(View.GONE);
                mMoPubView.destroy();
                // Clearing the reference makes isPluginBannerReady false, which allows a later
                // requestBanner to build a new banner in the same container.
                mMoPubView = null;
            }
        });
    }

    public void forceRefresh() {
        // 判断banner是否已经加载
        if (!isPluginBannerReady())  return;
        // Called on the current thread; it does nothing if no banner exists.
        mMoPubView.forceRefresh();
    }
    // 设置banner位置
    private void prepLayout(int alignment) {
        // The first call creates the container. Later calls detach it from its parent, a
        // FrameLayout, so it can be added to the activity again.
        if (mLayoutBanner == null) {
            mLayoutBanner = new RelativeLayout(mActivity);
        } else {
            FrameLayout parent = (FrameLayout)mLayoutBanner.getParent();
            if (parent != null) {
                parent.removeView(mLayoutBanner);
            }
        }

        // Maps positions 0 to 6 to gravity flags; for example, 5 gives BOTTOM|CENTER. Any other
        // value keeps 0, the default gravity.
        int gravity = 0;
        switch(alignment){
            case 0://LEFT_TOP
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1://CENTER_TOP
                gravity = Gravity.TOP | Gravity.CENTER;
                break;
            case 2://RIGHT_TOP
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3://CENTER
                gravity = Gravity.CENTER;
                break;
            case 4://LEFT_BOTTOM
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5://CENTER_BOTTOM
                gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case 6://RIGHT_BOTTOM
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;

        }
        // Gravity is set on the RelativeLayout, so it positions the child MoPubView rather than
        // the container itself.
        mLayoutBanner.setGravity(gravity);
    }

    protected void runSafelyOnUiThread(final Runnable runner) {
        // Activity.runOnUiThread runs the task at once when called on the UI thread, and otherwise
        // posts it, so callers cannot rely on it finishing before they return.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the task is caught and dropped here, so it does not reach the
                // UI thread.
                try {
                    runner.run();
                } catch (Exception e) {
                }
            }
        });
    }

    // 是否已经初始化广告位
    private boolean alreadyRequested() {
        // A banner counts as requested as soon as mMoPubView is assigned, even before its ad has
        // loaded.
        return (isPluginBannerReady());
    }

    // 判断banner是否已经加载
    private boolean isPluginBannerReady() {
        // Checks only that the view object exists, not that an ad has loaded into it.
        return (mMoPubView != null);
    }

    // 初始化插屏回调
    protected void InitMoPubInterstitial(){
        // Without an interstitial id mInterstitial stays null, and loadInterstitial,
        // showInterstitial and isInterstitialReady all do nothing or report false.
        if(WDUtils.isKeyEmpty(MOPUB_INTERSTITIAL_ID)) return;
        mInterstitial = new MoPubInterstitial(this.mActivity, MOPUB_INTERSTITIAL_ID);
        mInterstitial.setInterstitialAdListener(this);
    }

    // 初始化视频回调
    protected void InitRewardedVideoListener(){
        // 判断激励视频广告id是否为空
        if(null == MOPUB_REWARDED_VIDEO_ID || MOPUB_REWARDED_VIDEO_ID.isEmpty()) return;

        // The rewarded listener is registered through the static MoPubRewardedVideos API, so it
        // receives events for every rewarded unit, not only this one.
        Log.e(TAG, "-------InitRewardedVideoListener-----------");
        mRewardedVideoListener = new MoPubRewardedVideoListener() {
            // 视频加载成功
            @Override
            public void onRewardedVideoLoadSuccess(String s) {
                Log.i(TAG, "-------onRewardedVideoLoadSuccess-----------");
            }
            // 视频加载失败
            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // Each failure schedules another load after 10 s, so loading is retried as long as
                // failures keep coming. The platform gets code 116 with the failing unit id.
                Log.i(TAG, "-------onRewardedVideoLoadFailure-----------"+adUnitId+ errorCode);
                // 重新加载广告
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedVideos.loadRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
                    }
                }, 10000);
                // 调用platform
                WDUtils.callbackPlatform(1, adUnitId, 116);
            }
            // 视频开始播放
            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                // 清理赛数数据
                mImpressionRewardedData = "";
                // Clearing the cached impression at start means the close callback reports only
                // data received for this show.
                Log.i(TAG, "-------onRewardedVideoStarted-----------");
                AdData adData = getAdLoadedExtraData();
                // Code 1 sends the plain unit id. Code 2 sends a JSON object of the adapter's
                // AdData extras; for example, extras {k=v} give the payload {"k":"v"}.
                int resultCode = 1;// 1表示不带扩展字段回调
                Log.i(TAG, "-------onRewardedVideoStarted extra data-----------"+adData);
                // 是否返回map
                if(null != adData){
                    // If reading the extras fails, the exception is ignored and the code-1
                    // callback with the unit id goes out unchanged.
                    try {
                        Map<String, String> info = adData.getExtras();
                        JSONObject extrasData = new JSONObject(info);
                        resultCode = 2;
                        adUnitId = extrasData.toString();
                    }
                    catch (Exception e){

                    }
                }
                // 调用platform
                WDUtils.callbackPlatform(resultCode, adUnitId, 100);
            }
            // 视频播放错误
            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                // 重新加载广告
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A playback error retries the load after 5 s instead of 10 s, then
                        // reports code 117 with the unit id.
                        MoPubRewardedVideos.loadRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
                    }
                }, 5000);
                // 调用platform
                WDUtils.callbackPlatform(1, adUnitId, 117);
            }
            // 视频点击
            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.i(TAG, "-------onRewardedVideoClicked-----------");
            }
            // 视频关闭
            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                Log.i(TAG, "-------onRewardedVideoClosed-----------");
                // Reloads immediately. After 500 ms it sends code 102 with whatever impression
                // data the listener has cached by then, or an empty string if none arrived since
                // the video started.
                MoPubRewardedVideos.loadRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
                // 调用platform，告诉上层数据已经准备好
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 调用platform，告诉上层数据已经准备好
                        WDUtils.callbackPlatform(1, mImpressionRewardedData, 102);
                    }
                }, 500);
            }
            // 广告完成
            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                // Completion reports code 101 with an empty payload; the reward details and unit
                // set are not forwarded.
                Log.i(TAG, "-------onRewardedVideoCompleted-----------");
                // 调用platform
                WDUtils.callbackPlatform(1, "", 101);
            }
        };
        // 设置视频回调
        MoPubRewardedVideos.setRewardedVideoListener(mRewardedVideoListener);
    }

    /********************************插屏相关：begin*****************************************/
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.i(TAG, "-------onInterstitialLoaded-----------");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Failed loads are retried after 10 s, and each new failure schedules the next attempt. No
        // platform callback is sent.
        Log.i(TAG, "==onInterstitialFailed==errorCode="+errorCode);
        // 重新加载广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        }, 10000);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.i(TAG, "-------onInterstitialShown-----------");
        // Clears the cached interstitial impression so the dismiss callback reports only data from
        // this show, then reports code 113.
        mImpressionInterData = "";
        // 调用platform，告诉上层视频调出成功
        WDUtils.callbackPlatform(1, "", 113);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.i(TAG, "-------onInterstitialClicked-----------");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Starts the next load at once. After 500 ms it sends code 114 with the cached
        // interstitial impression, or an empty string if none arrived.
        Log.i(TAG, "-------onInterstitialDismissed-----------");
        // 重新加载广告数据
        loadInterstitial();
        // 调用platform，告诉上层数据已经准备好
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 调用platform，告诉上层数据已经准备好
                WDUtils.callbackPlatform(1, mImpressionInterData, 114);
            }
        }, 500);
    }

    private void loadInterstitial(){
        // Null when no interstitial id was set, in which case nothing loads.
        if(null != mInterstitial) {
            mInterstitial.load();
        }
    }

    /********************************插屏相关：end*****************************************/
    /**
     * activity生命周期调用
     */
    public void onResume() {
        Log.i(TAG, "-------WDMopubUtils 恢复-----------");
        // Every lifecycle method passes the activity stored by onCreate, so onCreate must have run
        // first.
        MoPub.onResume(mActivity);
    }

    public void onPause() {
        Log.i(TAG, "-------WDMopubUtils 暂停-----------");
        MoPub.onPause(mActivity);
    }

    public void onStart() {
        Log.i(TAG, "-------WDMopubUtils 开始-----------");
        MoPub.onStart(mActivity);
    }

   public void onStop() {
       Log.i(TAG, "-------WDMopubUtils 停止-----------");
        MoPub.onStop(mActivity);
    }

    public void onDestroy() {
       Log.i(TAG, "-------WDMopubUtils 销毁-----------");
       // 赛数
        if(null!=mImpressionListener){
            ImpressionsEmitter.removeListener(mImpressionListener); // removing listener
            mImpressionListener = null;
        }
        // 插屏
        if(null!=mInterstitial){
            // The interstitial is destroyed but the field stays set, so isInterstitialReady still
            // reaches the destroyed object.
            mInterstitial.destroy();
        }
        // banner
        destroyBanner();
        // 同意状态监听
        if(null!=mConsentStatusChangeListener){
            // The status listener is unsubscribed only here, matching the single subscription made
            // in InitConsentDialogListener.
            MoPub.getPersonalInformationManager().unsubscribeConsentStatusChangeListener(mConsentStatusChangeListener);
            mConsentStatusChangeListener = null;
        }
        // 销毁
        MoPub.onDestroy(mActivity);
    }

    /********************************播放视频：begin*****************************************/
        /**
         * 是否加载视频广告
         */
    public boolean isRewardVideoReady(){
            // Asks the SDK whether an ad is cached for the current rewarded unit id.
            return MoPubRewardedVideos.hasRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
    }

    /**
     * 播放视频
     */
    public void playRewardVideo(){
        Log.i(TAG, "-------开始播放视频-----------");
        // Unlike showInterstitial, this does not check readiness itself; callers can check
        // isRewardVideoReady first.
        MoPubRewardedVideos.showRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
    }

    /**
     * 播放插屏
     */
    public void showInterstitial(){
        // Shows only when an interstitial exists and reports ready; otherwise the call silently
        // does nothing.
        if(null != mInterstitial && mInterstitial.isReady()){
            Log.i(TAG, "-------开始播放插屏-----------");
            mInterstitial.show();
        }
    }

    public boolean isInterstitialReady(){
        return null != mInterstitial && mInterstitial.isReady();
    }

    /********************************播放视频：end*****************************************/
    /**
     * 初始化完毕
     */
    @Override
    public void onInitializationFinished() {
        // The flag is set before loading, because loadRewardedAndInterstitial returns immediately
        // while it is false.
        mIsInitializationFinished = true;
        loadRewardedAndInterstitial();// 加载视频广告
    }

    /**
     * 加载视频广告
     */
    private void loadRewardedAndInterstitial(){
        // Loads the interstitial and the rewarded video once the initialisation has finished. Each
        // needs its own non-empty id.
        if(!mIsInitializationFinished)return;
        // The interstitial loads even when the rewarded id is empty, since that check comes after
        // this call.
        loadInterstitial();
        // 加载视频广告
        if(null == MOPUB_REWARDED_VIDEO_ID || MOPUB_REWARDED_VIDEO_ID.isEmpty()) return;
        MoPubRewardedVideos.loadRewardedVideo(MOPUB_REWARDED_VIDEO_ID);
    }

    /**
     * 获取渠道id
        * @param key 广告单元id
    */
    public String getAdLoadedNetworkId(String key){
        // A null key skips all lookups and returns null.
        if(key!=null){
            try {
                // 获取缓存数据对象
                Log.i(TAG, "-------竞价开始取得networkid-----------");
                // Reads the SDK's private static manager instance by reflection, then its rewarded
                // ad data and its map from ad unit id to adapter.
                Field sInstanceField = MoPubRewardedVideoManager.class.getDeclaredField("sInstance");
                sInstanceField.setAccessible(true);
                // A static field is read with a null target. If the instance itself is null, the
                // next field read throws, and the catch below turns that into a null result.
                Object instance = sInstanceField.get(null);
                Field mRewardedAdDataField = MoPubRewardedVideoManager.class.getDeclaredField("mRewardedAdData");
                mRewardedAdDataField.setAccessible(true);
                Object mRewardedAdData = mRewardedAdDataField.get(instance);
                Field mAdUnitToAdAdapterMapField = mRewardedAdData.getClass().getDeclaredField("mAdUnitToAdAdapterMap");
                mAdUnitToAdAdapterMapField.setAccessible(true);
                Map mAdUnitToAdAdapterMap = (Map)mAdUnitToAdAdapterMapField.get(mRewardedAdData);
                // 从广告id中获取对应的竞价数据
                AdAdapter adAdapter = (AdAdapter)mAdUnitToAdAdapterMap.get(key);
                // An unknown key gives no adapter, so the method falls through and returns null.
                if(null != adAdapter){
                    Log.i(TAG, "-------竞价取得adAdapter-----------");
                    // Calls the adapter's private getAdNetworkId method by reflection and returns
                    // its String result.
                    Method m = AdAdapter.class.getDeclaredMethod("getAdNetworkId");
                    m.setAccessible(true);
                    return (String)m.invoke(adAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "-------竞价取得networkid出错-----------"+e.toString());
            }
        }
        // Also reached when any reflective step throws, for example a missing field name, because
        // the catch only logs.
        return null;
    }

    /**
     * 获取获取扩展返回
     */
    public AdData getAdLoadedExtraData() {
        // Follows the same reflective path as getAdLoadedNetworkId, always keyed on the current
        // rewarded unit id, but reads the adapter's private mAdData field.
        AdData value = null;
        String key = MOPUB_REWARDED_VIDEO_ID;
        if(key!=null){
            try {
                // 获取缓存数据对象
                Field sInstanceField = MoPubRewardedVideoManager.class.getDeclaredField("sInstance");
                sInstanceField.setAccessible(true);
                Object instance = sInstanceField.get(null);
                Field mRewardedAdDataField = MoPubRewardedVideoManager.class.getDeclaredField("mRewardedAdData");
                mRewardedAdDataField.setAccessible(true);
                Object mRewardedAdData = mRewardedAdDataField.get(instance);
                Field mAdUnitToAdAdapterMapField = mRewardedAdData.getClass().getDeclaredField("mAdUnitToAdAdapterMap");
                mAdUnitToAdAdapterMapField.setAccessible(true);
                Map mAdUnitToAdAdapterMap = (Map)mAdUnitToAdAdapterMapField.get(mRewardedAdData);
                // 从广告id中获取对应的竞价数据
                AdAdapter adAdapter = (AdAdapter)mAdUnitToAdAdapterMap.get(key);
                if(null != adAdapter){
                    Field mAdDataField = AdAdapter.class.getDeclaredField("mAdData");
                    mAdDataField.setAccessible(true);
                    // Stays null when there is no adapter for the unit or a reflective step fails,
                    // so onRewardedVideoStarted then reports code 1.
                    value = (AdData) mAdDataField.get(adAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "-------取得getAdLoadedExtraData出错-----------"+e.toString());
            }
        }
        return value;
    }

    /**
     *根据adUnit查询网络积木
     * @param networkId 网络ID
     */
    Class getCustomEventRewardedVideoClass(String networkId) {
        // Prefixes the network id with the MoPub ads package; for example, "Foo" becomes
        // "com.mopub.mobileads.Foo". A lookup failure returns null.
        String className = String.format("com.mopub.mobileads.%s", networkId);
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return clazz;
    }

    /**
     * 强制gdpr适用
     */
    public void forceGdprApplies(){
        // Marks GDPR as applying in the SDK, which changes the result of the gdprApplies check in
        // loadConsentDialog.
        MoPub.getPersonalInformationManager().forceGdprApplies();
    }

    /**
     * GDPR 加载同意对话框
     */
    public void loadConsentDialog(){
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        // The consent dialog is loaded only when GDPR applies. Loading it also subscribes the
        // status listener once, so later consent changes are reported with code 122.
        if(personalInfoManager.gdprApplies()) {
            InitConsentDialogListener();
            personalInfoManager.loadConsentDialog(this.mConsentDialogListener);
        }else{
            // Code 121 with result 1 means no dialog was loaded; code 121 with result 2 is sent
            // for a load failure.
            WDUtils.callbackPlatform(1, "GDPR does not apply.", 121);
        }
    }

    // 初始化同意对话框监听
    private void InitConsentDialogListener(){
        // Both listeners are created only once. The status listener is therefore subscribed only
        // once, however often loadConsentDialog is called, until onDestroy unsubscribes it.
        if(null == this.mConsentDialogListener) {
            this.mConsentDialogListener = new ConsentDialogListener() {
                // Shows the dialog as soon as it has loaded, so loadConsentDialog leads directly
                // to the dialog appearing.
                public void onConsentDialogLoaded() {
                    PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                    if (null != personalInfoManager){
                        personalInfoManager.showConsentDialog();
                    }
                }

                public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode errorCode) {
                    WDUtils.callbackPlatform(2, errorCode.toString(), 121);
                }
            };
        }
        if(null == this.mConsentStatusChangeListener) {
            this.mConsentStatusChangeListener = new ConsentStatusChangeListener() {
                public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                    // Sends old value, new value and a collection flag joined by semicolons; for
                    // example, values A and B with collection allowed give "A;B;Y".
                    WDUtils.callbackPlatform(1, oldConsentStatus.getValue()+";"+ newConsentStatus.getValue()+";"+
                        ((canCollectPersonalInformation)?"Y":"N"), 122);
                }
            };
            // Subscribed only inside this null check, so repeated dialog loads never register the
            // listener twice.
            MoPub.getPersonalInformationManager().subscribeConsentStatusChangeListener(this.mConsentStatusChangeListener);
        }

    }
    /**
     * The banner callbacks do nothing; banner impression data reaches the platform only through
     * the impression listener.
     */
    @Override
    public void onBannerLoaded(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}

// Stand-in for the MoPub SDK's banner: a real, empty view; a load reports its impression and that
// it has loaded. It shows no real ad.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class MoPubView extends FrameLayout {
    private String mAdUnitId = null;
    private String mKeywords = null;
    private String mUserDataKeywords = null;
    private BannerAdListener mListener = null;
    private MoPubAdSize mAdSize = MoPubAdSize.MATCH_VIEW;
    private boolean mAutorefreshEnabled = true;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public enum MoPubAdSize {
        MATCH_VIEW(-1),
        HEIGHT_50(50),
        HEIGHT_90(90),
        HEIGHT_250(250),
        HEIGHT_280(280);

        private final int mHeight;

        MoPubAdSize(int height) {
            mHeight = height;
        }

        /** The size of that height; any other height matches the view. */
        public static MoPubAdSize valueOf(int height) {
            for (MoPubAdSize size : values()) {
                if (size.mHeight == height) return size;
            }
            return MATCH_VIEW;
        }
    }

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        mUserDataKeywords = userDataKeywords;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefreshEnabled = enabled;
    }

    public void loadAd(MoPubAdSize adSize) {
        mAdSize = adSize;
        loadAd();
    }

    public void loadAd() {
        // Without a listener, nothing is loaded and no impression is sent, whereas MoPub loads a
        // banner whether or not a listener is set.
        if (mListener == null) return;
        Log.i("MoPubView", "load " + mAdUnitId + " " + mAdSize + ", keywords " + mKeywords + ", user data "
                + mUserDataKeywords + ", autorefresh " + mAutorefreshEnabled);
        // Each load or refresh sends its impression at once, before onBannerLoaded; autorefresh
        // and the keywords are only logged, and onBannerFailed is never called.
        ImpressionsEmitter.send(mAdUnitId, new ImpressionData(mAdUnitId, MoPubRewardedVideoManager.sPublisherRevenue));
        mListener.onBannerLoaded(this);
    }

    public void forceRefresh() {
        loadAd();
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}

// Stand-in for the MoPub SDK's interstitial: a load makes it ready, and a show plays it through at
// once (shown, impression, dismissed). It shows no real ad.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class MoPubInterstitial {
    private final String mAdUnitId;
    private InterstitialAdListener mListener = null;
    private boolean mReady = false;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * Every load succeeds if a listener is set when the posted step runs, and onInterstitialFailed
     * and onInterstitialClicked are never called, whereas a MoPub load can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            mReady = true;
            mListener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) return;
        mReady = false;
        mListener.onInterstitialShown(this);
        ImpressionsEmitter.send(mAdUnitId, new ImpressionData(mAdUnitId, MoPubRewardedVideoManager.sPublisherRevenue));
        mListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        mListener = null;
        mReady = false;
    }
}

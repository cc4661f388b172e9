/*
 * onCreate makes one Facebook event logger and one login CallbackManager; any other call before it
 * finds them null. A login starts with loginFaceBook, and the Facebook login activity returns its
 * result to the host activity. That result reaches the registered callback only when the host
 * passes it on through onActivityResult. The callback then turns success, cancel or error into a
 * platform callback.
 */
package com.wd.abroad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

/**
 * Sends the platform's events and revenue to Facebook app events, and logs in with Facebook.
 * The login outcome goes to the platform with code 126: 1 with the user id, 2 when cancelled or
 * failed.
 */
public class FaceBookUtils {
    private static final String TAG = "FaceBookUtils";

    // 实例
    private static FaceBookUtils singleInstance = null;
    // 当前Activity句柄
    private BaseActivity mActivity = null;
    private AppEventsLogger mLogger = null;
    // 登录结果由onActivityResult转入
    private CallbackManager mCallbackManager = null;

    /*------ 单例模式 ------*/
    public static FaceBookUtils getInstance() {
        // Returns null until onCreate has run.
        return singleInstance;
    }

    /**
     * 主Activity调用
     */
    public void onCreate(BaseActivity activity) {
        singleInstance = this;
        this.mActivity = activity;
        mLogger = AppEventsLogger.newLogger(activity);
        // The same manager must go both to registerCallback here and to onActivityResult later;
        // otherwise no login result ever reaches the callback below.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Log.i(TAG, "-------facebook登录成功-------");
                WDUtils.callbackPlatform(1, result.getAccessToken().getUserId(), 126);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "-------facebook登录取消-------");
                // Cancel and error share result 2, and only the param tells them apart: it is
                // empty for a cancel and holds the exception's message for an error.
                WDUtils.callbackPlatform(2, "", 126);
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "-------facebook登录失败-------" + error.getMessage());
                WDUtils.callbackPlatform(2, error.getMessage(), 126);
            }
        });
    }

    public void postLogEvent(String name) {
        Log.i(TAG, "-------postLogEvent-------" + name);
        mLogger.logEvent(name);
    }

    // Revenue: a purchase of the worth in USD, carrying the level.
    public void purchaseTrackEvent(int level, float worth) {
        Log.i(TAG, "-------purchaseTrackEvent-------" + level + " " + worth);
        Bundle params = new Bundle();
        params.putInt("level", level);
        // The float is widened to double for BigDecimal.valueOf, so level 3 and worth 0.25 log a
        // purchase of 0.25 USD with params {level=3}.
        mLogger.logPurchase(BigDecimal.valueOf(worth), Currency.getInstance("USD"), params);
    }

    public void loginFaceBook() {
        Log.i(TAG, "-------facebook登录-------");
        // Only public_profile is requested; the user id reported on success is read from the
        // access token.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}

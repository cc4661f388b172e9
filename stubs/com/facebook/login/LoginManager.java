// Stand-in for the Facebook SDK's login manager: opens the stand-in login screen
// (FacebookActivity) for result and turns its answer into success (RESULT_OK with a user id),
// cancel (RESULT_CANCELED) or error (anything else). It signs nobody in by itself and reaches no
// server.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    // The request code the login screen is started with.
    private static final int REQUEST_CODE = 0xFB;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
            Log.i(TAG, "login answer resultCode=" + resultCode + " userId=" + userId);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && userId != null && !userId.isEmpty()) {
                // Success only hands the token to the callback; the Facebook SDK also makes it the
                // current access token, which this stub never stores.
                callback.onSuccess(new LoginResult(new AccessToken(userId)));
            } else {
                callback.onError(new FacebookException("login failed: resultCode=" + resultCode + " userId=" + userId));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_PERMISSIONS, String.join(",", permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

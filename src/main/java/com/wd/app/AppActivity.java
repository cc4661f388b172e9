/*
 * Hooks WDUtilsAbroad into BaseActivity. getWDUtilsInstance supplies the handler, and initSdk
 * creates the helpers whose singletons WDUtilsAbroad later looks up. WDMopubUtils is always
 * created. WDAdsUtils is created only when WDUtils.isKeyEmpty rejects neither key string, and
 * FireBaseUtils or FaceBookUtils only when their metadata flag is non-empty. Activity results are
 * passed on to FaceBookUtils.
 */
package com.wd.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.wd.abroad.FaceBookUtils;
import com.wd.abroad.FireBaseUtils;
import com.wd.abroad.WDAdsUtils;
import com.wd.abroad.WDMopubUtils;
import com.wd.abroad.WDUtilsAbroad;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

public class AppActivity extends BaseActivity<WDUtilsAbroad> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected WDUtilsAbroad getWDUtilsInstance() {
        return new WDUtilsAbroad();
    }

    @Override
    protected void initSdk(WDUtilsAbroad WDUtilsInstance) {
        Log.d("AppActivity", "-----是否是debug模式------" + isDebugLog());
        Log.d("AppActivity", "-----初始化WDMopubUtils---------");
        // Created without any condition, which the unchecked lifecycle forwarding in WDUtilsAbroad
        // depends on.
        new WDMopubUtils().onCreate(this);
        //初始化无敌广告
        if (!WDUtils.isKeyEmpty("YOUR_WUDI_APP_ID") && !WDUtils.isKeyEmpty("YOUR_WUDI_APP_KEY")) {
            Log.d("AppActivity", "-----初始化WDAdsUtils------");
            new WDAdsUtils().onCreate(this, "YOUR_WUDI_APP_ID", "YOUR_WUDI_APP_KEY");
        }

        if (!WDUtils.isKeyEmpty(WDUtils.getMetaData("INIT_FIRE_BASE"))) {
            Log.d("AppActivity", "-----初始化firebase------");
            new FireBaseUtils().onCreate(this);
        }
        if (!WDUtils.isKeyEmpty(WDUtils.getMetaData("INIT_FACE_BOOK"))) {
            Log.d("AppActivity", "-----初始化facebook------");
            new FaceBookUtils().onCreate(this);
        }


    }


    @Override
    public boolean isDebugLog() {
        // Only the exact value "1" turns debug logging on; a missing entry or any other value
        // turns it off.
        return "1".equals(WDUtils.getMetaData("APP_DEBUG_LOG"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only when a FaceBookUtils helper was created in initSdk.
        if (FaceBookUtils.getInstance() != null) {
            FaceBookUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        }


    }


    @Override
    public boolean onBeforeHandleMessage(Message msg) {
        return false;
    }


    @Override
    public String onBeforeHandleRetStringMessage(int what, String strMsg) {
        return null;
    }

}

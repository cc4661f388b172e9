/*
 * A subclass supplies the helper and its SDK set-up. onCreate builds the helper, binds it to this
 * activity, lets initSdk configure it and then tells it that the activity exists. Each later
 * lifecycle callback is forwarded after the framework's own handling.
 */
package com.wd.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Makes the helper that the platform talks to, starts it and hands it the activity's lifecycle.
 */
public abstract class BaseActivity<T extends WDUtils> extends Activity implements WDUtilsInterface {

    protected T WDUtilsInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WDUtilsInstance = getWDUtilsInstance();
        // start must come before initSdk. It publishes the helper for the static calls in WDUtils
        // and creates its main-thread handler, so a message sent during set-up already has a
        // target.
        WDUtilsInstance.start(this);
        initSdk(WDUtilsInstance);
        WDUtilsInstance.onActivityCreate();
    }

    protected abstract T getWDUtilsInstance();

    protected abstract void initSdk(T WDUtilsInstance);

    @Override
    protected void onStart() {
        super.onStart();
        WDUtilsInstance.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WDUtilsInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WDUtilsInstance.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WDUtilsInstance.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WDUtilsInstance.onActivityDestory();
    }
}

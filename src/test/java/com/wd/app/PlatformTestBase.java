/*
 * Each test gets a freshly built AppActivity, taken through create, start and resume. A
 * main-looper Handler registered as the platform receiver records every callback. send posts a
 * message and runs the looper past the code's delays, while ask answers at once. params and
 * results read the recorded callbacks back by code, in the order they arrived.
 */
package com.wd.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wd.base.WDUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AppActivity as Android does and plays the platform: sends its messages and queries and
 * keeps the callbacks that come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected final List<Message> callbacks = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // The helpers are singletons that outlive a test in Robolectric's class loader.
        for (String name : new String[] {"WDAdsUtils", "FireBaseUtils", "FaceBookUtils", "AppFlyerUtils"}) {
            Field field = Class.forName("com.wd.abroad." + name).getDeclaredField("singleInstance");
            field.setAccessible(true);
            // Clearing singleInstance by reflection makes each test start with getInstance
            // returning null; otherwise a helper made in an earlier test would still answer.
            field.set(null, null);
        }
        // Message.obtain copies the message because the looper recycles the original once the
        // callback returns.
        WDUtils.setPlatformHandler(new Handler(Looper.getMainLooper(), msg -> callbacks.add(Message.obtain(msg))));
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // helpers are started and resumed before the test body runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    /** A platform message, then the main looper runs past the code's delays. */
    protected void send(int code, String param) {
        WDUtils.sendMessage(code, param);
        idle();
    }

    protected String ask(int code, String param) {
        return WDUtils.getRetStringMessage(code, param);
    }

    protected void idle() {
        // Uses the same 11 seconds as AppLauncher, so anything the code posts with a delay up to
        // that length has run by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    /** The params of the callbacks with this code, in order. */
    protected List<String> params(int code) {
        List<String> res = new ArrayList<>();
        for (Message msg : callbacks) {
            if (msg.what == code) res.add(msg.getData().getString("param"));
        }
        return res;
    }

    /** The results (arg1) of the callbacks with this code, in order. */
    protected List<Integer> results(int code) {
        List<Integer> res = new ArrayList<>();
        for (Message msg : callbacks) {
            if (msg.what == code) res.add(msg.arg1);
        }
        return res;
    }
}

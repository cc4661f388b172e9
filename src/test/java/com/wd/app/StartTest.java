/*
 * Checks what start-up builds from the manifest, how the activity's hooks sit ahead of the helper,
 * and the meta-data and key checks in WDUtils. HookedActivity records every code its hooks see and
 * claims only 500. From the return value and that record, a test can tell which layer handled each
 * message or query.
 */
package com.wd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.mopub.common.MoPub;
import com.wd.abroad.FaceBookUtils;
import com.wd.abroad.FireBaseUtils;
import com.wd.abroad.WDAdsUtils;
import com.wd.abroad.WDMopubUtils;
import com.wd.base.WDUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends PlatformTestBase {

    /** An activity whose hooks take code 500 and record what they see. */
    public static class HookedActivity extends AppActivity {
        final List<Integer> seen = new ArrayList<>();

        @Override
        public boolean onBeforeHandleMessage(Message msg) {
            seen.add(msg.what);
            // True for 500 stops the message at the hook; any other code goes on to the helper.
            return msg.what == 500;
        }

        @Override
        public String onBeforeHandleRetStringMessage(int what, String strMsg) {
            seen.add(what);
            return what == 500 ? "hooked" : null;
        }

        boolean handle(int what) {
            Message msg = Message.obtain(null, what);
            msg.getData().putString("param", "");
            // This calls handleMessage directly and skips the main-looper post that sendMessage
            // makes, so the answer comes back at once.
            return WDUtilsInstance.handleMessage(msg);
        }
    }

    @Test
    public void startMakesTheHelpersFromTheManifestAndHandsThemTheLifecycle() {
        assertNotNull(WDMopubUtils.getInstance());
        assertTrue(activity.isDebugLog());
        assertNotNull(FireBaseUtils.getInstance());
        assertNotNull(FaceBookUtils.getInstance());
        // The Wudi keys are still placeholders, so its helper is not made.
        assertNull(WDAdsUtils.getInstance());
        // The lifecycle state that MoPub reports follows each controller step, which shows the
        // activity's lifecycle reaching MoPub through the helper.
        assertEquals("resumed", MoPub.getLifecycleState());
        controller.pause();
        assertEquals("paused", MoPub.getLifecycleState());
        controller.stop();
        assertEquals("stopped", MoPub.getLifecycleState());
        controller.start();
        assertEquals("started", MoPub.getLifecycleState());
        // Resumed again so that stopApp can pause, stop and destroy from the usual state.
        controller.resume();
    }

    @Test
    public void theActivityHooksComeFirstAndUnlistedCodesAreRefused() {
        // Its start replaces the static helper in WDUtils, so the static ask calls below reach
        // this activity's hooks.
        ActivityController<HookedActivity> hooked = Robolectric.buildActivity(HookedActivity.class).setup();
        HookedActivity activity = hooked.get();

        assertTrue(activity.handle(500));
        assertFalse(activity.handle(501));
        // 119 passes the hook and the helper handles it, so the true comes from onHandleMessage;
        // 501 falls through to the helper as well, which answers false.
        assertTrue(activity.handle(119));
        assertEquals("hooked", ask(500, ""));
        assertNull(ask(501, ""));
        // The hook returns null for 106, so the helper answers; nothing has loaded, so the answer
        // is N.
        assertEquals("N", ask(106, ""));
        assertEquals(List.of(500, 501, 119, 500, 501, 106), activity.seen);

        // A platform message reaches the hook on the main thread.
        WDUtils.sendMessage(500, "x");
        // The count is still 6 right after sending, because the message waits on the main looper
        // until idle runs it.
        assertEquals(6, activity.seen.size());
        idle();
        assertEquals(7, activity.seen.size());
        hooked.pause().stop().destroy();
    }

    @Test
    public void placeholderKeysCountAsEmpty() {
        assertTrue(WDUtils.isKeyEmpty(null));
        assertTrue(WDUtils.isKeyEmpty(""));
        assertTrue(WDUtils.isKeyEmpty("YOUR_WUDI_APP_ID"));
        assertFalse(WDUtils.isKeyEmpty("1"));
        // This reads the manifest meta-data through the activity of the helper that was started.
        assertEquals("1", WDUtils.getMetaData("APP_DEBUG_LOG"));
        assertNull(WDUtils.getMetaData("NO_SUCH_KEY"));
    }
}

/*
 * Checks that platform analytics messages reach every analytics helper that exists, each in the
 * shape its SDK expects. The event lists are static and outlive a test, so clearEvents empties
 * them before each one. AppsFlyer joins only after 127 has started it, so events sent before that
 * reach Firebase and Facebook alone.
 */
package com.wd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wd.abroad.AppFlyerUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Codes 108, 107, 127, 9 and 125 (with its answer 126) on the Firebase, Facebook and AppsFlyer
 * stand-ins; the manifest turns Firebase and Facebook on.
 */
public class AnalyticsTest extends PlatformTestBase {

    @Before
    public void clearEvents() {
        FirebaseAnalytics.sentEvents.clear();
        AppEventsLogger.sentEvents.clear();
        AppsFlyerLib.sentEvents.clear();
    }

    @Test
    public void trackEventReachesEveryHelperThatExists() {
        send(108, "level_up");
        assertEquals(Collections.singletonList("level_up"), FirebaseAnalytics.sentEvents);
        assertEquals(Collections.singletonList("level_up"), AppEventsLogger.sentEvents);
        assertTrue(AppsFlyerLib.sentEvents.isEmpty());

        send(127, "dev-key");
        send(108, "win");
        assertEquals(Arrays.asList("level_up", "win"), FirebaseAnalytics.sentEvents);
        assertEquals(Arrays.asList("level_up", "win"), AppEventsLogger.sentEvents);
        assertEquals(Collections.singletonList("win"), AppsFlyerLib.sentEvents);
    }

    @Test
    public void worthEventSendsLevelAndWorthOnlyForTwoFields() {
        send(127, "dev-key");
        // With only one field, nothing is sent to any helper.
        send(107, "3");
        assertTrue(FirebaseAnalytics.sentEvents.isEmpty());
        assertTrue(AppEventsLogger.sentEvents.isEmpty());
        assertTrue(AppsFlyerLib.sentEvents.isEmpty());

        send(107, "3;0.25");
        // The same level 3 and worth 0.25 take three shapes. Firebase logs params level and value,
        // Facebook logs a 0.25 USD purchase with the level, and AppsFlyer logs level and revenue.
        assertEquals(Collections.singletonList("purchase {level=3, value=0.25}"), FirebaseAnalytics.sentEvents);
        assertEquals(Collections.singletonList("purchase 0.25 USD {level=3}"), AppEventsLogger.sentEvents);
        assertEquals(Collections.singletonList("purchase {level=3, revenue=0.25}"), AppsFlyerLib.sentEvents);
    }

    @Test
    public void appsFlyerStartsOnceAndAnswersItsId() {
        // Before AppsFlyer starts, the id query answers an empty string, not null.
        assertEquals("", ask(9, ""));
        send(127, "key1");
        AppFlyerUtils first = AppFlyerUtils.getInstance();
        send(127, "key2");
        // A repeated 127 keeps the first helper.
        assertSame(first, AppFlyerUtils.getInstance());

        String id = ask(9, "");
        assertFalse(id.isEmpty());
        assertEquals(id, ask(9, ""));
        // The answer is the SDK's own UID for this activity, and it stays the same across queries.
        assertEquals(id, AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
    }

    @Test
    public void facebookLoginAnswersThroughOnActivityResult() {
        ShadowActivity shadow = shadowOf(activity);
        send(125, "");
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // Handing the result back to the activity is what drives the login callback. idle then
        // delivers the platform callback that was posted.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_USER_ID, "u42"));
        idle();

        send(125, "");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();

        // Success answers 1 with the user id; the cancel answers 2 with an empty param.
        assertEquals(Arrays.asList(1, 2), results(126));
        assertEquals(Arrays.asList("u42", ""), params(126));
    }
}

/*
 * Exercises Wudi rewarded video through platform codes. 118 starts Wudi with "app id;key", 105
 * asks whether a Wudi video is ready and 103 plays it. 109 and 110 ask about and play whichever
 * rewarded video is ready across Wudi and MoPub, and they choose by price when both are ready.
 */
package com.wd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.wd.abroad.WDAdsUtils;
import com.wudi.ads.WudiRewardedVideos;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class WudiAdsTest extends PlatformTestBase {

    @Test
    public void wudiRewardedVideoPlaysThroughToTheReward() throws Exception {
        WudiRewardedVideos.setEcpm(2.5);
        assertEquals("N", ask(105, ""));
        send(118, "app;key");
        WDAdsUtils helper = WDAdsUtils.getInstance();
        assertEquals("Y", ask(105, ""));
        send(103, "");
        assertEquals(List.of("app"), params(100));
        assertEquals(List.of(""), params(101));
        assertEquals(2.5, new JSONObject(params(102).get(0)).getDouble("ecpm"), 0);

        send(118, "other;key");
        // A second 118 leaves the first helper in place.
        assertSame(helper, WDAdsUtils.getInstance());
    }

    @Test
    public void anyRewardedVideoReadyAnswersY() {
        // Nothing has loaded on either side yet, so the answer is N.
        assertEquals("N", ask(109, "Y;rewarded"));
        send(115, "rewarded;interstitial");
        assertEquals("Y", ask(109, "Y;rewarded"));
    }

    @Test
    public void theRewardedVideoThatPaysMorePlaysElseTheReadyOne() {
        WudiRewardedVideos.setEcpm(3.0);
        send(118, "app;key");
        assertEquals("Y", ask(109, "Y;rewarded"));
        send(110, "Y;rewarded");
        // Wudi alone is ready; then both are, and Wudi pays more.
        send(115, "rewarded;interstitial");
        // Against Wudi's eCPM of 3.0, a MoPub revenue of 0.002 loses and 0.004 wins, as the
        // results list at the end shows.
        MoPubRewardedVideoManager.setPublisherRevenue(0.002);
        send(110, "Y;rewarded");
        // MoPub pays more.
        MoPubRewardedVideoManager.setPublisherRevenue(0.004);
        send(110, "Y;rewarded");
        // No impression data for that unit: the ready MoPub video plays.
        send(110, "Y;other");
        // Wudi's start carries its app id (result 1), MoPub's its extras (result 2).
        assertEquals(List.of(1, 1, 2, 2), results(100));
    }
}

/*
 * Drives the MoPub path through platform codes and checks the callbacks that come back. 115 loads
 * the rewarded and interstitial units named in its param. 106 and 112 ask whether each unit is
 * ready, and 104 and 111 play them. 129 places a banner and 131 shows or hides it. 120 asks for
 * consent, and it opens a dialog only after 119. Impression params are JSON whose adunit_id names
 * the unit that played.
 */
package com.wd.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.IronSourceAdapterConfiguration;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.wd.app.PlatformTestBase;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoPubAdsTest extends PlatformTestBase {

    /**
     * A param that is not JSON, or that lacks adunit_id, throws and fails the test.
     */
    private static String adUnitOf(String impressionJson) throws Exception {
        return new JSONObject(impressionJson).getString("adunit_id");
    }

    @Test
    public void rewardedVideoPlaysThroughToTheReward() throws Exception {
        send(115, "rewarded;interstitial");
        assertEquals("Y", ask(106, ""));
        send(104, "");
        // Result 2 on the start callback marks a MoPub video; its param is JSON extras that carry
        // the ironSource application key.
        assertEquals(List.of(2), results(100));
        assertEquals("YOUR_IRONSOURCE_APP_KEY", new JSONObject(params(100).get(0)).getString("applicationKey"));
        assertEquals(List.of(""), params(101));
        assertEquals("rewarded", adUnitOf(params(102).get(0)));
    }

    @Test
    public void theLoadedRewardedVideoNamesItsNetworkAdapter() {
        send(115, "rewarded;interstitial");
        WDMopubUtils mopub = WDMopubUtils.getInstance();
        // The network id is the adapter's simple class name. A unit that was never loaded and an
        // unknown adapter both answer null.
        String networkId = mopub.getAdLoadedNetworkId("rewarded");
        assertEquals("IronSourceAdapterConfiguration", networkId);
        assertEquals(IronSourceAdapterConfiguration.class, mopub.getCustomEventRewardedVideoClass(networkId));
        assertNull(mopub.getAdLoadedNetworkId("other"));
        assertNull(mopub.getCustomEventRewardedVideoClass("NoSuchAdapter"));
    }

    @Test
    public void interstitialLoadsShowsAndReportsItsImpression() throws Exception {
        // The query answers N before any load and Y once 115 has loaded the interstitial unit.
        assertEquals("N", ask(112, ""));
        send(115, "rewarded;interstitial");
        assertEquals("Y", ask(112, ""));
        send(111, "");
        assertEquals(List.of(""), params(113));
        assertEquals("interstitial", adUnitOf(params(114).get(0)));
    }

    @Test
    public void bannerIsPlacedHiddenShownAndReported() throws Exception {
        // The param is split on ';' into the unit and three numbers. The checks here need only
        // that the banner is added to a RelativeLayout, placed as the content view's last child
        // and pinned bottom-centre.
        send(129, "banner;1.0;50;5");
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout container = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, container.getGravity());
        View banner = container.getChildAt(0);
        assertEquals("banner", adUnitOf(params(130).get(0)));

        // 131 takes N or Y and switches the banner view between GONE and VISIBLE.
        send(131, "N");
        assertEquals(View.GONE, banner.getVisibility());
        send(131, "Y");
        assertEquals(View.VISIBLE, banner.getVisibility());

        WDMopubUtils.getInstance().forceRefresh();
        idle();
        // A forced refresh reports a second impression on code 130.
        assertEquals(2, params(130).size());
        WDMopubUtils.getInstance().destroyBanner();
        idle();
        // Destroying the banner removes its view but leaves the container in place.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void consentDialogShowsOnlyWhenGdprAppliesAndReportsTheAnswer() {
        send(120, "");
        // Without 119 first, 120 answers result 1 at once with a text reason and shows no dialog.
        assertEquals(List.of(1), results(121));
        assertEquals(List.of("GDPR does not apply."), params(121));

        send(119, "");
        send(120, "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The answer from the positive button arrives on 122 as three fields split by ';', and 121
        // is not sent a second time.
        assertEquals(List.of("unknown;explicit_yes;Y"), params(122));
        assertEquals(1, params(121).size());
    }

    @Test
    public void anUnfilledRewardedVideoFailsToLoadAndToPlay() {
        MoPubRewardedVideoManager.setUnfilled("unfilled");
        send(115, "unfilled;interstitial");
        // The unfilled unit id comes back on 116 when the load fails and again on 117 when play is
        // asked for; no start is reported.
        assertEquals("unfilled", params(116).get(0));
        assertEquals("N", ask(106, ""));
        send(104, "");
        assertEquals(List.of("unfilled"), params(117));
        assertEquals(List.of(), params(100));
    }
}

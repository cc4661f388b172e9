// Stand-in for the IronSource mediation SDK: it accepts the demand-only start and shows no ads.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "demand-only start, app key " + appKey + ", " + adUnits.length + " ad unit(s)");
    }
}

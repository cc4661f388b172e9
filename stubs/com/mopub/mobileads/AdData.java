// Stand-in for the MoPub SDK: a loaded ad's extras.
package com.mopub.mobileads;

import java.util.Map;

public class AdData {
    private final Map<String, String> mExtras;

    AdData(Map<String, String> extras) {
        mExtras = extras;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }
}

// Stand-in for the MoPub SDK: the loaded ad of one unit and the network that serves it.
package com.mopub.mobileads;

public class AdAdapter {
    private final AdData mAdData;
    private final String mAdNetworkId;

    AdAdapter(AdData adData, String adNetworkId) {
        mAdData = adData;
        mAdNetworkId = adNetworkId;
    }

    String getAdNetworkId() {
        return mAdNetworkId;
    }
}

// Stand-in for the MoPub SDK: the rewarded ads loaded so far, by unit id.
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

class RewardedAdData {
    final Map<String, AdAdapter> mAdUnitToAdAdapterMap = new HashMap<>();
}

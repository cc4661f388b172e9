// Stand-in for the MoPub SDK: the reward that a completed rewarded video earns.
package com.mopub.common;

public class MoPubReward {
}

// Stand-in for the MoPub SDK's IronSource adapter: the mediated network that rewarded videos name.
package com.mopub.mobileads;

public class IronSourceAdapterConfiguration {
}

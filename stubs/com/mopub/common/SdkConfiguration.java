// Stand-in for the MoPub SDK: what initializeSdk is configured with.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps only the ad unit id, log level and mediated network settings, while the MoPub SDK's
 * builder also takes further options, such as additional networks.
 */
public class SdkConfiguration {
    final String mAdUnitId;
    final MoPubLog.LogLevel mLogLevel;
    private final Map<String, Map<String, String>> mMediatedNetworkConfigurations;

    private SdkConfiguration(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mLogLevel = builder.mLogLevel;
        mMediatedNetworkConfigurations = builder.mMediatedNetworkConfigurations;
    }

    /** Adapter configuration class name to that network's settings, in the order given. */
    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() {
        return mMediatedNetworkConfigurations;
    }

    public static class Builder {
        private final String mAdUnitId;
        private MoPubLog.LogLevel mLogLevel = MoPubLog.LogLevel.INFO;
        private final Map<String, Map<String, String>> mMediatedNetworkConfigurations = new LinkedHashMap<>();

        public Builder(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            mMediatedNetworkConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}

// Stand-in for the MoPub SDK: the person's answer to the consent dialog.
package com.mopub.common.privacy;

public enum ConsentStatus {
    EXPLICIT_YES("explicit_yes"),
    EXPLICIT_NO("explicit_no"),
    UNKNOWN("unknown");

    private final String mValue;

    ConsentStatus(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

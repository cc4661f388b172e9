// Stand-in for the MoPub SDK's consent manager: GDPR applies only once forced, and the consent
// dialog is a plain dialog where the person agrees or refuses. It reaches no server.
package com.mopub.common.privacy;

import android.app.AlertDialog;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {
    private final Activity mActivity;
    private boolean mGdprApplies = false;
    private ConsentStatus mConsentStatus = ConsentStatus.UNKNOWN;
    private final List<ConsentStatusChangeListener> mListeners = new ArrayList<>();

    public PersonalInfoManager(Activity activity) {
        mActivity = activity;
    }

    public boolean gdprApplies() {
        return mGdprApplies;
    }

    public void forceGdprApplies() {
        mGdprApplies = true;
    }

    public void loadConsentDialog(final ConsentDialogListener listener) {
        // This always reports the dialog as loaded and never calls onConsentDialogLoadFailed,
        // unlike MoPub, which fetches the dialog and can fail to load it.
        new Handler(Looper.getMainLooper()).post(listener::onConsentDialogLoaded);
    }

    public void showConsentDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage("May we use your data to personalise ads?")
                .setPositiveButton("Agree", (dialog, which) -> setConsentStatus(ConsentStatus.EXPLICIT_YES))
                .setNegativeButton("Refuse", (dialog, which) -> setConsentStatus(ConsentStatus.EXPLICIT_NO))
                .show();
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    private void setConsentStatus(ConsentStatus newStatus) {
        ConsentStatus oldStatus = mConsentStatus;
        mConsentStatus = newStatus;
        boolean canCollect = !mGdprApplies || newStatus == ConsentStatus.EXPLICIT_YES;
        for (ConsentStatusChangeListener listener : mListeners) {
            listener.onConsentStateChange(oldStatus, newStatus, canCollect);
        }
    }
}

package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

import app.sdk.internal.ui.listeners.OtpTextWatcher;

/**
 * OtpTextWatcher for the discover screen's change-number OTP popup.
 */
public class OtpInputWatcher extends OtpTextWatcher {

    public OtpInputWatcher(OnemoneyDiscoverAccountsActivity activity) {
        super(activity);
    }
}

package app.sdk.internal.ui.listeners;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * OtpTextWatcher for the linked-accounts screen's link OTP popup.
 */
public class LinkedOtpTextWatcher extends OtpTextWatcher {

    public LinkedOtpTextWatcher(OnemoneyDiscoverLinkedAccountsActivity activity) {
        super(activity);
    }
}

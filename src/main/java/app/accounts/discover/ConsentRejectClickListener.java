package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import app.dialog.AppUtils;

/**
 * The type Consent reject click listener rejects the consent without OTP from the OnemoneyConsentDetailsActivity.
 *
 * @see ConsentRejectCallback receives the Reject Consent Response.
 */
public class ConsentRejectClickListener implements View.OnClickListener {

    public final OnemoneyConsentDetailsActivity activity;

    public ConsentRejectClickListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.showProgress();
            // The callback holds a reference to this listener so it can reach the activity and its
            // popup later.
            OnemoneyApp.sdk.rejectConsentWithoutOTP(activity.consentHandle, new ConsentRejectCallback(this));
        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }
}

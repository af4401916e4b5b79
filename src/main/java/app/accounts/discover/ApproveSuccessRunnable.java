/*
 * Finishes a successful approval after the delay set in ApproveConsentResultListener: it dismisses
 * progress, then starts ConsentApproveActivity for a result with request code 124.
 */
package app.accounts.discover;

import android.content.Intent;

import com.prilalia.android.commonsdk.activity.ConsentApproveActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

public class ApproveSuccessRunnable implements Runnable {
    public final ApproveConsentResultListener listener;

    public ApproveSuccessRunnable(ApproveConsentResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        OnemoneyConsentDetailsActivity.dismissProgress(listener.clickListener.activity);
        Intent intent = new Intent(listener.clickListener.activity, ConsentApproveActivity.class);
        // The activity's redirectionDelay is passed to the next screen under the extra key
        // Consent_Duration.
        intent.putExtra("Consent_Duration", listener.clickListener.activity.redirectionDelay);
        listener.clickListener.activity.startActivityForResult(intent, 124);
    }
}

/*
 * Receives the outcome of the no-OTP consent approval started by ApproveConsentClickListener and
 * reports it on the consent details screen.
 */
package app.accounts.discover;

import android.os.Handler;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

public class ApproveConsentResultListener implements ResultListener {
    public final ApproveConsentClickListener clickListener;

    public ApproveConsentResultListener(ApproveConsentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(boolean isApproved) {
        new SuccessFailurePopup(clickListener.activity, "success").setMessage(R.string.consent_approved_successfully);
        // Progress stays visible while the success popup shows. new Handler() binds to the calling
        // thread's Looper, and after 5000 ms ApproveSuccessRunnable dismisses progress and opens
        // the approve screen.
        new Handler().postDelayed(new ApproveSuccessRunnable(this), 5000);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        // On failure, progress is dismissed at once and the SDK error message is shown; no further
        // screen is opened.
        OnemoneyConsentDetailsActivity.dismissProgress(clickListener.activity);
        new SuccessFailurePopup(clickListener.activity, "failure").setMessage(onemoneyError.getMessage());

    }
}

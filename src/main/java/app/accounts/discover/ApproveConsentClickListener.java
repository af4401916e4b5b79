/*
 * Handles the approve tap on the consent details screen. It checks three things in turn: that the
 * authorise box is ticked, that a network is available, and that ConsentAdapter.selectedAccounts
 * is not empty. The first check that fails shows a failure popup or the no-internet dialog. When
 * all three pass, it shows progress and asks the SDK to approve the consent without OTP.
 * ApproveConsentResultListener receives the result and reaches the screen through this listener's
 * field.
 */
package app.accounts.discover;

import android.view.View;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;
import app.fip.accounts.ConsentAdapter;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

public class ApproveConsentClickListener implements View.OnClickListener {
    /**
     * ApproveConsentResultListener reads this field, and ApproveSuccessRunnable reaches the screen
     * through it.
     */
    public final OnemoneyConsentDetailsActivity activity;

    public ApproveConsentClickListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.authoriseChecked) {
            if (AppUtils.isNetworkAvailable(activity)) {
                // true once at least one account is selected
                boolean isSelected = false;
                for (int i = 0; i < ConsentAdapter.selectedAccounts.size(); i++) {
                    if (ConsentAdapter.selectedAccounts.size() > 0) {
                        isSelected = true;
                    }
                }
                if (isSelected) {
                    activity.showProgress();

                    // The progress shown here is dismissed by the result path: at once on failure,
                    // and on success only when the delayed ApproveSuccessRunnable runs.
                    OnemoneyApp.sdk.approveConsentWithoutOTP(activity.consentHandle, ConsentAdapter.selectedAccounts, new ApproveConsentResultListener(this));


                } else {
                    new SuccessFailurePopup(activity, "failure").setMessage(R.string.select_atleast_one_account);
                }
            } else {
                AppUtils.showNoInternetDialog(activity);
            }

        } else {
            new SuccessFailurePopup(activity, "failure").setMessage(R.string.please_check_authorise);
        }
    }
}

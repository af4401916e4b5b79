/*
 * Verifies the link OTP typed into the popup on the discover-accounts screen. A click reads the
 * field and proceeds only for 4 to 9 characters with a network available. It then shows progress
 * and asks the SDK to verify the OTP against the stored reference number. A true result closes
 * linkOtpPopup and opens the linked-accounts screen; false or an SDK failure leaves the popup open
 * with an error message.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;

public class VerifyLinkOtpClickListener implements View.OnClickListener {

    public final AppCompatEditText otpField;
    /**
     * Captured when the listener is built, so a later resend that updates activity.referenceNumber
     * does not change the value sent here.
     */
    public final String refNumber;
    public final List accounts;
    public final OnemoneyDiscoverAccountsActivity activity;

    public VerifyLinkOtpClickListener(OnemoneyDiscoverAccountsActivity activity,  AppCompatEditText otpField,
                                      String refNumber, List accounts) {
        this.activity = activity;
        this.otpField = otpField;
        this.refNumber = refNumber;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View v) {
        String otp = otpField.getText().toString();
        // Lengths outside 4 to 9 do nothing, with no message. For example, a 3-digit entry is
        // ignored, while 4 and 9 are both accepted.
        if (otp.length() >= 4 && otp.length() <= 9) {
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.showProgress();

                OnemoneyApp.sdk.verifyOtpToLinkAccount(refNumber, otp, new ResultListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(boolean b) {
                        OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                        // accounts is used here only to log its size.
                        Log.v("OnemoneyDiscoverAccounts", "Selected Accounts " + accounts.size() + " STattus " + b);
                        if (b) {
                            activity.linkOtpPopup.dismiss();
                            activity.openLinkedAccounts();
                        } else {
                            new SuccessFailurePopup(activity, "failure")
                                    .setMessage(activity.getString(R.string.invalid_otp_please_try_again));

                        }
                    }

                    @Override
                    public void onFailure(@NotNull OnemoneyError onemoneyError) {
                        OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                        new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage());
                    }
                });
            } else {
                // No progress was shown on this path, so nothing needs hiding.
                AppUtils.showNoInternetDialog(activity);
            }
        }
    }
}

/*
 * Sends the OTP typed in the link-accounts OTP pop up to the SDK, together with the reference
 * number of the OTP request. When the SDK confirms, the pop up is closed and the four global
 * account lists in OnemoneyApp are emptied. flowType 1 then restarts the activity, while any other
 * value puts the verified accounts back into the selected list and opens the consent details. A
 * false result or an error shows a failure pop up and leaves the pop up and the lists untouched.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The type Otp verify click listener verifies the OTP entered in the pop up shown by showOtpDialog in OnemoneyDiscoverLinkedAccountsActivity
 * and links the accounts.
 */
public class OtpVerifyClickListener implements View.OnClickListener {

    public final OnemoneyDiscoverLinkedAccountsActivity activity;
    public final AppCompatEditText otpInput;
    public final String referenceNumber;
    /**
     * A raw List, so the accounts are added to selectedAccounts without type checks.
     */
    public final List accounts;
    public final int flowType;

    public OtpVerifyClickListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatEditText otpInput, String referenceNumber, List accounts, int flowType) {
        this.activity = activity;
        this.otpInput = otpInput;
        this.referenceNumber = referenceNumber;
        this.accounts = accounts;
        this.flowType = flowType;
    }

    @Override
    public void onClick(View view) {
        String otp = this.otpInput.getText().toString();
        // Accepts 4 to 9 characters: "123" or "1234567890" return silently with no message, while
        // "123456" goes on.
        if (otp.length() < 4 || otp.length() > 9) {
            return;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.showProgress();
            OnemoneyApp.sdk.verifyOtpToLinkAccount(referenceNumber, otp,
                    new ResultListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(boolean response) {
                            // The progress is hidden before the result is checked, so it closes on
                            // both outcomes.
                            OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                            Log.v("DiscoverLinkedAccounts", "Selected Accounts " + accounts.size() + " STattus " + response);
                            if (response) {
                                activity.linkOtpPopup.dismiss();
                                // The global lists are emptied before the branch, so the restarted
                                // activity or the consent details start with only what is added
                                // below.
                                OnemoneyApp.selectedAccounts.clear();
                                OnemoneyApp.linkedAccounts.clear();
                                OnemoneyApp.discoveredAccounts.clear();
                                OnemoneyApp.accounts.clear();
                                if (flowType == 1) {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    // Finishing and restarting with the same intent, with zero
                                    // animations both ways, reloads the screen in place.
                                    activity.startActivity(activity.getIntent());
                                    activity.overridePendingTransition(0, 0);
                                } else {
                                    // The accounts passed in are added after the clear, so they
                                    // become the selection the consent details open with.
                                    OnemoneyApp.selectedAccounts.addAll(accounts);
                                    OnemoneyApp.selectedAccounts.addAll(OnemoneyApp.linkedAccounts);
                                    OnemoneyDiscoverLinkedAccountsActivity.openConsentDetails(activity);
                                }
                            } else {
                                new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.invalid_otp_please_try_again));
                            }
                        }

                        @Override
                        public void onFailure(@NotNull OnemoneyError error) {
                            OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                            new SuccessFailurePopup(activity, "failure").setMessage(error.getMessage());
                        }
                    }
            );
        } else {
            // Without a network no progress is shown and no request is sent.
            AppUtils.showNoInternetDialog(activity);
        }
    }
}

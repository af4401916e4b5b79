/*
 * Checks the number typed in the change-number pop up. When it has exactly 10 characters, it shows
 * the progress and asks the SDK to send an OTP to that number, handing the result to
 * MobileOtpSendCallback together with the number.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * Sends an OTP to the entered mobile number, or shows the error view if the number does not have 10 digits.
 */
public class MobileNumberSendOtpClickListener implements View.OnClickListener {
    public final AppCompatEditText mobileInput;
    public final AppCompatTextView errorView;
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public MobileNumberSendOtpClickListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatEditText mobileInput, AppCompatTextView errorView) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        String mobileNumber = this.mobileInput.getText().toString();
        // Only the length is checked, not that each character is a digit; "98765" shows the error
        // view and no request is made.
        if (mobileNumber.length() != 10) {
            this.errorView.setVisibility(View.VISIBLE);
            return;
        }
        activity.showProgress();
        OnemoneyApp.sdk.sendOtpToUpdateConsent("VERIFY_IDENTIFIER", "MOBILE", mobileNumber,
                new MobileOtpSendCallback(this, mobileNumber));

    }
}

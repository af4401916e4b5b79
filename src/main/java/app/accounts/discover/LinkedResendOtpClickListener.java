/*
 * Resends the verification OTP for the changed mobile number when the resend label is tapped. The
 * tap only acts while the label's text equals the resend_otp string, ignoring case; while the
 * label shows any other text, taps do nothing. The SDK call gets a ResendOtpResultListener, which
 * uses this object's activity, resendView and otpField fields.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

public class LinkedResendOtpClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;
    public final AppCompatTextView resendView;
    public final String mobileNumber;
    public final AppCompatEditText otpField;

    public LinkedResendOtpClickListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatTextView resendView, String mobileNumber, AppCompatEditText otpField) {
        this.activity = activity;
        this.resendView = resendView;
        this.mobileNumber = mobileNumber;
        this.otpField = otpField;
    }

    @Override
    public void onClick(View view) {
        if (resendView.getText().toString().equalsIgnoreCase(activity.getString(R.string.resend_otp))) {
            activity.showProgress();
            // VERIFY_IDENTIFIER and MOBILE are the same purpose and identifier type that
            // VerifyOtpClickListener sends when validating, so the resent code serves that check.
            OnemoneyApp.sdk.sendOtpToUpdateConsent("VERIFY_IDENTIFIER", "MOBILE", mobileNumber, new ResendOtpResultListener(this));
        }
    }
}

/*
 * Validates the OTP typed for a new mobile number. On tap it reads the field, and when the code is
 * six characters long it shows progress and asks the SDK to validate the code for that number.
 * VerifyOtpResultListener handles the result.
 */
package app.accounts.discover;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

public class VerifyOtpClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;
    public final AppCompatEditText otpField;
    /**
     * The number the OTP was sent to; the result listener shows it on screen and starts discovery
     * for it.
     */
    public final String mobileNumber;

    public VerifyOtpClickListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatEditText otpField, String mobileNumber) {
        this.activity = activity;
        this.otpField = otpField;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onClick(View view) {
        String otp = otpField.getText().toString();
        // Only a 6-digit OTP is sent, with progress shown while it is checked.
        if (otp.length() >= 5) {
            // the OTP value itself is not written to the log
            Log.v("ChangeNumber", "Change OTP  :: " + otp.length() + " digits");
            // A five-character entry is logged but not sent, and shorter entries do nothing; for
            // example, 12345 only logs "5 digits", while 123456 is sent.
            if (otp.length() == 6) {
                activity.showProgress();
                OnemoneyApp.sdk.validateIdentifierWithOTP("VERIFY_IDENTIFIER", otp, "MOBILE", mobileNumber, new VerifyOtpResultListener(this));
            }
        }
    }
}

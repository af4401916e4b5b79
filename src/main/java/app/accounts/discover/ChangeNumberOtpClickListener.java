package app.accounts.discover;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

/**
 * Submits the OTP for a changed mobile number and, if it is valid, restarts discovery with that
 * number.
 */
public class ChangeNumberOtpClickListener implements View.OnClickListener {

    public final AppCompatEditText otpField;

    public final String mobile;

    public final OnemoneyDiscoverAccountsActivity activity;

    public ChangeNumberOtpClickListener(OnemoneyDiscoverAccountsActivity activity, AppCompatEditText otpField, String mobile) {
        this.activity = activity;
        this.otpField = otpField;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {

        String otp = otpField.getText().toString();
        // Only an OTP of exactly six characters is sent, with progress shown while it is checked;
        // five characters passes the outer check but does nothing.
        if (otp.length() >= 5) {
            Log.v("ChangeNumber", "Change OTP  :: [redacted]");
            if (otp.length() == 6) {
                activity.showProgress();
                OnemoneyApp.sdk.validateIdentifierWithOTP("VERIFY_IDENTIFIER",
                        otp, "MOBILE",
                        mobile, new ValidateIdentifierCallback(this));
            }

        }
    }
}

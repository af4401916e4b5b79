/*
 * Resends the OTP for the number being verified in the discovery change-number popup. It uses the
 * same SDK call and identifier type as the first send and passes the result to a
 * DiscoverResendListener. A click acts only when the resend view's text matches the resend string,
 * ignoring case.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

public class ResendOtpClickListener implements View.OnClickListener
{
    public final AppCompatTextView resendView;
    public final String mobileNumber;
    public final AppCompatEditText otpInput;
    public final OnemoneyDiscoverAccountsActivity activity;

    public ResendOtpClickListener(OnemoneyDiscoverAccountsActivity activity, AppCompatTextView resendOtpText, String mobile, AppCompatEditText discoverNumberVerifyOtp)
    {
        this.activity = activity;
        resendView = resendOtpText;
        mobileNumber = mobile;
        otpInput = discoverNumberVerifyOtp;
    }

    @Override
    public void onClick(View v)
    {
        // Any other text on the view makes the tap do nothing, and no progress is shown.
        if (resendView.getText().toString().equalsIgnoreCase(activity.getString(R.string.resend_otp)))
        {
            activity.showProgress();
            OnemoneyApp.sdk.sendOtpToUpdateConsent("VERIFY_IDENTIFIER", "MOBILE", mobileNumber, new DiscoverResendListener(this));
        }
    }
}

/*
 * Completes the first login step once the SDK accepts the sign-up request. It stores the OTP
 * reference as the session token that LoginButtonClickListener sends with either verify call. It
 * relabels the button to proceed so the next click takes the verify branch, swaps the terms and
 * number sections for the OTP section, and starts the resend timer. On failure it only hides the
 * progress dialog and posts an error popup.
 */
package app.accounts.discover;

import android.view.View;


import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.UserDetailsListener;
import com.prilalia.custom.models.input.ResponseBody;

public class OtpRequestCallback implements UserDetailsListener {
    public final LoginButtonClickListener listener;

    public OtpRequestCallback(LoginButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        listener.activity.sessionToken = responseBody.getOtp_reference();
        listener.activity.proceedButton.setText(listener.activity.getString(R.string.proceed));
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        listener.activity.runOnUiThread(new OtpSentRunnable(this));
        listener.activity.termsLayout.setVisibility(View.GONE);
        listener.activity.mobileLayout.setVisibility(View.GONE);
        listener.activity.otpLayout.setVisibility(View.VISIBLE);
        // Shows the number with the same fixed suffix that was sent as the address in the sign-up
        // request.
        listener.activity.vuaText.setText(listener.activity.mobileNumber + "@onemoney");
        listener.activity.mobileNumberText.setText(" " + listener.activity.mobileNumber);
        listener.activity.proceedButton.setText(listener.activity.getString(R.string.proceed));
        listener.activity.startResendTimer(listener.activity.resendOtpText);
    }

    @Override
    public void onFailure(OnemoneyError error) {
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        listener.activity.runOnUiThread(new OtpRequestFailureRunnable(this, error));
    }
}

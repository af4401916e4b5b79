/*
 * Handles the SDK's answer to a sign-up request from the login screen. Success stores the
 * response's OTP reference as the activity's session token, announces that an OTP was sent, clears
 * the OTP field, restarts the resend countdown and only then hides the progress dialog. Failure
 * hides the dialog and shows the error.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.UserDetailsListener;
import com.prilalia.custom.models.input.ResponseBody;

public class SignUpDetailsListener implements UserDetailsListener
{
    public final LoginClickListener clickListener;

    public SignUpDetailsListener(LoginClickListener loginClickListener)
    {
        clickListener = loginClickListener;
    }

    @Override
    public void onSuccess(ResponseBody responseBody)
    {
        // Unlike in LoginSessionListener, the session token here comes from the OTP reference in
        // the response body; a null body throws at this line.
        clickListener.activity.sessionToken = responseBody.getOtp_reference();
        clickListener.activity.runOnUiThread(new ResendOtpSuccessRunnable(this));
        clickListener.activity.otpPinField.setText("");

        clickListener.activity.startResendTimer(clickListener.activity.resendOtpText);
        OnemoneyLoginActivity.hideProgressDialog(clickListener.activity);
    }

    @Override
    public void onFailure(OnemoneyError error)
    {
        OnemoneyLoginActivity.hideProgressDialog(clickListener.activity);

        clickListener.activity.runOnUiThread(new ResendOtpFailureRunnable(this, error));
    }
}

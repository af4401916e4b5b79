/*
 * Shows a success popup saying the OTP was resent, on the login activity reached through the
 * session listener's click listener; LoginSessionListener posts it after a successful login
 * request.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;

public class LoginResendSuccessRunnable implements Runnable
{
    public final LoginSessionListener listener;

    public LoginResendSuccessRunnable(LoginSessionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        new SuccessFailurePopup(listener.clickListener.activity, "success").setMessage(R.string.otp_resent_successfully);
    }
}

/*
 * Shows a success popup saying the OTP was resent, on the login activity reached through
 * SignUpDetailsListener; that listener posts it after a successful sign-up request.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;

public class ResendOtpSuccessRunnable implements Runnable
{
    public final SignUpDetailsListener listener;

    public ResendOtpSuccessRunnable(SignUpDetailsListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        new SuccessFailurePopup(listener.clickListener.activity, "success").setMessage(R.string.otp_resent_successfully);
    }
}

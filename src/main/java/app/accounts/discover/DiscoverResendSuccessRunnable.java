/*
 * Shows a success popup saying the OTP was resent, on the discovery activity found through the
 * resend listener's click listener; DiscoverResendListener posts it to the UI thread.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;

public class DiscoverResendSuccessRunnable implements Runnable
{
    public final DiscoverResendListener listener;

    public DiscoverResendSuccessRunnable(DiscoverResendListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        new SuccessFailurePopup(listener.clickListener.activity, "success").setMessage(R.string.otp_resent_successfully);
    }
}

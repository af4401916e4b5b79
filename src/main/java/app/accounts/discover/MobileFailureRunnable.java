/*
 * Shows the SDK error's message in a failure popup on the discovery activity, reached through the
 * mobile-verify listener; MobileVerifyListener posts it when sending the OTP fails.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class MobileFailureRunnable implements Runnable
{
    public final OnemoneyError error;
    public final MobileVerifyListener listener;

    public MobileFailureRunnable(MobileVerifyListener listener, OnemoneyError error)
    {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run()
    {
        new SuccessFailurePopup(listener.clickListener.activity, "failure").setMessage(error.getMessage());
    }
}

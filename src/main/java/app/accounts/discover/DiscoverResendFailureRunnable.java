/*
 * Shows the SDK error's message in a failure popup on the discovery activity, which it reaches
 * through the resend listener and that listener's click listener; it is posted with runOnUiThread.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class DiscoverResendFailureRunnable implements Runnable
{
    public final OnemoneyError error;
    public final DiscoverResendListener listener;

    public DiscoverResendFailureRunnable(DiscoverResendListener listener, OnemoneyError error)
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

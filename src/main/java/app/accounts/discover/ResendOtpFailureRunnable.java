/*
 * Shows the sign-up error's message in a failure popup on the login activity, reached through
 * SignUpDetailsListener and its click listener; that listener posts it when sign-up fails.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class ResendOtpFailureRunnable implements Runnable
{
    public final OnemoneyError error;
    public final SignUpDetailsListener listener;

    public ResendOtpFailureRunnable(SignUpDetailsListener listener, OnemoneyError error)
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

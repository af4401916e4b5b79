/*
 * Shows the SDK's error message for a failed OTP resend as a failure popup;
 * ResendOtpResultListener.onFailure runs it on the UI thread.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class ResendFailureRunnable implements Runnable {
    public final ResendOtpResultListener resultListener;
    /**
     * Captured when the failure arrives, so the popup shows that error's message.
     */
    public final OnemoneyError error;

    public ResendFailureRunnable(ResendOtpResultListener resultListener, OnemoneyError error) {
        this.resultListener = resultListener;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(resultListener.owner.activity, "failure").setMessage(error.getMessage());
    }
}

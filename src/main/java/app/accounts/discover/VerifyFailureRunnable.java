/*
 * Shows the SDK error message from a failed OTP validation as a failure popup;
 * VerifyOtpResultListener.onFailure posts it to the UI thread.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class VerifyFailureRunnable implements Runnable {
    public final VerifyOtpResultListener listener;
    public final OnemoneyError error;

    public VerifyFailureRunnable(VerifyOtpResultListener listener, OnemoneyError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(listener.clickListener.activity, "failure").setMessage(error.getMessage());
    }
}

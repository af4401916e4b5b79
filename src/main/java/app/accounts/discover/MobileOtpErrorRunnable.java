/*
 * Shows the error of a failed OTP request in a failure pop up. MobileOtpSendCallback.onFailure
 * posts it with runOnUiThread, and the activity is reached through the callback's click listener.
 */
package app.accounts.discover;

import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

/**
 * Shows the error of a failed mobile OTP request.
 */
public class MobileOtpErrorRunnable implements Runnable {
    public final OnemoneyError error;
    public final MobileOtpSendCallback callback;

    public MobileOtpErrorRunnable(MobileOtpSendCallback callback, OnemoneyError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(this.callback.listener.activity, "failure").setMessage(this.error.getMessage());
    }
}

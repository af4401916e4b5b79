/*
 * Shows a failure popup with the SDK error's message when the OTP request fails. The terms and
 * number sections stay visible, because OtpRequestCallback swaps them only on success.
 */
package app.accounts.discover;

import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

public class OtpRequestFailureRunnable implements Runnable {

    public final OtpRequestCallback callback;
    public final OnemoneyError error;

    public OtpRequestFailureRunnable(OtpRequestCallback callback, OnemoneyError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "failure").setMessage(error.getMessage());
    }
}

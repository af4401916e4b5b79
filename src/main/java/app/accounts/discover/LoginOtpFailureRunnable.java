/*
 * Shows a failure popup with the SDK error's message after an OTP login fails, reaching the
 * activity through the callback's click listener.
 */
package app.accounts.discover;

import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

public class LoginOtpFailureRunnable implements Runnable {

    public final LoginOtpCallback callback;
    public final OnemoneyError error;

    public LoginOtpFailureRunnable(LoginOtpCallback callback, OnemoneyError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "failure").setMessage(error.getMessage());
    }
}

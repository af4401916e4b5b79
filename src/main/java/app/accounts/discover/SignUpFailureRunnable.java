/*
 * Shows a failure popup with the SDK error's message after OTP sign-up verification fails,
 * reaching the activity through the callback and its click listener.
 */
package app.accounts.discover;

import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

public class SignUpFailureRunnable implements Runnable {

    public final SignUpCallback callback;
    public final OnemoneyError error;

    public SignUpFailureRunnable(SignUpCallback callback, OnemoneyError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "failure").setMessage(error.getMessage());
    }
}

/*
 * Posted to the UI thread by ValidateIdentifierCallback on failure. It shows a failure popup with
 * the error's message on the activity reached through the callback's listener.
 */
package app.accounts.discover;

import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

public class ShowValidateFailureRunnable implements Runnable {

    public final OnemoneyError error;

    public final ValidateIdentifierCallback callback;

    public ShowValidateFailureRunnable(ValidateIdentifierCallback callback, OnemoneyError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "failure").setMessage(error.getMessage());
    }
}

/*
 * Shows the failure popup with the error's message on the activity it was given: the discovery
 * activity, when AccountsCallback posts it to the UI thread and the activity is reached through
 * the callback chain, or the login activity, when LoginSessionListener posts it after a login
 * error.
 */
package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class FailureRunnable implements Runnable {

    public final AccountsCallback callback;
    public final LoginSessionListener sessionListener;
    public final OnemoneyError error;

    public FailureRunnable(AccountsCallback accountsCallback, OnemoneyError error) {

        this.callback = accountsCallback;
        this.sessionListener = null;
        this.error = error;

    }

    public FailureRunnable(LoginSessionListener sessionListener, OnemoneyError error) {
        this.callback = null;
        this.sessionListener = sessionListener;
        this.error = error;
    }

    @Override
    public void run() {

        // A null error shows the popup with no message.
        String message = error == null ? null : error.getMessage();
        if (callback != null) {
            new SuccessFailurePopup(callback.callback.activity, "failure").setMessage(message);
        } else {
            new SuccessFailurePopup(sessionListener.vuaListener.activity, "failure")
                    .setMessage(message);
        }
    }
}

/*
 * Shows the failure popup on the discovery activity with the error's message; AccountsCallback
 * posts it to the UI thread and the activity is reached through the callback chain.
 */
package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

public class FailureRunnable implements Runnable {

    public final AccountsCallback callback;
    public final OnemoneyError error;

    public FailureRunnable(AccountsCallback accountsCallback, OnemoneyError error) {

        this.callback = accountsCallback;
        this.error = error;

    }

    @Override
    public void run() {

        new SuccessFailurePopup(callback.callback.activity, "failure").setMessage(error.getMessage());
    }
}

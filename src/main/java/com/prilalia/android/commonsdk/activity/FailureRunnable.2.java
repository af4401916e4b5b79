package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import com.prilalia.custom.OnemoneyError;

/**
 * Shows the login error message in a failure popup. It must be posted to the UI thread.
 */
public class FailureRunnable implements Runnable {

    public final LoginSessionListener sessionListener;
    public final OnemoneyError error;

    public FailureRunnable(LoginSessionListener sessionListener, OnemoneyError error) {
        this.sessionListener = sessionListener;
        this.error = error;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(sessionListener.vuaListener.activity, "failure")
                .setMessage(error.getMessage());
    }
}

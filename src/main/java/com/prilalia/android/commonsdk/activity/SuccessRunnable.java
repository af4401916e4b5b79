/*
 * Runnable that LoginSessionListener posts to the UI thread after a successful login; it shows a
 * success popup on the login activity with the OTP-sent message.
 */
package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;

public class SuccessRunnable implements Runnable {

    public final LoginSessionListener sessionListener;

    public SuccessRunnable(LoginSessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(sessionListener.vuaListener.activity, "success")
                .setMessage(R.string.otp_sent_successfully);
    }
}

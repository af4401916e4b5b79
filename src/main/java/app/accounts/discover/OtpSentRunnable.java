/*
 * Shows a success popup saying the OTP was sent. OtpRequestCallback posts it to the UI thread
 * after storing the OTP reference.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.R;

import app.dialog.SuccessFailurePopup;

public class OtpSentRunnable implements Runnable {

    public final OtpRequestCallback callback;

    public OtpSentRunnable(OtpRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "success").setMessage(R.string.otp_sent_successfully);
    }
}

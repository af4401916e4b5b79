/*
 * Posted by BulkOtpSessionCallback to show a success popup saying the OTP was resent, on the
 * activity reached through that callback's listener.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.R;

import app.dialog.SuccessFailurePopup;

public class ShowOtpResentRunnable implements Runnable {

    public final BulkOtpSessionCallback callback;

    public ShowOtpResentRunnable(BulkOtpSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(callback.listener.activity, "success")
                .setMessage(R.string.otp_resent_successfully);
    }
}

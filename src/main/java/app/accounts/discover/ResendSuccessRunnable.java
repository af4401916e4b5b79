/*
 * Shows the OTP-resent success popup on the discovery screen; ResendOtpResultListener posts it
 * with runOnUiThread after a successful resend.
 */
package app.accounts.discover;

import app.dialog.SuccessFailurePopup;

import com.prilalia.android.commonsdk.R;

public class ResendSuccessRunnable implements Runnable {
    public final ResendOtpResultListener resultListener;

    public ResendSuccessRunnable(ResendOtpResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        new SuccessFailurePopup(resultListener.owner.activity, "success").setMessage(R.string.otp_resent_successfully);
    }
}

/*
 * Handles the outcome of the login request that VuaVerificationListener starts once a VUA is found
 * registered, reaching every screen element through that listener's activity. Success stores the
 * session token, swaps the mobile-number layout for the OTP layout, fills the VUA and number
 * labels, starts the resend countdown and posts a success popup. Failure hides the progress dialog
 * and posts a FailureRunnable carrying the error.
 */
package com.prilalia.android.commonsdk.activity;

import com.prilalia.android.commonsdk.R;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.SessionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginSessionListener implements SessionListener {

    public final VuaVerificationListener vuaListener;

    public LoginSessionListener(VuaVerificationListener vuaListener) {
        this.vuaListener = vuaListener;
    }

    @Override
    public void onSuccess(@Nullable String sessionToken) {
        OnemoneyLoginActivity.hideProgressDialog(vuaListener.activity);
        // The token is stored exactly as received, null included, since onSuccess accepts a
        // nullable value.
        vuaListener.activity.sessionToken = sessionToken;
        vuaListener.activity.mobileLayout.setVisibility(android.view.View.GONE);
        vuaListener.activity.otpLayout.setVisibility(android.view.View.VISIBLE);
        vuaListener.activity.vuaText.setText(vuaListener.activity.mobileNumber + "@onemoney");
        vuaListener.activity.mobileNumberText.setText(vuaListener.activity.mobileNumber + "");
        vuaListener.activity.proceedButton.setText(vuaListener.activity.getString(R.string.proceed));
        vuaListener.activity.startResendTimer(vuaListener.activity.resendOtpText);
        vuaListener.activity.runOnUiThread(new SuccessRunnable(this));
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error) {
        OnemoneyLoginActivity.hideProgressDialog(vuaListener.activity);
        vuaListener.activity.runOnUiThread(new FailureRunnable(this, error));
    }
}

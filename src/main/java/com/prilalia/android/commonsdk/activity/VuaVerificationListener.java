/*
 * Receives the answer to the VUA check started by verifyMobileNumber. A registered VUA marks the
 * activity registered and starts a login with LoginSessionListener, leaving the progress dialog up
 * until login returns. An unregistered VUA is recorded and the dialog is hidden. A failed check
 * hides the dialog and shows the error message in a failure popup on the UI thread.
 */
package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import android.view.View;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

public class VuaVerificationListener implements ResultListener {

    public final OnemoneyLoginActivity activity;
    /**
     * The number given at construction, kept apart from the activity's field, which a later
     * verifyMobileNumber call can overwrite.
     */
    public final String mobileNumber;

    public VuaVerificationListener(OnemoneyLoginActivity activity, String mobileNumber) {
        this.activity = activity;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onSuccess(boolean exist) {
        if (exist) {
            OnemoneyLoginActivity.setRegistered(activity, true);
            // Login uses activity.mobileNumber rather than the number stored here, and the
            // progress dialog stays showing until LoginSessionListener hides it.
            OnemoneyApp.sdk.loginUser(activity.mobileNumber, new LoginSessionListener(this));
        } else {
            OnemoneyLoginActivity.setRegistered(activity, false);
            OnemoneyLoginActivity.hideProgressDialog(activity);
            // Uses the number given to the constructor, not activity.mobileNumber. Terms are
            // hidden only for a 10-digit number, on the UI thread as the callback thread is not
            // guaranteed.
            if (mobileNumber.length() == 10) {
                activity.runOnUiThread(() -> activity.termsLayout.setVisibility(View.GONE));
            }
        }
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error) {

        // The dialog is hidden before the popup is posted, so the two are not on screen together.
        OnemoneyLoginActivity.hideProgressDialog(activity);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new SuccessFailurePopup(activity, "failure")
                        .setMessage(error.getMessage());
            }
        });
    }
}

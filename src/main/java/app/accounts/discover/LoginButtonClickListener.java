/*
 * Drives a two-step phone login from one button whose label picks the step. Before an OTP is
 * requested, it checks the terms flag and the network, then asks the SDK to sign up the number
 * with OtpRequestCallback. That callback stores the session token and relabels the button to
 * proceed. After that, a six-character OTP is verified as a login or a sign-up, depending on the
 * activity's registered flag, and LoginOtpCallback or SignUpCallback ends the progress dialog.
 */
package app.accounts.discover;

import android.view.View;


import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;

public class LoginButtonClickListener implements View.OnClickListener {
    public final OnemoneyLoginActivity activity;

    public LoginButtonClickListener(OnemoneyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field is read and trimmed on every click, so both steps use the number it holds at
        // that moment.
        activity.mobileNumber = activity.mobileNumberInput.getText().toString().trim();
        // The button reads "proceed" once an OTP has been requested
        if (activity.proceedButton.getText().toString().equalsIgnoreCase(activity.getString(R.string.proceed))) {
            if (activity.registered) {
                String otpEntered = activity.otpPinField.getText().toString();
                // Only the length is checked. Any six characters pass, and any other length, such
                // as 5 or 7, shows the please-enter-OTP popup.
                if (otpEntered.length() == 6) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.showProgressDialog();
                        OnemoneyApp
                                .sdk
                                .verifyOtpTologinUser(activity.mobileNumber, activity.sessionToken, otpEntered, new LoginOtpCallback(this));
                    } else {
                        AppUtils.showNoInternetDialog(activity);
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.please_enter_otp));
                        }
                    });
                }
            } else {
                // Same OTP length and network checks as the login branch, but the OTP is verified
                // as a new user's sign-up.
                String otpEntered = activity.otpPinField.getText().toString();
                if (otpEntered.length() == 6) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.showProgressDialog();
                        OnemoneyApp
                                .sdk
                                .verifyOtpToSignUpUser(activity.mobileNumber, activity.sessionToken, otpEntered, new SignUpCallback(this));
                    } else {
                        AppUtils.showNoInternetDialog(activity);
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.please_enter_otp));
                        }
                    });
                }
            }
        } else {
            // termsAccepted mirrors the terms checkbox, so an unchecked box blocks the OTP request.
            if (!activity.termsAccepted) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.please_accept_terms_conditions));
                    }
                });
            } else {
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.showProgressDialog();
                    // The first argument is a fixed name. The address is the number followed by
                    // the same fixed suffix that OtpRequestCallback later shows in vuaText.
                    // termsAccepted is always true at this point.
                    OnemoneyApp.sdk.signUpUser("user", activity.mobileNumber, activity.termsAccepted, activity.mobileNumber + "@onemoney", new OtpRequestCallback(this));
                } else {
                    AppUtils.showNoInternetDialog(activity);
                }
            }
        }
    }
}

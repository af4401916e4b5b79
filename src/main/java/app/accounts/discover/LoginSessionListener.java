/*
 * Handles the SDK's answer to a login request for a registered user. On success it hides the
 * progress dialog, keeps the returned token on the activity as its session token, announces that
 * an OTP was sent, clears the OTP field and restarts the resend countdown.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.SessionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.SuccessFailurePopup;

public class LoginSessionListener implements SessionListener
{
    public final LoginClickListener clickListener;

    public LoginSessionListener(LoginClickListener loginClickListener)
    {
        clickListener = loginClickListener;
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error)
    {
        // On failure the progress dialog is hidden and the error shown.
        OnemoneyLoginActivity.hideProgressDialog(clickListener.activity);
        clickListener.activity.runOnUiThread(() -> new SuccessFailurePopup(clickListener.activity, "failure").setMessage(error.getMessage()));
    }

    @Override
    public void onSuccess(@Nullable String token)
    {
        OnemoneyLoginActivity.hideProgressDialog(clickListener.activity);

        // The token is stored as given, even when it is null.
        clickListener.activity.sessionToken = token;

        clickListener.activity.runOnUiThread(new LoginResendSuccessRunnable(this));

        clickListener.activity.otpPinField.setText("");

        // The countdown runs on the activity's own resend text view, the one shown on the login
        // screen.
        clickListener.activity.startResendTimer(clickListener.activity.resendOtpText);
    }
}

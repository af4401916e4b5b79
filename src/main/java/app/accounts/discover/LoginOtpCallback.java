/*
 * Handles the SDK's answer to an OTP login started by LoginButtonClickListener. Success hides the
 * progress dialog, logs the session id and vua, and opens the accounts screen. Failure hides the
 * dialog and posts LoginOtpFailureRunnable to show the error.
 */
package app.accounts.discover;

import android.util.Log;


import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.LoginOtpListener;
import com.prilalia.custom.models.output.LoginOtpResponse;

import org.jetbrains.annotations.NotNull;

public class LoginOtpCallback implements LoginOtpListener {
    public final LoginButtonClickListener listener;

    public LoginOtpCallback(LoginButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NotNull LoginOtpResponse logOtpRes) {
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        Log.v("LoginOnemoney", "Login Resp Sess " + logOtpRes.getSessionId());
        Log.v("LoginOnemoney", "Login Resp Vua " + logOtpRes.getVua());
        OnemoneyLoginActivity.openAccountsScreen(listener.activity);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error) {
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        // The popup is built in a runnable on the UI thread, since the thread this callback runs
        // on is not fixed here.
        listener.activity.runOnUiThread(new LoginOtpFailureRunnable(this, error));
    }
}

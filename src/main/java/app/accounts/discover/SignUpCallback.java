/*
 * Handles the SDK's answer when LoginButtonClickListener verifies an OTP for an unregistered
 * number. Success hides the progress dialog, logs the session id and opens the accounts screen,
 * just as a login does. Failure hides the dialog and posts SignUpFailureRunnable to show the
 * error.
 */
package app.accounts.discover;

import android.util.Log;


import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.UserDetailsListener;
import com.prilalia.custom.models.input.ResponseBody;

public class SignUpCallback implements UserDetailsListener {
    public final LoginButtonClickListener listener;

    public SignUpCallback(LoginButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseBody res) {
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        Log.v("LoginOnemoney", "Signup Resp Sess " + res.getSessionId());
        OnemoneyLoginActivity.openAccountsScreen(listener.activity);
    }

    @Override
    public void onFailure(OnemoneyError error) {
        OnemoneyLoginActivity.hideProgressDialog(listener.activity);
        listener.activity.runOnUiThread(new SignUpFailureRunnable(this, error));
    }
}

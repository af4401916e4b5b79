package app.accounts.discover;

import android.widget.CompoundButton;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

/**
 * Keeps the activity's termsAccepted flag equal to the terms checkbox state, which gates the OTP
 * request.
 */
public class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OnemoneyLoginActivity activity;

    public LoginCheckedChangeListener(OnemoneyLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            OnemoneyLoginActivity.setTermsAccepted(activity, true);
        } else {
            OnemoneyLoginActivity.setTermsAccepted(activity, false);
        }
    }
}

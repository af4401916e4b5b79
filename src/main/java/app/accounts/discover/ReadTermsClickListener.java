package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

/**
 * Tap on the terms text beside the checkbox: toggles the checkbox, which keeps termsAccepted in
 * step.
 */
public class ReadTermsClickListener implements View.OnClickListener {

    public final OnemoneyLoginActivity activity;

    public ReadTermsClickListener(OnemoneyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.termsCheckBox.toggle();
    }
}

package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * Closes the change-number OTP popup and empties the given field so the next opening starts blank.
 */
public class DismissAndClearListener implements View.OnClickListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;
    public final AppCompatEditText text;

    public DismissAndClearListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatEditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        activity.changeNumberOtpPopup.dismiss();
        text.setText("");
    }
}

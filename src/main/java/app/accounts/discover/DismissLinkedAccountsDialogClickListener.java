/*
 * Holds only the activity reference and reads linkOtpPopup at click time, so each click dismisses
 * whichever popup that field holds at that moment.
 */
package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * Dismisses the link OTP popup on the linked-accounts screen.
 */
public class DismissLinkedAccountsDialogClickListener implements View.OnClickListener {

    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public DismissLinkedAccountsDialogClickListener(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.linkOtpPopup.dismiss();
    }
}

/*
 * Closes the discover-accounts activity's linkOtpPopup on click. It reads the field at click time,
 * so it dismisses whichever popup the field then holds.
 */
package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

public class DismissDiscoverDialogClickListener implements View.OnClickListener {

    public final OnemoneyDiscoverAccountsActivity activity;

    public DismissDiscoverDialogClickListener(OnemoneyDiscoverAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.linkOtpPopup.dismiss();
    }
}

/*
 * Run on the UI thread by AccountsResponseCallback when discovery fails and no FIP has matched. It
 * shows the failure popup. Through a Handler bound to the running thread's looper, it also has
 * FinishWithNoAccountsRunnable end the activity 5000 ms later.
 */
package app.accounts.discover;

import android.os.Handler;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;

import app.dialog.SuccessFailurePopup;

public class ShowDiscoverFailureRunnable implements Runnable {

    public final OnemoneyError error;

    public final AccountsResponseCallback parent;

    public ShowDiscoverFailureRunnable(AccountsResponseCallback parent, OnemoneyError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        OnemoneyDiscoverLinkedAccountsActivity activity = parent.callback.activity;
        // Close the screen with a "no accounts" result after a short delay
        new Handler().postDelayed(new FinishWithNoAccountsRunnable(activity), 5000L);
        // The error may be null, in which case the popup receives a null message.
        new SuccessFailurePopup(parent.callback.activity, "failure").setMessage(error == null ? null : error.getMessage());
    }
}

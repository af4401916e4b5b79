/*
 * Ends the linked-accounts activity with RESULT_OK and an accounts_status extra of "no accounts
 * found". The caller therefore gets a normal result rather than a cancel and must read the extra
 * to learn that nothing was found.
 */
package app.accounts.discover;

import android.app.Activity;
import android.content.Intent;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

public class FinishWithNoAccountsRunnable implements Runnable {

    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public FinishWithNoAccountsRunnable(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("accounts_status", "no accounts found");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

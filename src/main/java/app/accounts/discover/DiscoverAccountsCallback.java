/*
 * Receives the SDK's account-details result for the discover screen and writes it into state held
 * by the activity.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AccountDetailsListener;
import com.prilalia.custom.models.input.Account;

import java.util.List;

/**
 * Collects the accounts already linked to the number into the activity's accountsLinked list;
 * failures are ignored.
 */
public class DiscoverAccountsCallback implements AccountDetailsListener {
    /**
     * Activity whose accountsLinked list this callback fills.
     */
    public final OnemoneyDiscoverAccountsActivity activity;

    public DiscoverAccountsCallback(OnemoneyDiscoverAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Account> accountList) {
        // A null list is skipped, so accountsLinked keeps what it had. addAll appends, so repeated
        // successes add up and can hold the same account twice.
        if (accountList != null) {
            activity.accountsLinked.addAll(accountList);
        }
    }

    @Override
    public void onFailure(OnemoneyError onemoneyError) {

    }
}

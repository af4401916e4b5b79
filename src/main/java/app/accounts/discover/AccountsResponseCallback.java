/*
 * Turns the result of multiple-account discovery on the linked-accounts screen into the list's
 * adapter. On success it stores the discovered accounts and appends them to the activity's
 * accounts list. It then rebuilds matchedFips from the FIP list given at construction and installs
 * a new LinkedFipAccountsAdapter. On failure it reuses any FIPs already matched; if there are
 * none, it shows the error and ends the screen through ShowDiscoverFailureRunnable. All state it
 * touches lives on the activity reached through the callback field.
 */
package app.accounts.discover;

import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.MultipleAccountsListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.AccountsResponse;
import com.prilalia.custom.models.output.Fip;
import com.prilalia.custom.models.output.FipList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.fip.accounts.LinkedFipAccountsAdapter;

public class AccountsResponseCallback implements MultipleAccountsListener {

    public final FipList fipList;
    public final LinkedDiscoveryFipListCallback callback;

    public AccountsResponseCallback(LinkedDiscoveryFipListCallback callback, FipList fipList) {
        this.callback = callback;
        this.fipList = fipList;
    }

    @Override
    public void onSuccess(@NotNull AccountsResponse accountsResponses) {
        Log.v("DiscoverLinkedAccounts", "Discover Accounts  " + new Gson().toJson(accountsResponses));
        // discoveredAccounts is replaced by this response, but accounts is appended to. Entries
        // from an earlier success therefore stay and also take part in the matching below.
        callback.activity.discoveredAccounts = accountsResponses.getAccounts();
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(callback.activity);
        // Emptied first so that matchedFips reflects only this pass.
        callback.activity.matchedFips.clear();
        callback.activity.accounts.addAll(callback.activity.discoveredAccounts);

        // A FIP is kept only if its ID is among the activity's fipIds and at least one account
        // carries that ID, compared case-insensitively. For example, fipIds [A, B] with accounts
        // only for b keeps just the FIP with ID B. The contains check stops a FIP from being added
        // once per matching account.
        for (Fip fip : fipList.getFips()) {
            for (String fipId : callback.activity.fipIds) {
                if (fip.getFipID().equalsIgnoreCase(fipId)) {
                    for (Account account: callback.activity.accounts) {
                        if(account.getData().getFipId().equalsIgnoreCase(fipId)) {
                            if(!callback.activity.matchedFips.contains(fip)) {
                                callback.activity.matchedFips.add(fip);
                            }
                        }
                    }
                }
            }
        }
        Log.v("DiscoverLinkedAccounts", "Discover Accounts Size " + callback.activity.matchedFips.size());
        // A fresh adapter is built on each success instead of updating the previous one.
        callback.activity.accountsAdapter = new LinkedFipAccountsAdapter(callback.activity, callback.activity.accounts,
                callback.activity.matchedFips, callback.activity.mobileNumber, callback.activity.multiAccount,
                callback.activity.continueButton);
        callback.activity.fipAccountList.setAdapter(callback.activity.accountsAdapter);
    }

    @Override
    public void onFailure(@Nullable OnemoneyError onemoneyError) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(callback.activity);
        // If matchedFips already holds entries, the list is rebuilt from those and the current
        // accounts instead of reporting the failure.
        if (callback.activity.matchedFips.size() > 0){
            callback.activity.accountsAdapter = new LinkedFipAccountsAdapter(callback.activity, callback.activity.accounts,
                    callback.activity.matchedFips, callback.activity.mobileNumber, callback.activity.multiAccount,
                    callback.activity.continueButton);
            callback.activity.fipAccountList.setAdapter(callback.activity.accountsAdapter);
        } else {
            // The error is shown on the UI thread only when nothing is matched.
            callback.activity.runOnUiThread(new ShowDiscoverFailureRunnable(this, onemoneyError));
        }

    }
}

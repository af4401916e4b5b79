/*
 * Receives the multi-account discovery result and turns it into the FIP list shown on the
 * discovery screen. It reaches the activity through the FipListCallback that created it and keeps
 * the fetched FIP list to match accounts against. On success it either fills the RecyclerView or,
 * when nothing matches, moves on to the linked accounts screen. On failure it does the same for an
 * empty result and shows an error popup otherwise.
 */
package com.prilalia.android.commonsdk.activity;

import app.fip.accounts.FipAccountsAdapter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.MultipleAccountsListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.AccountsResponse;
import com.prilalia.custom.models.output.Fip;
import com.prilalia.custom.models.output.FipList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AccountsCallback implements MultipleAccountsListener {


    public final FipList fipList;
    public final FipListCallback callback;

    public AccountsCallback(FipListCallback callback, FipList fipList) {

        this.callback = callback;
        this.fipList = fipList;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onSuccess(@NotNull AccountsResponse accountsResponse) {

        Log.v("OnemoneyDiscoverAccounts", "Discover Accounts  "+new Gson().toJson(accountsResponse));

        callback.activity.matchedFips.clear();
        callback.activity.discoveredAccounts.clear();

        callback.activity.discoveredAccounts = accountsResponse.getAccounts();

       OnemoneyDiscoverAccountsActivity.hideProgress(callback.activity);

        // Nested scan over FIPs and accounts that compares FIP ids ignoring case; contains keeps
        // each FIP once. Accounts from A, A and B against the list A, B, C give [A, B], in the
        // list's order.
        for (Fip fip : fipList.getFips()) {

            for (Account account : callback.activity.discoveredAccounts) {

                if (account.getData().getFipId().equalsIgnoreCase(fip.getFipID()) && !callback.activity.matchedFips.contains(fip)) {

                    callback.activity.matchedFips.add(fip);

                }


            }
        }

        // An empty match, including a response whose accounts belong to no fetched FIP, goes to
        // the linked accounts screen.
        if (callback.activity.matchedFips.size() > 0) {

            Log.v("OnemoneyDiscoverAccounts", "Discover Accounts Size "+callback.activity.matchedFips.size());

            FipAccountsAdapter accountsAdapter = new FipAccountsAdapter(callback.activity, callback.activity.discoveredAccounts, callback.activity.matchedFips, callback.activity.mobileNumber, callback.activity.multiAccount);
            callback.activity.fipAccountList.setAdapter(accountsAdapter);
        } else {
            callback.activity.openLinkedAccounts();
        }


    }



    @Override
    public void onFailure(@Nullable OnemoneyError error) {

        OnemoneyDiscoverAccountsActivity.hideProgress(callback.activity);

        // Only the message "No accounts found", in any letter case, counts as an empty result;
        // every other error, a null one included, is shown through FailureRunnable on the UI thread.
        if(error != null && "No accounts found".equalsIgnoreCase(error.getMessage())) {
            callback.activity.openLinkedAccounts();
        } else {
            callback.activity.runOnUiThread(new FailureRunnable(this,error));

        }

    }

}

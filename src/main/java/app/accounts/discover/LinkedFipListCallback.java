/*
 * Handles the FIP list for the linked-accounts discovery screen by fetching the user's linked
 * accounts and building activity.matchedFips: the listed FIPs whose IDs are in
 * OnemoneyBaseActivity.fipIds and that hold at least one linked account. Whether the
 * linked-account fetch succeeds or fails, discovery then starts for activity.mobileNumber, so
 * matchedFips can be empty when discovery runs. If fetching the FIP list itself fails, progress is
 * hidden and the error is shown in a popup instead.
 */
package app.accounts.discover;

import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyBaseActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AccountDetailsListener;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;
import com.prilalia.custom.models.output.FipList;

import java.util.List;

import app.dialog.SuccessFailurePopup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LinkedFipListCallback implements FipListListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public LinkedFipListCallback(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable FipList fipList) {
        // Cleared here so the list is empty while the linked-account request is pending, and
        // cleared again on its success before being refilled.
        activity.matchedFips.clear();
        OnemoneyApp.sdk.getAccountsLinked(new AccountDetailsListener() {
            @Override
            public void onSuccess(List<Account> accounts) {
                Log.d("DiscoverLinkedAccounts", "onSuccess: Acc Linked " + new Gson().toJson(accounts));
                Log.d("DiscoverLinkedAccounts", "onSuccess: Acc Linked " + new Gson().toJson(fipList));
                // The accounts list is appended to, not replaced, so accounts added by earlier
                // runs stay in it and still count when matching.
                activity.accounts.addAll(accounts);
                activity.matchedFips.clear();
                // collect each known FIP that has at least one linked account
                for (Fip fip : fipList.getFips()) {
                    for (String fipId : OnemoneyBaseActivity.fipIds) {
                        // FIP IDs are compared ignoring case, both against fipIds and against each
                        // account's FIP ID.
                        if (fip.getFipID().equalsIgnoreCase(fipId)) {
                            for (Account account : activity.accounts) {
                                // The contains check means a FIP with, say, three linked accounts
                                // is added once, not three times.
                                if (account.getData().getFipId().equalsIgnoreCase(fipId) && !activity.matchedFips.contains(fip)) {
                                    activity.matchedFips.add(fip);
                                }
                            }
                        }
                    }
                }
                Log.d("DiscoverLinkedAccounts", "onSuccess: Acc Linked FIPsnn" + new Gson().toJson(activity.matchedFips));
                OnemoneyDiscoverLinkedAccountsActivity.startDiscovery(activity, activity.mobileNumber);
            }

            @Override
            public void onFailure(OnemoneyError onemoneyError) {
                // Only this branch hides progress before discovery starts.
                OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                OnemoneyDiscoverLinkedAccountsActivity.startDiscovery(activity, activity.mobileNumber);
                Log.d("DiscoverLinkedAccounts", "onFailure: " + onemoneyError.toString());
            }
        });

    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
        // The lambda passes the popup to runOnUiThread, which runs it directly on the UI thread or
        // queues it there.
        activity.runOnUiThread(() -> new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage()));
    }
}

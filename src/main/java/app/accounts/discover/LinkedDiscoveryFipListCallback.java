/*
 * First step of discovery on the linked-accounts screen. Once the FIP list arrives, it requests
 * account discovery for the activity's mobile number and fipIds and hands the list on to
 * AccountsResponseCallback, which filters it. If the list cannot be fetched, it hides progress and
 * shows the error on the UI thread.
 */
package app.accounts.discover;

import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.models.input.Identifier;
import com.prilalia.custom.models.output.FipList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.SuccessFailurePopup;

public class LinkedDiscoveryFipListCallback implements FipListListener {

    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public LinkedDiscoveryFipListCallback(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable FipList fipList) {
        Log.v("DiscoverLinkedAccounts", "BanksList  " + new Gson().toJson(fipList));
        // The only identifier sent is a single one of category STRONG and type MOBILE, carrying
        // the activity's mobileNumber.
        Identifier identifier = new Identifier();
        identifier.setCategory("STRONG");
        identifier.setType("MOBILE");
        identifier.setValue(activity.mobileNumber);
        ArrayList<Identifier> identifiers = new ArrayList<>();
        identifiers.add(identifier);
        // This object is passed along so that AccountsResponseCallback can reach the activity
        // through its activity field.
        OnemoneyApp.sdk.discoverMultipleAccounts(identifiers, activity.fipIds,
                new AccountsResponseCallback(this, fipList));
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage());
            }
        });
    }
}

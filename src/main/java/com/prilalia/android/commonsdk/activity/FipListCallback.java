/*
 * Handles the FIP list reply during discovery. It builds one strong mobile-number identifier from
 * the activity's number and asks the SDK to discover accounts across the selected FIP ids. The
 * fetched list goes to AccountsCallback for matching.
 */
package com.prilalia.android.commonsdk.activity;

import app.dialog.SuccessFailurePopup;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.models.input.Identifier;
import com.prilalia.custom.models.output.FipList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FipListCallback implements FipListListener {


    public final OnemoneyDiscoverAccountsActivity activity;


    public FipListCallback(OnemoneyDiscoverAccountsActivity activity) {

        this.activity = activity;

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onSuccess(@Nullable FipList fipList) {

        Log.v("OnemoneyDiscoverAccounts", "BanksList  "+new Gson().toJson(fipList));

        List<Identifier> identifiers = new ArrayList<>();
        Identifier identifier = new Identifier();
        identifier.setCategory("STRONG");
        identifier.setType("MOBILE");
        identifier.setValue(activity.mobileNumber);

        identifiers.add(identifier);

        Log.v("BankAccACtivity", "FipList status "+OnemoneyBaseActivity.fipIds.size());
           // The ids searched come from the static fipIds on the base activity, not from the
           // fetched list, which is used only to match results.
           OnemoneyApp.sdk.discoverMultipleAccounts(identifiers, OnemoneyBaseActivity.fipIds, new AccountsCallback(FipListCallback.this, fipList));

    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyDiscoverAccountsActivity.hideProgress(activity);
        activity.runOnUiThread(() -> new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage()));
    }

}

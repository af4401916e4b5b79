/*
 * Handles the link button on the discover-accounts screen along one of two paths. With more than
 * one FIP name, or in multi-account mode, it only checks accountsLinked and the app-wide
 * linkedAccounts before opening the linked-accounts screen. Otherwise it collects the discovered
 * accounts whose FIP is in matchedFips and asks the SDK to send one bulk link OTP for them. On
 * success it opens the OTP dialog with the returned reference number. Progress is shown at the
 * start of that path and hidden on every way out of it.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.output.AuthSessionParams;
import com.prilalia.custom.models.output.Fip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;

public class LinkAccountsClickListener implements View.OnClickListener {

    public final OnemoneyDiscoverAccountsActivity activity;

    public LinkAccountsClickListener(OnemoneyDiscoverAccountsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        // This path links nothing itself. It needs at least one entry in accountsLinked and none
        // yet in OnemoneyApp.linkedAccounts; otherwise it asks the user to link the selected
        // account, or any account.
        if (OnemoneyApp.fipNames.size() > 1 || activity.multiAccount) {
            if (activity.accountsLinked.size() > 0) {
                if (OnemoneyApp.linkedAccounts.size() <= 0) {
                    activity.openLinkedAccounts();
                } else {
                    new SuccessFailurePopup(activity, "failure")
                            .setMessage(activity.getString(R.string.please_link_selected_account));
                }
            } else {
                new SuccessFailurePopup(activity, "failure")
                        .setMessage(activity.getString(R.string.please_link_account));
            }
        } else {
            activity.showProgress();
            // Cleared so that a repeated click does not resend accounts gathered by an earlier
            // one.
            activity.linkedAccounts.clear();
            // Holds the last FIP that matched a selected account
            Fip matchedFip = null;
            if (OnemoneyApp.discoveredAccounts.size() > 0) {

                // A discovered account is added whenever a FIP in matchedFips has its FIP ID,
                // ignoring case. matchedFip ends as the FIP of the last match: for example,
                // accounts at X and then Y leave Y's FIP, whose logo the OTP dialog then shows.
                for (AccountDiscover account : OnemoneyApp.discoveredAccounts) {
                    for (Fip fip :
                            activity.matchedFips) {

                        if (fip.getFipID().equalsIgnoreCase(account.getAccount().getData().getFipId())) {
                            Log.v("OnemoneyDiscoverAccounts", "Select accounts for FIPID  "
                                    + new Gson().toJson(account));
                            Log.v("OnemoneyDiscoverAccounts", "Select accounts for FIPID  "
                                    + account.getAccount().getData().getFipId());
                            matchedFip = fip;
                            activity.linkedAccounts.add(account.getAccount());
                        }

                    }
                }
            }
            // An empty selection shows a please-select message instead of calling the SDK.
            if (activity.linkedAccounts.size() > 0) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    // Copied to a final local so the anonymous listener can use it. It is non-null
                    // whenever linkedAccounts is non-empty, because both are set together in the
                    // same match.
                    final Fip finalFip = matchedFip;
                    OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(activity.linkedAccounts,
                            new AuthSessionListener() {
                                @Override
                                public void onSuccess(@Nullable AuthSessionParams authSessionParams) {
                                    // With a null reply no dialog opens, but progress is still
                                    // hidden below.
                                    if (authSessionParams != null) {
                                        Log.v("OnemoneyDiscoverAccounts", "Response  Reference  " + authSessionParams.getRefNumber());
                                        activity.referenceNumber = authSessionParams.getRefNumber();
                                        // The dialog receives the selected accounts, the mobile
                                        // number, the last matched FIP's logo and the reference
                                        // number just stored.
                                        activity.showOtpDialog(activity.linkedAccounts, activity.mobileNumber,
                                                finalFip.getLogoUrl(), activity.referenceNumber);
                                    }
                                    OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                                }

                                @Override
                                public void onFailure(@NotNull OnemoneyError onemoneyError) {

                                    // On failure the progress is hidden and the error shown.
                                    OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                                    new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage());
                                }
                            });
                } else {
                    // Without a network the request is skipped and a no-internet dialog is shown
                    // instead.
                    OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                    AppUtils.showNoInternetDialog(activity);

                }
            } else {
                OnemoneyDiscoverAccountsActivity.hideProgress(activity);
                new SuccessFailurePopup(activity, "failure")
                        .setMessage(activity.getString(R.string.please_select_account));
            }
        }
    }
}

/*
 * Decides what the continue click on the discover screen does, using the global account lists held
 * in OnemoneyApp and the FIPs matched by the activity. With at most one FIP name and no
 * multi-account mode, the first selected account decides: if it has a link reference number the
 * consent details open; otherwise every discovered account of a matched FIP goes into the
 * activity's linkedAccounts and an OTP is requested to link them. In every other case, when
 * OnemoneyApp.accounts is not empty, the selected accounts of the matched FIPs are linked the same
 * way; when it is empty, the consent details open. A non-null OTP response stores the reference
 * number on the activity and opens its OTP dialog.
 */
package app.accounts.discover;

import android.util.Log;
import android.view.View;


import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.AuthSessionParams;
import com.prilalia.custom.models.output.Fip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Discover accounts click listener listens to the click events in OnemoneyDiscoverLinkedAccountsActivity.
 * Identifies the Selected Accounts and sends an OTP to link them, or opens the consent details.
 *
 * @see OnemoneyDiscoverLinkedAccountsActivity
 */
public class DiscoverAccountsClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public DiscoverAccountsClickListener(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The single path is taken only when both conditions hold; two FIP names, or multiAccount
        // set, send the click to the else branch even for one account.
        if (OnemoneyApp.fipNames.size() <= 1 && !this.activity.multiAccount) {
            // The first selected account decides, so one click opens the consent screen or sends
            // the OTP request once.
            for (Account selectedAccount : OnemoneyApp.selectedAccounts) {
                // When the first selected account carries a link reference number, the OTP step is
                // skipped and the consent details open directly.
                if (selectedAccount.getData().getLinkRefNumber() != null) {
                    OnemoneyDiscoverLinkedAccountsActivity.openConsentDetails(this.activity);
                } else {
                    // Cleared first so that accounts gathered on an earlier click are not sent
                    // again.
                    activity.linkedAccounts.clear();
                    // keeps the last FIP that matched a discovered account
                    Fip fip = null;
                    if (OnemoneyApp.discoveredAccounts.size() > 0) {
                        for (AccountDiscover discoveredAccount : OnemoneyApp.discoveredAccounts) {
                            // FIP IDs are compared ignoring case, and an account whose FIP is not
                            // in matchedFips is left out. For example, with matchedFips A and B
                            // and discovered accounts of A, C and B, linkedAccounts gets the A and
                            // B accounts and fip ends as B, the last match.
                            for (Fip processingFip : activity.matchedFips) {
                                if (processingFip.getFipID().equalsIgnoreCase(discoveredAccount.getAccount().getData().getFipId())) {
                                    Log.v("DiscoverLinkedAccounts", "Select accounts for FIPID  " + new Gson().toJson(discoveredAccount));
                                    Log.v("DiscoverLinkedAccounts", "Select accounts for FIPID  " + discoveredAccount.getAccount().getData().getFipId());
                                    activity.linkedAccounts.add(discoveredAccount.getAccount());
                                    fip = processingFip;
                                }
                            }
                        }
                    }
                    // fip is set every time an account is added, so a non-empty list here means
                    // finalFip is non-null in the success callback.
                    if (activity.linkedAccounts.size() > 0) {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.showProgress();
                            // Copied to a final local because the anonymous listener below can
                            // only capture effectively final variables.
                            Fip finalFip = fip;
                            OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(activity.linkedAccounts, new AuthSessionListener() {
                                @Override
                                public void onSuccess(@Nullable AuthSessionParams response) {
                                    // A null response only hides the progress; no dialog or
                                    // message appears.
                                    if (response != null) {
                                        Log.v("DiscoverLinkedAccounts", "Response  Reference  " + response.getRefNumber());
                                        activity.referenceNumber = response.getRefNumber();
                                        // Only the logo of the last matched FIP is shown, even
                                        // when the list holds accounts of several FIPs.
                                        activity.showOtpDialog(activity.linkedAccounts, activity.mobileNumber,
                                                finalFip.getLogoUrl(), activity.referenceNumber, 0);
                                    }
                                    OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                                }

                                @Override
                                public void onFailure(@NotNull OnemoneyError error) {
                                    OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                                    // The accounts stay in linkedAccounts after a failure; the
                                    // next click clears and rebuilds the list.
                                    new SuccessFailurePopup(activity, "failure").setMessage(error.getMessage());
                                }
                            });
                        } else {
                            OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.activity);
                            AppUtils.showNoInternetDialog(this.activity);
                        }
                    } else {
                        // Reached when no discovered account belongs to a matched FIP, which
                        // includes the case where discoveredAccounts is empty.
                        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.activity);
                        new SuccessFailurePopup(this.activity, "failure").setMessage(
                                this.activity.getString(R.string.please_select_account));
                    }
                }
                // Leaves after the first selected account, so the remaining selected accounts
                // never affect this path; with no selected accounts the click does nothing at all.
                break;
            }
        } else {
            Log.v("DiscoverLinkedAccounts", "Selected Accounts " + OnemoneyApp.discoveredAccounts.size());
            Log.v("DiscoverLinkedAccounts", "Selected Accounts " + OnemoneyApp.linkedAccounts.size());
            Log.v("DiscoverLinkedAccounts", "Selected UnLinked Accounts " + OnemoneyApp.accounts.size());
            // The size of OnemoneyApp.accounts decides between linking and going straight to
            // consent; the logs above label this list as the unlinked selections.
            if (OnemoneyApp.accounts.size() > 0) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.linkedAccounts.clear();
                    // keeps the last FIP that matched a selected account
                    Fip fip = null;
                    // Unlike the single path, only the selected accounts are linked here, again
                    // filtered to the matched FIPs by case-insensitive ID; fip keeps the FIP of
                    // the last matching selected account.
                    for (Account account : OnemoneyApp.selectedAccounts) {
                        for (Fip processingFIP : activity.matchedFips) {
                            if (processingFIP.getFipID().equalsIgnoreCase(account.getData().getFipId())) {
                                Log.v("DiscoverLinkedAccounts", "Select accounts for FIPID  " + new Gson().toJson(account));
                                Log.v("DiscoverLinkedAccounts", "Select accounts for FIPID  " + account.getData().getFipId());
                                activity.linkedAccounts.add(account);
                                fip = processingFIP;
                            }
                        }
                    }
                    if (activity.linkedAccounts.size() > 0) {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.showProgress();
                            Fip finalFip = fip;
                            OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(activity.linkedAccounts, new AuthSessionListener() {
                                @Override
                                public void onSuccess(@Nullable AuthSessionParams response) {
                                    if (response != null) {
                                        Log.v("DiscoverLinkedAccounts", "Response  Reference  " + response.getRefNumber());
                                        activity.referenceNumber = response.getRefNumber();
                                        activity.showOtpDialog(activity.linkedAccounts, activity.mobileNumber,
                                                finalFip.getLogoUrl(), activity.referenceNumber, 0);
                                    } else {
                                        // Unlike the single-FIP path, a null response here shows
                                        // the message about multiple FIP accounts before the
                                        // progress is hidden.
                                        new SuccessFailurePopup(activity, "failure").setMessage(
                                                activity.getString(R.string.multiple_fip_accounts_not_aloed));
                                    }
                                    OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                                }

                                @Override
                                public void onFailure(@NotNull OnemoneyError error) {
                                    OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                                    new SuccessFailurePopup(activity, "failure").setMessage(error.getMessage());
                                }
                            });
                        } else {
                            OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                            AppUtils.showNoInternetDialog(activity);
                        }

                    } else {
                        // Reached when none of the selected accounts belongs to a matched FIP.
                        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.activity);
                        new SuccessFailurePopup(this.activity, "failure").setMessage(
                                this.activity.getString(R.string.please_select_account));
                    }
                } else {
                    OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.activity);
                    AppUtils.showNoInternetDialog(this.activity);
                }
            } else {
                // With nothing in OnemoneyApp.accounts, the selected accounts go to the consent
                // details without any OTP; an empty selection shows a prompt instead.
                if (OnemoneyApp.selectedAccounts.size() > 0) {
                    OnemoneyDiscoverLinkedAccountsActivity.openConsentDetails(activity);
                } else {
                    new SuccessFailurePopup(activity, "failure").setMessage(
                            activity.getString(R.string.please_select_atleast_linked_accounts_only));
                }
            }
        }
    }
}

/*
 * Handles the link button of one row in LinkedFipAccountsAdapter. It fills the row's list with the
 * accounts in OnemoneyApp.selectedAccounts whose FIP id matches the row's FIP, then requests an
 * OTP through sendOtpToLinkBulkAccounts. On success it records the reference number on the adapter
 * and opens the OTP dialog of OnemoneyDiscoverLinkedAccountsActivity. That dialog gets those
 * accounts, the title, the FIP logo URL, the reference and a final argument of 1. The please-wait
 * dialog is dismissed on every path.
 */
package app.fip.accounts;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.AuthSessionParams;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LinkedAccountsClickListener implements View.OnClickListener {

    public final LinkedFipAccountsAdapter adapter;
    public final List selectedAccounts;
    public final int fipIndex;

    public LinkedAccountsClickListener(LinkedFipAccountsAdapter linkedFipAccountsAdapter, List selectedAccounts, int position) {

        this.adapter = linkedFipAccountsAdapter;
        this.selectedAccounts = selectedAccounts;
        this.fipIndex = position;
    }


    @Override
    public void onClick(View v) {

        ProgressDialog progressDialog = new ProgressDialog(adapter.context);
        progressDialog.setMessage(adapter.context.getString(R.string.please_wait));
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Cleared first because the same list object is reused by every click on this row.
        selectedAccounts.clear();

        // The size of OnemoneyApp.accounts gates the scan, while the entries scanned come from
        // OnemoneyApp.selectedAccounts. When accounts is empty, the selection stays empty and the
        // please-select popup follows.
        if(OnemoneyApp.accounts.size() > 0){

            for(Account account : OnemoneyApp.selectedAccounts) {

                Log.v("MultiDiscover","Select accounts for LinkAcc" + " Added " + account.getData().getFipId());

                // Case-insensitive match against this row's FIP id; accounts of other FIPs are
                // skipped.
                if(adapter.fips.get(fipIndex).getFipID().equalsIgnoreCase(account.getData().getFipId())){

                    Log.v("MultiDiscover","Select accounts for FIPID  " + new Gson().toJson(account));
                    Log.v("MultiDiscover","Select accounts for FIPID  " + account.getData().getFipId());

                    selectedAccounts.add(account);
                }

            }
        }

        Log.v("MultiDiscover","Select Linking Accounts for Verify  "+new Gson().toJson(selectedAccounts));

        if(selectedAccounts.size() > 0){


            if (AppUtils.isNetworkAvailable(adapter.context)) {

                OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(selectedAccounts, new AuthSessionListener() {
                    @Override
                    public void onSuccess(@Nullable AuthSessionParams authSessionParams) {

                        // Dismissed first, so it is gone before any OTP dialog opens, and it is
                        // also dismissed when the result is null.
                        progressDialog.dismiss();

                        if(authSessionParams != null) {

                            Log.v("AuthSession", "Response  Reference  " + authSessionParams.getRefNumber());

                            adapter.refNumber = authSessionParams.getRefNumber();

                            // Requires the adapter's context to be an
                            // OnemoneyDiscoverLinkedAccountsActivity, or the cast throws
                            // ClassCastException.
                            OnemoneyDiscoverLinkedAccountsActivity onemoneyDiscoverLinkedAccountsActivity = (OnemoneyDiscoverLinkedAccountsActivity) adapter.context;

                            onemoneyDiscoverLinkedAccountsActivity.showOtpDialog(selectedAccounts, adapter.title, adapter.fips.get(fipIndex).getLogoUrl(), adapter.refNumber, 1);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull OnemoneyError e) {
                        progressDialog.dismiss();
                        new SuccessFailurePopup(adapter.context, "failure").setMessage(e.getMessage());
                    }
                });

            }else {
                // With no network, no request is sent and the no-internet dialog is shown.
                progressDialog.dismiss();
                AppUtils.showNoInternetDialog(adapter.context);
            }

        }
        else {

            // With an empty selection, a please-select-account popup is shown instead of sending a
            // request.
            progressDialog.dismiss();
            SuccessFailurePopup failurePopup = new SuccessFailurePopup(adapter.context, "failure");
            failurePopup.setMessage(adapter.context.getString(R.string.please_select_account));


        }

    }
}

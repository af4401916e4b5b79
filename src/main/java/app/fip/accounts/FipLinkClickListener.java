/*
 * Handles the link button of one FIP row. It collects the accounts in the app-wide
 * OnemoneyApp.discoveredAccounts whose FIP id matches the row's FIP, then asks the SDK to send an
 * OTP for linking them in bulk. On success the returned reference number is stored on the adapter
 * and passed to the hosting activity's showOtpDialog, together with the accounts, the title and
 * the FIP logo URL. A please-wait dialog is shown at the start and dismissed on every outcome:
 * empty selection, no network, success or failure.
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
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.output.AuthSessionParams;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FipLinkClickListener implements View.OnClickListener {

    public final FipAccountsAdapter adapter;
    public final List selectedAccounts;
    public final int fipIndex;


    public FipLinkClickListener(FipAccountsAdapter fipAccountsAdapter, List selectedAccounts, int fipIndex) {

        this.adapter = fipAccountsAdapter;
        this.selectedAccounts = selectedAccounts;
        this.fipIndex = fipIndex;

    }

    @Override
    public void onClick(View v) {

        // Shown before any work starts; making it non-cancelable right after show still blocks
        // back-press dismissal while the request runs.
        ProgressDialog progressDialog = new ProgressDialog(adapter.context);
        progressDialog.setMessage(adapter.context.getString(R.string.please_wait));
        progressDialog.show();
        progressDialog.setCancelable(false);

        // The same list instance is reused for every click on this row, so it is emptied first to
        // keep earlier picks from piling up.
        selectedAccounts.clear();

        if (OnemoneyApp.discoveredAccounts.size() > 0) {

            for (AccountDiscover accountDiscover : OnemoneyApp.discoveredAccounts) {

                Log.v("MultiDiscover", "Select accounts for LinkAcc" + " Added " + accountDiscover.getAccount().getData().getFipId());

                // Example: if discoveredAccounts holds two accounts of FIP abc and one of FIP xyz,
                // pressing the button in row ABC sends the two abc accounts.
                if (adapter.fips.get(fipIndex).getFipID().equalsIgnoreCase(accountDiscover.getAccount().getData().getFipId())) {

                    Log.v("MultiDiscover", "Select accounts for FIPID  " + new Gson().toJson(accountDiscover));
                    Log.v("MultiDiscover", "Select accounts for FIPID  " + accountDiscover.getAccount().getData().getFipId());

                    selectedAccounts.add(accountDiscover.getAccount());
                }

            }
        }

        Log.v("MultiDiscover", "Select Linking Accounts for Verify  " + new Gson().toJson(selectedAccounts));

        if (selectedAccounts.size() > 0) {


            if (AppUtils.isNetworkAvailable(adapter.context)) {

                // The callback arrives later and uses selectedAccounts and fipIndex as captured
                // here.
                OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(selectedAccounts, new AuthSessionListener() {
                    @Override
                    public void onSuccess(@Nullable AuthSessionParams authSessionParams) {
                        // A null result opens no OTP dialog; only the progress dialog is
                        // dismissed.
                        if (authSessionParams != null) {
                            Log.v("AuthSession", "Response  Reference  " + authSessionParams.getRefNumber());
                            adapter.refNumber = authSessionParams.getRefNumber();
                            // The adapter's context must be an OnemoneyDiscoverAccountsActivity,
                            // or this cast throws ClassCastException.
                            OnemoneyDiscoverAccountsActivity onemoneyDiscoverAccountsActivity = (OnemoneyDiscoverAccountsActivity) adapter.context;
                            onemoneyDiscoverAccountsActivity.showOtpDialog(selectedAccounts, adapter.title, adapter.fips.get(fipIndex).getLogoUrl(), adapter.refNumber);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NotNull OnemoneyError e) {
                        // On failure the dialog is dismissed and the error shown.
                        progressDialog.dismiss();
                        new SuccessFailurePopup(adapter.context, "failure").setMessage(e.getMessage());
                    }
                });

            } else {
                progressDialog.dismiss();
                AppUtils.showNoInternetDialog(adapter.context);
            }

        } else {

            // Nothing matched this FIP, so no request is sent and a please-select-account message
            // is shown instead.
            progressDialog.dismiss();
            SuccessFailurePopup failurePopup = new SuccessFailurePopup(adapter.context, "failure");
            failurePopup.setMessage(adapter.context.getString(R.string.please_select_account));

        }
    }
}

/*
 * Bank selection screen. It shows banks in a two-column grid, fetches the list from the SDK when a
 * network is available, and relays a later result back to its caller. When online, a
 * non-cancellable progress dialog is shown and getFipList is called with a BanksListListener that
 * receives this activity. When offline, only the no-internet prompt appears and nothing is
 * fetched. onActivityResult copies three status extras into this screen's own result and finishes,
 * and onDestroy closes the loader.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.BanksListListener;
import app.accounts.discover.BanksNextClickListener;
import app.dialog.AppUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;

import java.util.ArrayList;

public class OnemoneyBanksListActivity extends OnemoneyBaseActivity {

    public RecyclerView banksList;
    public AppCompatButton continueButton;
    public ArrayList<String> selectedBanks;
    public ProgressDialog progressDialog;
    // this activity handles for Select bank listing
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fip_select_layout);
        /**
         * IntialiseViews
         * */
        selectedBanks = new ArrayList<>();
        banksList = findViewById(R.id.fips_list);
        continueButton = findViewById(R.id.button_continue);
        // Banks showing in grid view
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        banksList.setLayoutManager(layoutManager);
        continueButton.setOnClickListener(new BanksNextClickListener(this));

        // progress dialog for indicating loader
        if (AppUtils.isNetworkAvailable(this)) {

            // The dialog is built at most once per instance. setCancelable(false) stops back
            // presses and outside taps from closing it, so it stays until code dismisses it or
            // onDestroy does.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            // Api Calls for Banks listing
            OnemoneyApp.sdk.getFipList(new BanksListListener(this));
        }
        // No Internet Connected Alert
        else {
        /*
         * Creating Alert Dialog (Dialog With Two Button Example)
         */
            AppUtils.showNoInternetDialog(this);
        }
    }

    /**
     * Activity result after link accounts to view the Done and Back Status
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 121 is forwarded. Any other result leaves this
        // screen open and sets no result.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 121) {
                // Get the Consent status, Account status and action from sdk activity result
                final String consentActionVal = data.getStringExtra("consent_action_type");
                final String consentStatusVal = data.getStringExtra("consent_status");
                final String accountsStatusVal = data.getStringExtra("accounts_status");

                final Intent result = new Intent();
                // Send back the Consent status, Account status and action to listening guy
                result.putExtra("consent_action_type", consentActionVal);
                result.putExtra("consent_status", consentStatusVal);
                result.putExtra("accounts_status", accountsStatusVal);
                // The caller receives the three values under the same keys they arrived with.
                setResult(Activity.RESULT_OK, result);

                // Close the activity
                finish();
            }
        }
    }
    // Remove loader when activity close
    @Override
    public void onDestroy() {
        // Closes the loader if it is still showing, so its window is not left attached to a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}

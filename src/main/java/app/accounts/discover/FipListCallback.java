/*
 * Fills the consent details screen once the FIP list arrives. The selected accounts are appended
 * to the activity's accounts, each FIP that serves one of them goes into fips, and a
 * ConsentAdapter built from both lists is set on the accounts list. The select-all box is enabled
 * only when there is at least one account.
 */
package app.accounts.discover;

import android.util.Log;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;
import com.prilalia.custom.models.output.FipList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.SuccessFailurePopup;
import app.fip.accounts.ConsentAdapter;

/**
 * The type Fip list callback matches the FIP list against the selected accounts
 * and fills the accounts list of the OnemoneyConsentDetailsActivity.
 */
public class FipListCallback implements FipListListener {
    public final OnemoneyConsentDetailsActivity activity;

    public FipListCallback(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable FipList response) {
        // Appends without clearing, so a second call would add the selected accounts again.
        activity.accounts.addAll(OnemoneyApp.selectedAccounts);
        Log.v("ConsentLinkedDiscover", "discover Accounts Size " + OnemoneyApp.selectedAccounts.size());
        for (Fip fip : response.getFips()) {
            // A FIP is added once per matching account, so FIP X with two selected accounts
            // appears twice in fips; IDs are compared ignoring case.
            for (Account account : activity.accounts) {
                if (account.getData().getFipId().equalsIgnoreCase(fip.getFipID())) {
                    activity.fips.add(fip);
                }
            }
        }
        Log.v("ConsentLinkedDiscover", "Linked Accounts Size " + activity.fips.size());
        Log.v("ConsentLinkedDiscover", "discover Accounts Size " + activity.accounts.size());
        activity.adapter = new ConsentAdapter(
                activity, activity.accounts, activity.fips, activity.selectAllCheckBox);
        activity.accountsList.setAdapter(activity.adapter);
        if (activity.accounts.size() > 0) {
            activity.selectAllCheckBox.setClickable(true);
            activity.selectAllCheckBox.setFocusable(true);
            activity.selectAllCheckBox.setEnabled(true);
        } else {
            activity.selectAllCheckBox.setClickable(false);
            activity.selectAllCheckBox.setFocusable(false);
            activity.selectAllCheckBox.setEnabled(false);
        }
    }

    /**
     * The failure pop up is posted with runOnUiThread, while onSuccess works on the views directly
     * on the calling thread.
     */
    @Override
    public void onFailure(@NotNull OnemoneyError error) {
        activity.runOnUiThread(() -> new SuccessFailurePopup(activity, "failure").setMessage(error.getMessage()));
    }
}

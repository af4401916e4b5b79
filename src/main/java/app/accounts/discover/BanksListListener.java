/*
 * Receives the SDK's bank list for the bank-picker activity. On success it wraps every returned
 * entry in an unselected selection model and installs a new adapter on the activity's list view;
 * on failure it shows an error popup. Both paths first dismiss the activity's progress dialog if
 * it is showing. The adapter is handed the activity's multi-bank flag and its selectedBanks
 * collection, which BanksNextClickListener later reads to decide whether to move on.
 */
package app.accounts.discover;

import android.util.Log;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.activity.OnemoneyBanksListActivity;
import com.prilalia.android.commonsdk.model.FipSelect;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.models.output.Fip;
import com.prilalia.custom.models.output.FipList;

import app.fip.accounts.FipAdapter;
import app.dialog.SuccessFailurePopup;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BanksListListener implements FipListListener
{
    public final OnemoneyBanksListActivity activity;

    public BanksListListener(OnemoneyBanksListActivity onemoneyBanksListActivity)
    {
        activity = onemoneyBanksListActivity;
    }

    @Override
    public void onSuccess(@Nullable FipList fips)
    {
        // Both null and showing are checked, so a callback that arrives when the dialog was never
        // created or is already closed does nothing here.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }

        // A null list leaves the bank list empty.
        if (fips == null) {
            return;
        }
        // Each Fip becomes a FipSelect with select cleared, so nothing starts ticked; for example
        // three returned banks give three entries in fipList, all unselected.
        ArrayList<FipSelect> fipList = new ArrayList<>();
        for (Fip list : fips.getFips())
        {
            FipSelect fipSelect = new FipSelect(list);
            fipSelect.setSelect(false);
            fipList.add(fipSelect);
        }

        Log.v("BanksList", "FIP LIST RESPONSE " + new Gson().toJson(fips));

        FipAdapter adapter = new FipAdapter(activity, activity.multiBank, fipList, activity.selectedBanks, fips);

        activity.banksList.setAdapter(adapter);

    }

    @Override
    public void onFailure(@NotNull OnemoneyError error)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        // The popup is posted with runOnUiThread, so it is built on the main thread whichever
        // thread delivers the failure.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new SuccessFailurePopup(activity, "failure").setMessage(error.getMessage());
            }
        });
    }
}

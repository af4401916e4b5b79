/*
 * Handles the bank-picker's next button. When selectedBanks holds at least one bank it opens the
 * linked-account discovery activity; otherwise it shows a failure popup asking for a selection.
 * The environment settings, mobile number, flags, consent handle and chosen bank ids are copied
 * from the activity into intent extras, so the next screen gets the activity's current value for
 * each.
 */
package app.accounts.discover;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyBanksListActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

import app.dialog.SuccessFailurePopup;

public class BanksNextClickListener implements View.OnClickListener
{
    public final OnemoneyBanksListActivity activity;

    public BanksNextClickListener(OnemoneyBanksListActivity onemoneyBanksListActivity)
    {
        activity = onemoneyBanksListActivity;
    }

    @Override
    public void onClick(View v)
    {
        Log.v("BanksList", "Banks Select  " + activity.selectedBanks.size());
        Log.v("BanksList", "Banks Select  " + new Gson().toJson(activity.selectedBanks));

        // An empty selection never starts the next screen: a size of 0 goes to the popup branch.
        if (activity.selectedBanks.size() > 0)
        {

            Intent intent = new Intent(activity, OnemoneyDiscoverLinkedAccountsActivity.class);
            intent.putExtra("ENV_BASEURL", activity.baseUrl);
            intent.putExtra("ENV_CLIENTID", activity.clientId);
            intent.putExtra("ENV_CLIENTSECRET", activity.clientSecret);
            intent.putExtra("ENV_ORGANISATION", activity.organisationId);
            intent.putExtra("MULTI_LANGUAGE", activity.multiLanguage);
            intent.putExtra("MOBILE_NUMBER", activity.mobileNumber);
            intent.putExtra("MULTI_BANK", activity.multiBank);
            // The chosen banks travel under the FIP_IDS key, so the receiving activity has to read
            // them from there.
            intent.putExtra("FIP_IDS", activity.selectedBanks);
            intent.putExtra("MULTI_ACCOUNT", activity.multiAccount);
            intent.putExtra("CONSENT_HANDLE", activity.consentHandle);
            intent.putExtra("CONSENT_VIEWMORE", activity.consentViewMore);
            intent.putExtra("REDIRECTION_DELAY", activity.redirectionDelay);
            intent.putExtra("APP_LANGUAGE", activity.appLanguage);
            // Request code 121 marks this launch when its result comes back to the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 121);
        }
        else
        {
            new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.please_select_atlease_one_bank));
        }
    }
}

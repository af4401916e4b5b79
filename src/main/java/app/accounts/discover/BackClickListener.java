/*
 * Back-arrow handler for the consent details screen: it runs the activity's back handling and then
 * calls finish, so the screen closes whatever onBackPressed does.
 */
package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

public class BackClickListener implements View.OnClickListener {
    public final OnemoneyConsentDetailsActivity activity;

    public BackClickListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        activity.finish();
    }
}

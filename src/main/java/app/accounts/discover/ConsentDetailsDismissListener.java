package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

/**
 * The type Consent details dismiss listener dismisses the pop up of the OnemoneyConsentDetailsActivity.
 */
public class ConsentDetailsDismissListener implements View.OnClickListener {
    public final OnemoneyConsentDetailsActivity activity;

    public ConsentDetailsDismissListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the popup is closed; the activity's state is left unchanged.
        activity.popupWindow.dismiss();
    }
}

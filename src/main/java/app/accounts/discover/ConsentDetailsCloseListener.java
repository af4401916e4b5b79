package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

/**
 * The type Consent details close listener dismisses the pop up of the OnemoneyConsentDetailsActivity.
 */
public class ConsentDetailsCloseListener implements View.OnClickListener {
    public final OnemoneyConsentDetailsActivity activity;

    public ConsentDetailsCloseListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the popup is closed; the activity beneath it keeps running.
        activity.popupWindow.dismiss();
    }
}

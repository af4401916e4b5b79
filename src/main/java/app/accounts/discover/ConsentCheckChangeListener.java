/*
 * Holds only the screen reference. Each check change, whether made by the user or by code, is
 * written through the activity's static setter, so ApproveConsentClickListener reads the latest
 * state.
 */
package app.accounts.discover;

import android.widget.CompoundButton;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

/**
 * Mirrors the authorise checkbox into the activity's authoriseChecked, which approval checks
 * before sending.
 */
public class ConsentCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OnemoneyConsentDetailsActivity activity;

    public ConsentCheckChangeListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        // The new state comes straight from the callback argument, so unticking sets the flag back
        // to false and approval is refused again.
        OnemoneyConsentDetailsActivity.setAuthoriseChecked(activity, selected);
    }
}

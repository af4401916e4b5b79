/*
 * The flag, icon and panel visibility change together on each tap, with the new flag written
 * through the activity's static setter.
 */
package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

/**
 * Toggles the extra consent details panel; the activity's viewMoreExpanded flag holds whether the
 * panel is open.
 */
public class ExpandToggleClickListener implements View.OnClickListener {
    public final OnemoneyConsentDetailsActivity activity;

    public ExpandToggleClickListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored flag, not the panel's current visibility, decides which way to toggle, so the
        // flag and the panel must start out in agreement.
        if (activity.viewMoreExpanded) {
            OnemoneyConsentDetailsActivity.setViewMoreExpanded(activity, false);
            activity.viewMoreIcon.setImageResource(R.drawable.ic_baseline_expand_more_24);
            // GONE rather than INVISIBLE, so the collapsed panel takes no layout space.
            activity.viewMoreLayout.setVisibility(View.GONE);
        } else {
            OnemoneyConsentDetailsActivity.setViewMoreExpanded(activity, true);
            activity.viewMoreIcon.setImageResource(R.drawable.ic_baseline_expand_less_24);
            activity.viewMoreLayout.setVisibility(View.VISIBLE);
        }
    }
}

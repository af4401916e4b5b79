/*
 * Closes the consent details screen after a response with no consent entries, returning
 * consent_status set to Invalid Consent to the caller.
 */
package app.accounts.discover;

import android.app.Activity;
import android.content.Intent;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

public class InvalidConsentRunnable implements Runnable {
    public final OnemoneyConsentDetailsActivity activity;

    public InvalidConsentRunnable(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("consent_status", "Invalid Consent");
        // The result code is RESULT_OK, not canceled, so the caller must read consent_status to
        // tell this case apart from others.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

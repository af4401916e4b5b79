package app.accounts.discover;

import android.content.Intent;


import com.prilalia.android.commonsdk.activity.ConsentRejectActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

/**
 * The type Consent reject delayed runnable opens ConsentRejectActivity after the consent was rejected.
 * ConsentRejectCallback posts it with a delay of 5 seconds.
 */
public class ConsentRejectDelayedRunnable implements Runnable {
    public final ConsentRejectCallback callback;

    public ConsentRejectDelayedRunnable(ConsentRejectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OnemoneyConsentDetailsActivity.dismissProgress(this.callback.listener.activity);
        Intent intent = new Intent(this.callback.listener.activity, ConsentRejectActivity.class);
        // The activity's redirection delay is handed on to the reject screen as the
        // "Consent_Duration" extra.
        intent.putExtra("Consent_Duration", this.callback.listener.activity.redirectionDelay);
        this.callback.listener.activity.startActivityForResult(intent, 125);
    }
}

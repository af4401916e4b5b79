/*
 * Handles the answer to the reject-consent request started by ConsentRejectClickListener, and
 * reaches the consent details activity through that listener. On success it closes the pop up,
 * shows the rejection message and, five seconds later, hands over to ConsentRejectDelayedRunnable.
 * On failure it stops the progress and shows the error.
 */
package app.accounts.discover;

import android.os.Handler;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

import app.dialog.SuccessFailurePopup;

/**
 * The type Consent reject callback receives the reject consent API response.
 *
 * @see ConsentRejectClickListener
 * @see OnemoneyConsentDetailsActivity
 */
public class ConsentRejectCallback implements ResultListener {
    public final ConsentRejectClickListener listener;

    public ConsentRejectCallback(ConsentRejectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean response) {
        this.listener.activity.popupWindow.dismiss();
        new SuccessFailurePopup(this.listener.activity, "failure").setMessage(R.string.consent_rejected_successfully);
        // The progress shown by the click listener stays up through the 5000 ms wait, because the
        // posted runnable is what dismisses it before opening the next screen.
        new Handler().postDelayed(new ConsentRejectDelayedRunnable(this), 5000);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error) {
        OnemoneyConsentDetailsActivity.dismissProgress(this.listener.activity);
        new SuccessFailurePopup(this.listener.activity, "failure").setMessage(error.getMessage());
        this.listener.activity.popupWindow.dismiss();
    }
}

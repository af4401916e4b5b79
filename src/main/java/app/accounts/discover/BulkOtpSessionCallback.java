/*
 * Handles the reply to a bulk link OTP resend started by ResendBulkOtpClickListener, reaching the
 * activity, OTP field and timer view through that listener. On success it keeps any returned
 * reference number, shows a resent notice, clears the field, restarts the resend timer and hides
 * progress. On failure it hides progress and shows the error.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.util.Log;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.output.AuthSessionParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.SuccessFailurePopup;

public class BulkOtpSessionCallback implements AuthSessionListener {

    public final ResendBulkOtpClickListener listener;

    public BulkOtpSessionCallback(ResendBulkOtpClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onSuccess(@Nullable AuthSessionParams authSessionParams) {

        if (authSessionParams != null) {
            Log.v("OnemoneyDiscoverAccounts", "Response  Reference  " + authSessionParams.getRefNumber());
            // A null reply keeps the previous referenceNumber, yet the field is still cleared and
            // the timer restarted.
            listener.activity.referenceNumber = authSessionParams.getRefNumber();
        }
        listener.activity.runOnUiThread(new ShowOtpResentRunnable(this));
        listener.otpField.setText("");
        listener.activity.startResendTimer(listener.timerView);
        OnemoneyDiscoverAccountsActivity.hideProgress(listener.activity);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        // A failed resend hides the progress and shows the error.
        OnemoneyDiscoverAccountsActivity.hideProgress(listener.activity);
        listener.activity.runOnUiThread(() -> new SuccessFailurePopup(listener.activity, "failure").setMessage(onemoneyError.getMessage()));
    }
}

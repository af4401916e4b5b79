/*
 * Resends the bulk link OTP on the linked-accounts screen through an inline listener. Each click
 * shows progress and sends the stored accounts through the SDK. On success it keeps any new
 * reference number, clears the OTP field, restarts the resend timer on timerView and hides
 * progress. Unlike BulkOtpSessionCallback, it shows no success notice.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.models.output.AuthSessionParams;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.SuccessFailurePopup;

public class ResendLinkedAccountsOtpClickListener implements View.OnClickListener {

    /**
     * Passed unchanged to the SDK on every click.
     */
    public final List accounts;
    public final AppCompatEditText otpField;
    public final AppCompatTextView timerView;
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public ResendLinkedAccountsOtpClickListener(OnemoneyDiscoverLinkedAccountsActivity activity, List accounts,
                                                AppCompatEditText otpField, AppCompatTextView timerView) {
        this.activity = activity;
        this.accounts = accounts;
        this.otpField = otpField;
        this.timerView = timerView;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before the call and hidden in both outcomes, so each path of the
        // listener must call hideProgress.
        activity.showProgress();

        OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(accounts, new AuthSessionListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(@Nullable AuthSessionParams authSessionParams) {

                // A null reply keeps the old referenceNumber, but the field is still cleared and
                // the timer restarted as for a real reply.
                if (authSessionParams != null) {
                    Log.v("DiscoverLinkedAccounts", "Response  Reference  " + authSessionParams.getRefNumber());
                    activity.referenceNumber = authSessionParams.getRefNumber();
                }
                otpField.setText("");
                activity.startResendTimer(timerView);
                OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
            }

            @Override
            public void onFailure(@NotNull OnemoneyError onemoneyError) {
                // On failure the progress is hidden and the error shown; the timer and the OTP
                // field are left unchanged.
                OnemoneyDiscoverLinkedAccountsActivity.hideProgress(activity);
                new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage());
            }
        });
    }
}

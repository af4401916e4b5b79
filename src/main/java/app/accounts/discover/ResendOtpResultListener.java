/*
 * Reports the outcome of the OTP resend requested by LinkedResendOtpClickListener, reaching the
 * screen and widgets through that listener's fields.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

public class ResendOtpResultListener implements ResultListener {
    public final LinkedResendOtpClickListener owner;

    public ResendOtpResultListener(LinkedResendOtpClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(boolean isSuccess) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(owner.activity);
        // On success, the old code is cleared from the field and the resend timer restarts on the
        // same label that gates resend taps.
        owner.otpField.setText("");
        owner.activity.runOnUiThread(new ResendSuccessRunnable(this));
        owner.activity.startResendTimer(owner.resendView);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        // On failure, the OTP field and the timer are left as they were; only progress is hidden
        // and the error shown.
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(owner.activity);
        owner.activity.runOnUiThread(new ResendFailureRunnable(this, onemoneyError));
    }
}

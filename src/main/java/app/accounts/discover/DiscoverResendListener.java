/*
 * Receives the result of an OTP resend from the discovery screen's change-number popup. Both
 * outcomes hide the progress indicator first. Success also clears the OTP field, shows a
 * confirmation popup and restarts the resend countdown on the same text view; failure shows the
 * error.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

public class DiscoverResendListener implements ResultListener
{
    public final ResendOtpClickListener clickListener;

    public DiscoverResendListener(ResendOtpClickListener resendOtpClickListener)
    {
        clickListener = resendOtpClickListener;
    }

    @Override
    public void onSuccess(boolean result)
    {
        OnemoneyDiscoverAccountsActivity.hideProgress(clickListener.activity);
        clickListener.otpInput.setText("");
        clickListener.activity.runOnUiThread(new DiscoverResendSuccessRunnable(this));
        // The timer restarts on resendView because ResendOtpClickListener only resends while that
        // view shows the resend text.
        clickListener.activity.startResendTimer(clickListener.resendView);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error)
    {
        OnemoneyDiscoverAccountsActivity.hideProgress(clickListener.activity);
        clickListener.activity.runOnUiThread(new DiscoverResendFailureRunnable(this, error));
    }
}

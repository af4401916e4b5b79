package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

/**
 * Closes the OTP popup and clears the typed OTP so it does not show if the popup opens again.
 */
public class ClosePopupClickListener implements View.OnClickListener
{
    public final AppCompatEditText otpInput;
    public final OnemoneyDiscoverAccountsActivity activity;

    public ClosePopupClickListener(OnemoneyDiscoverAccountsActivity activity, AppCompatEditText otpInput)
    {
        this.activity = activity;
        this.otpInput = otpInput;
    }

    @Override
    public void onClick(View v)
    {
        // This relies on changeNumberOtpPopup having been set when the popup opened; if it is still
        // null this call throws.
        activity.changeNumberOtpPopup.dismiss();
        otpInput.setText("");
    }
}

/*
 * Starts verification of a new mobile number on the account-discovery screen. A ten-character
 * entry shows the progress indicator and asks the SDK to send an OTP to that number, handing it to
 * a MobileVerifyListener that carries on the flow; any other length only reveals the error view.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

public class DiscoverMobileClickListener implements View.OnClickListener
{
    public final OnemoneyDiscoverAccountsActivity activity;
    public final AppCompatEditText phoneInput;
    public final AppCompatTextView errorView;

    public DiscoverMobileClickListener(OnemoneyDiscoverAccountsActivity activity, AppCompatEditText phoneInput, AppCompatTextView errorView)
    {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v)
    {
        String phone = phoneInput.getText().toString();
        // Only the length is checked. For example, 9 characters show the error and 10 go to the
        // SDK.
        if (phone.length() == 10)
        {
            activity.showProgress();
            OnemoneyApp.sdk.sendOtpToUpdateConsent("VERIFY_IDENTIFIER", "MOBILE", phone, new MobileVerifyListener(this, phone));
        }
        else
        {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}

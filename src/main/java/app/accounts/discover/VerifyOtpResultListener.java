/*
 * Handles the result of validating the change-number OTP. On success it hides progress, closes the
 * OTP popup, empties the discovered accounts and the OTP field, relabels the screen with the new
 * number and starts discovery for it. On failure it hides progress and posts VerifyFailureRunnable
 * to show the error.
 */
package app.accounts.discover;

import android.text.Html;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ValidateIdentifierListener;
import com.prilalia.custom.models.output.ValidateIdentifierResponse;

import org.jetbrains.annotations.NotNull;

public class VerifyOtpResultListener implements ValidateIdentifierListener {
    public final VerifyOtpClickListener clickListener;

    public VerifyOtpResultListener(VerifyOtpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(@NotNull ValidateIdentifierResponse response) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(clickListener.activity);
        clickListener.activity.changeNumberOtpPopup.dismiss();
        // Accounts found for the old number are cleared before discovery starts for the new one.
        clickListener.activity.discoveredAccounts.clear();
        clickListener.otpField.setText("");
        // The number is wrapped in a font tag, so Html.fromHtml shows it in colour #F26F67 after
        // the string resource text.
        clickListener.activity.discoverForText.setText(Html.fromHtml(clickListener.activity.getString(R.string.accounts_are_discovered_for_mobile_no) + "<font color=\"#F26F67\" >" + clickListener.mobileNumber + "</font>"));
        OnemoneyDiscoverLinkedAccountsActivity.startDiscovery(clickListener.activity, clickListener.mobileNumber);

    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(clickListener.activity);
        clickListener.activity.runOnUiThread(new VerifyFailureRunnable(this, onemoneyError));
    }
}

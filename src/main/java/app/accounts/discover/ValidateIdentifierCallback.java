/*
 * Receives the SDK's answer to the change-number OTP check sent by ChangeNumberOtpClickListener,
 * and reads that listener's activity, OTP field and mobile number. Both outcomes hide progress
 * first. On failure the popup stays open with the field filled, and the error is shown through
 * ShowValidateFailureRunnable on the UI thread.
 */
package app.accounts.discover;

import android.text.Html;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ValidateIdentifierListener;
import com.prilalia.custom.models.output.ValidateIdentifierResponse;

import org.jetbrains.annotations.NotNull;

/**
 * After a successful validation it closes the OTP popup, clears the discovered accounts and the
 * OTP field, then starts discovery for the new number.
 */
public class ValidateIdentifierCallback implements ValidateIdentifierListener {

    public final ChangeNumberOtpClickListener listener;

    public ValidateIdentifierCallback(ChangeNumberOtpClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NotNull ValidateIdentifierResponse validateIdentifierResponse) {
        OnemoneyDiscoverAccountsActivity.hideProgress(listener.activity);
        listener.activity.changeNumberOtpPopup.dismiss();
        listener.activity.discoveredAccounts.clear();
        listener.otpField.setText("");
        // The label is built as HTML from the string resource followed by the new number in a
        // coloured font tag, then rendered with Html.fromHtml.
        listener.activity.discoverForText.setText(Html.fromHtml(listener.activity.getString(R.string.accounts_are_discovered_for_mobile_no)+
                "<font color=\"#F26F67\" >"+ listener.mobile+"</font>"));
        // Discovery is started last, after the old discoveredAccounts list has been emptied and
        // the label updated.
        listener.activity.startDiscovery(listener.mobile);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyDiscoverAccountsActivity.hideProgress(listener.activity);
        listener.activity.runOnUiThread(new ShowValidateFailureRunnable(this, onemoneyError));
    }
}

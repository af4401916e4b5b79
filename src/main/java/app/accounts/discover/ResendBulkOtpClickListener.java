/*
 * Resends the bulk link OTP on the discover-accounts screen. Each click shows progress and calls
 * the SDK. BulkOtpSessionCallback then reads this object's activity, otpField and timerView to
 * hide progress, clear the field and restart the timer.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

import java.util.List;

public class ResendBulkOtpClickListener implements View.OnClickListener {

    /**
     * Whatever list the caller passed in; it is sent as is on every click.
     */
    public final List accounts;
    public final AppCompatEditText otpField;
    public final AppCompatTextView timerView;
    public final OnemoneyDiscoverAccountsActivity activity;

    public ResendBulkOtpClickListener(OnemoneyDiscoverAccountsActivity activity, List accounts,
                                      AppCompatEditText otpField, AppCompatTextView timerView) {
        this.activity = activity;
        this.accounts = accounts;
        this.otpField = otpField;
        this.timerView = timerView;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();

        OnemoneyApp.sdk.sendOtpToLinkBulkAccounts(accounts, new BulkOtpSessionCallback(this));
    }
}

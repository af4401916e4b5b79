package app.accounts.discover;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

/**
 * Watches a mobile number field. Once ten digits are in, on the login screen it starts
 * verification through verifyMobileNumber; on a change-number popup it hides the error view that
 * the send handler shows for any other length.
 */
public class MobileTextWatcher implements TextWatcher {

    public final OnemoneyLoginActivity activity;
    public final AppCompatTextView errorView;

    public MobileTextWatcher(OnemoneyLoginActivity activity) {
        this.activity = activity;
        this.errorView = null;
    }

    public MobileTextWatcher(OnemoneyDiscoverAccountsActivity activity, AppCompatTextView errorView) {
        this(errorView);
    }

    protected MobileTextWatcher(AppCompatTextView errorView) {
        this.activity = null;
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 10) {
            return;
        }
        if (activity != null) {
            activity.verifyMobileNumber(s.toString());
        } else {
            errorView.setVisibility(View.GONE);
        }
    }
}

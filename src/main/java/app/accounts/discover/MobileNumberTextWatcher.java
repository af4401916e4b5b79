package app.accounts.discover;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * MobileTextWatcher for the linked-accounts screen's change-number popup: hides the error view
 * once the number has ten digits.
 */
public class MobileNumberTextWatcher extends MobileTextWatcher {

    public MobileNumberTextWatcher(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatTextView errorView) {
        super(errorView);
    }
}

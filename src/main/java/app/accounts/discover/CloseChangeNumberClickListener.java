/*
 * Handles the close icon of the change-number popup: it dismisses the popup stored in the activity
 * and empties the number field it was given.
 */
package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;

public class CloseChangeNumberClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverAccountsActivity activity;
    public final AppCompatEditText input;

    public CloseChangeNumberClickListener(OnemoneyDiscoverAccountsActivity activity, AppCompatEditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // changeNumberPopup is assigned by DiscoverChangeNumberClickListener, which also attaches
        // this listener, so it is set whenever this runs.
        activity.changeNumberPopup.dismiss();
        input.setText("");
    }
}

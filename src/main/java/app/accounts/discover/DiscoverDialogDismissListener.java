package app.accounts.discover;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

/**
 * The type Discover dialog dismiss listener dismisses the pop up in the OnemoneyDiscoverLinkedAccountsActivity and clears its input.
 */
public class DiscoverDialogDismissListener implements View.OnClickListener {

    public final AppCompatEditText inputText;
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public DiscoverDialogDismissListener(OnemoneyDiscoverLinkedAccountsActivity activity, AppCompatEditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View view) {
        // The input is cleared so that reopening the popup does not show the earlier entry.
        activity.changeNumberPopup.dismiss();
        inputText.setText("");
    }
}

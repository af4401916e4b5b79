/*
 * Ignores the login activity passed in and answers every completed PIN entry with true, taking no
 * other action.
 */
package app.accounts.discover;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.poovam.pinedittextfield.PinField;

import org.jetbrains.annotations.NotNull;

public class PinCompleteListener implements PinField.OnTextCompleteListener {

    public PinCompleteListener(OnemoneyLoginActivity activity) {

    }

    @Override
    public boolean onTextComplete(@NotNull String s) {
        return true;
    }
}

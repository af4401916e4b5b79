/*
 * Hides the soft keyboard once an OTP field holds six characters, using the window token of
 * whichever view currently has focus in the given activity.
 */
package app.sdk.internal.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches an OTP field of a discovery screen; once six digits are in it hides that activity's
 * soft keyboard.
 */
public class OtpTextWatcher implements TextWatcher {

    public final Activity activity;

    public OtpTextWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is read on every change. With no focused view there is nothing to hide, so the
        // check is skipped. The length must be exactly 6: typing a seventh character does nothing,
        // while deleting back down to six hides the keyboard again.
        View focused = activity.getCurrentFocus();
        if (s.length() == 6 && focused != null) {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}

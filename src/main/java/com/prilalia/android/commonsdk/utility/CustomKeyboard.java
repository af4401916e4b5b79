/*
 * Builds a number pad in code, with one listener, the pad itself, shared by every key. A press is
 * routed to whatever enabled text field holds focus anywhere in the same window.
 */
package com.prilalia.android.commonsdk.utility;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Number pad (0-9 and delete) that types into the focused, enabled text field of its window, so
 * number and OTP fields take digits without the system keyboard. Each key is tagged with its value.
 */
public class CustomKeyboard extends LinearLayout implements View.OnClickListener {

    public static final String DELETE = "Del";

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The last row has only two keys. Because every button gets weight 1, those two are
        // half-width, while the other rows' keys are a third wide.
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {DELETE, "0"}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                AppCompatButton button = new AppCompatButton(context);
                button.setText(key);
                button.setTag(key);
                button.setOnClickListener(this);
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View key) {
        // Searching from the root view finds the focused field anywhere in the window, not just
        // inside the pad.
        View focused = getRootView().findFocus();
        if (!(focused instanceof EditText) || !focused.isEnabled()) {
            return;
        }
        Editable text = ((EditText) focused).getText();
        // Digits are always appended at the end, whatever the cursor position: with "12" and the
        // cursor at the start, pressing 3 gives "123". Delete on an empty field does nothing.
        if (!DELETE.equals(key.getTag())) {
            text.append((String) key.getTag());
        } else if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}

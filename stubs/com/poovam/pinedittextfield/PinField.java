/*
 * Stand-in for the pin-entry field library, which can't be had here: an AppCompatEditText that
 * calls its OnTextCompleteListener once the text reaches its number of fields (six).
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    public int numberOfFields = 6;
    public OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextCompleteListener != null && text.length() == numberOfFields) {
            onTextCompleteListener.onTextComplete(text.toString());
        }
    }
}

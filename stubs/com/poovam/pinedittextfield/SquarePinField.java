/*
 * Stand-in for the pin-entry library's square-boxed field; it behaves as PinField.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePinField extends PinField {

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

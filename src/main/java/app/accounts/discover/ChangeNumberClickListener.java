/*
 * Opens a full-screen popup for entering a new mobile number on the linked-accounts discovery
 * screen and wires its controls. The popup is stored in the activity's changeNumberPopup so it can
 * be reached later through the activity. The close icon gets DiscoverDialogDismissListener with
 * the number field. Text edits go to MobileNumberTextWatcher with the error view. The send-OTP
 * button gets MobileNumberSendOtpClickListener with both the field and the error view.
 */
package app.accounts.discover;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.utility.CustomKeyboard;

public class ChangeNumberClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverLinkedAccountsActivity activity;

    public ChangeNumberClickListener(OnemoneyDiscoverLinkedAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.change_discover_number, null);
        // The final true makes the popup focusable, so the number field inside it can take focus
        // and input.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Each tap builds a new popup and overwrites the previous reference held by the activity.
        activity.changeNumberPopup = popupWindow;
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        AppCompatImageView popupClose = popupView.findViewById(R.id.close_popup);
        AppCompatEditText mobileNumberField = popupView.findViewById(R.id.change_mobile_number);
        AppCompatButton sendOtpButton = popupView.findViewById(R.id.send_otp);
        AppCompatTextView errorView = popupView.findViewById(R.id.error_mobile_text);
        CustomKeyboard customKeyboard = popupView.findViewById(R.id.mobile_keyboard);
        // The raw input type asks input methods for digits while leaving how the field displays
        // text unchanged; making the text selectable keeps cursor and selection working.
        mobileNumberField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mobileNumberField.setTextIsSelectable(true);

        popupClose.setOnClickListener(new DiscoverDialogDismissListener(activity, mobileNumberField));

        mobileNumberField.addTextChangedListener(new MobileNumberTextWatcher(activity, errorView));


        sendOtpButton.setOnClickListener(new MobileNumberSendOtpClickListener(activity, mobileNumberField, errorView));
    }
}

/*
 * Builds and shows a full-screen change-number popup when its trigger view is clicked, then wires
 * its controls. The popup is stored in the activity's changeNumberPopup field, where
 * CloseChangeNumberClickListener later dismisses it. The number field gets a MobileTextWatcher
 * that writes to the error text, and the send button passes the field and error text to
 * DiscoverMobileClickListener. Each click inflates a new layout and replaces the stored popup.
 */
package app.accounts.discover;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.utility.CustomKeyboard;

public class DiscoverChangeNumberClickListener implements View.OnClickListener {
    public final OnemoneyDiscoverAccountsActivity activity;

    public DiscoverChangeNumberClickListener(OnemoneyDiscoverAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the layout root's own layout params are ignored and the popup's
        // width and height apply.
        View popupView = layoutInflater.inflate(R.layout.change_discover_number, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        // Passing true as focusable lets the popup take focus, so its text field can receive
        // input.
        activity.changeNumberPopup = new PopupWindow(popupView, width, height, focusable);
        // BOTTOM with zero offsets anchors it to the bottom edge, but MATCH_PARENT on both axes
        // makes it fill the window.
        activity.changeNumberPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        AppCompatImageView close = popupView.findViewById(R.id.close_popup);
        AppCompatEditText changeMobileNumber = popupView.findViewById(R.id.change_mobile_number);
        AppCompatButton sendOtpButton = popupView.findViewById(R.id.send_otp);
        AppCompatTextView errorText = popupView.findViewById(R.id.error_mobile_text);
        CustomKeyboard mobileKeyboard = popupView.findViewById(R.id.mobile_keyboard);
        // setRawInputType requests a number keyboard without replacing the field's key listener,
        // so typed text is not limited to digits here.
        changeMobileNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        changeMobileNumber.setTextIsSelectable(true);
        close.setOnClickListener(new CloseChangeNumberClickListener(activity, changeMobileNumber));
        changeMobileNumber.addTextChangedListener(new MobileTextWatcher(activity, errorText));
        sendOtpButton.setOnClickListener(new DiscoverMobileClickListener(activity, changeMobileNumber, errorText));

    }
}

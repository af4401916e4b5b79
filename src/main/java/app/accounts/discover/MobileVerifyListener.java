/*
 * Carries on the change-number flow once the SDK answers the request to send an OTP to a new
 * mobile number. A true result closes the number-entry popup, opens a full-screen OTP popup,
 * stores it on the activity as changeNumberOtpPopup and wires that popup's views: the close,
 * resend, input-watcher and verify handlers all get the activity, and the resend and verify
 * handlers also get the number. A false result only hides the progress indicator; a failure shows
 * the error.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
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
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

public class MobileVerifyListener implements ResultListener
{
    public final String mobile;
    public final DiscoverMobileClickListener clickListener;

    public MobileVerifyListener(DiscoverMobileClickListener discoverMobileClickListener, String phone)
    {
        clickListener = discoverMobileClickListener;
        mobile = phone;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onSuccess(boolean result)
    {
        OnemoneyDiscoverAccountsActivity.hideProgress(clickListener.activity);
        Log.v("OnemoneyDiscoverAccounts", "Mobile Verify " + result);
        if (result)
        {
            clickListener.phoneInput.setText("");
            // The number-entry popup is dismissed before the OTP popup opens, so only one of the
            // two is on screen.
            clickListener.activity.changeNumberPopup.dismiss();
            LayoutInflater inflater = (LayoutInflater) clickListener.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.very_mobile_number, null);

            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            boolean focusable = true;
            PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
            // This is stored before the views are wired because ClosePopupClickListener dismisses
            // the popup through this field.
            clickListener.activity.changeNumberOtpPopup = popupWindow;
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

            AppCompatEditText mobileNumberText = popupView.findViewById(R.id.verify_mobile_number);
            AppCompatEditText otpInputText = popupView.findViewById(R.id.verify_otp_input);
            AppCompatTextView resendOtpText = popupView.findViewById(R.id.resend_otpin);
            AppCompatButton nextButton = popupView.findViewById(R.id.verify_otp);
            AppCompatImageView closePopup = popupView.findViewById(R.id.close_popup);
            mobileNumberText.setText(mobile + "");
            otpInputText.setText("");
            closePopup.setOnClickListener(new ClosePopupClickListener(clickListener.activity, otpInputText));

            // The countdown starts as soon as the popup appears. ResendOtpClickListener ignores
            // taps while this view's text differs from the resend string.
            clickListener.activity.startResendTimer(resendOtpText);

            resendOtpText.setOnClickListener(new ResendOtpClickListener(clickListener.activity, resendOtpText, mobile, otpInputText));

            // setRawInputType asks for a numeric keyboard without changing how the field displays
            // its text.
            otpInputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            otpInputText.setTextIsSelectable(true);
            otpInputText.addTextChangedListener(new OtpInputWatcher(clickListener.activity));

            // The verify button gets the number as well as the OTP field, so the entered code is
            // checked against the number it was sent to.
            nextButton.setOnClickListener(new ChangeNumberOtpClickListener(clickListener.activity, otpInputText, mobile));
        }
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error)
    {
        OnemoneyDiscoverAccountsActivity.hideProgress(clickListener.activity);
        clickListener.activity.runOnUiThread(new MobileFailureRunnable(this, error));
    }
}

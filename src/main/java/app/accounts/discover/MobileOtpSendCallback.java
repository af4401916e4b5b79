/*
 * Continues the change-number flow after the SDK answers the OTP request for a new mobile number.
 * On a true result it closes the change-number pop up and opens a full-screen verify pop up that
 * shows the number. It stores that pop up on the activity as changeNumberOtpPopup and wires its
 * close, resend and verify controls with the number and the OTP field. A false result only hides
 * the progress, and a failure shows the error through MobileOtpErrorRunnable.
 */
package app.accounts.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ResultListener;

import org.jetbrains.annotations.NotNull;

import app.sdk.internal.ui.listeners.OtpTextWatcher;

/**
 * Receives the result of the mobile OTP request and opens the pop up to verify the OTP.
 */
public class MobileOtpSendCallback implements ResultListener {
    public final String mobile;
    public final MobileNumberSendOtpClickListener listener;

    public MobileOtpSendCallback(MobileNumberSendOtpClickListener listener, String mobile) {
        this.listener = listener;
        this.mobile = mobile;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onSuccess(boolean response) {
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.listener.activity);
        Log.v("DiscoverLinkedAccounts", "Mobile Verify " + response);
        // A false result leaves the change-number pop up open with its input kept, and nothing is
        // shown to the user.
        if (response) {
            this.listener.mobileInput.setText("");
            this.listener.activity.changeNumberPopup.dismiss();
            final String mobileNumber = this.mobile;

            LayoutInflater inflater = (LayoutInflater) this.listener.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View customView = inflater.inflate(R.layout.very_mobile_number, null);
            // A focusable pop up (last argument true) that fills the window, so the verify form
            // takes input and covers the whole screen.
            PopupWindow popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            // Stored on the activity so that code outside this method can dismiss the verify pop
            // up later.
            this.listener.activity.changeNumberOtpPopup = popupWindow;

            popupWindow.showAtLocation(customView, Gravity.BOTTOM, 0, 0);
            AppCompatEditText mobileNumberInput = customView.findViewById(R.id.verify_mobile_number);
            mobileNumberInput.setText(mobileNumber + "");
            AppCompatEditText otpInput = customView.findViewById(R.id.verify_otp_input);
            AppCompatTextView sendOtp = customView.findViewById(R.id.resend_otpin);
            AppCompatButton verifyOtp = customView.findViewById(R.id.verify_otp);
            AppCompatImageView close = customView.findViewById(R.id.close_popup);
            otpInput.setText("");
            close.setOnClickListener(new DismissAndClearListener(this.listener.activity, otpInput));
            this.listener.activity.startResendTimer(sendOtp);
            sendOtp.setOnClickListener(new LinkedResendOtpClickListener(this.listener.activity, sendOtp,
                    mobileNumber, otpInput));
            // The number raw input type brings up a numeric keyboard, while setRawInputType leaves
            // the field's display settings unchanged.
            otpInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            otpInput.setTextIsSelectable(true);
            otpInput.addTextChangedListener(new OtpTextWatcher(this.listener.activity));
            // The verify button gets the number captured when the OTP was requested, not whatever
            // is in the number field, which only shows it.
            verifyOtp.setOnClickListener(new VerifyOtpClickListener(this.listener.activity, otpInput, mobileNumber));


        }
    }

    @Override
    public void onFailure(@NotNull OnemoneyError error) {
        // The progress is hidden right away, but the error pop up itself is posted with
        // runOnUiThread.
        OnemoneyDiscoverLinkedAccountsActivity.hideProgress(this.listener.activity);
        this.listener.activity.runOnUiThread(new MobileOtpErrorRunnable(this, error));

    }
}

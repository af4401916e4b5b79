/*
 * Runs the login screen: an auto-advancing image slider with dot indicators, a mobile-number step
 * and an OTP step. onCreate builds the slider and its repeating timer, then calls
 * verifyMobileNumber, which shows a progress dialog and asks the SDK to check the VUA
 * "<number>@onemoney". The listener chain of VuaVerificationListener and LoginSessionListener then
 * either switches to the OTP step or marks the user unregistered. The public fields and static
 * helpers are the state those listener classes read and write. openAccountsScreen starts the next
 * screen under request code 101 or 122, and onActivityResult passes that screen's three consent
 * extras back to this activity's caller and finishes.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.LoginButtonClickListener;
import app.accounts.discover.LoginCheckedChangeListener;
import app.accounts.discover.LoginClickListener;
import app.accounts.discover.LoginPageChangeListener;
import app.accounts.discover.MobileTextWatcher;
import app.accounts.discover.PinCompleteListener;
import app.accounts.discover.ReadTermsClickListener;
import app.dialog.AppUtils;
import app.fip.accounts.SliderPagerAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.SliderImage;
import com.prilalia.android.commonsdk.utility.CustomKeyboard;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnemoneyLoginActivity extends OnemoneyBaseActivity {

    public AppCompatButton proceedButton;
    public RelativeLayout mobileLayout;
    public LinearLayout otpLayout;
    public AppCompatEditText mobileNumberInput;
    public ProgressDialog progressDialog;
    public AppCompatTextView vuaText;
    public AppCompatTextView mobileNumberText;
    public SquarePinField otpPinField;
    /**
     * Set by LoginSessionListener on a successful login and may be null; stays null until then.
     */
    public String sessionToken;
    /**
     * Written through setRegistered by VuaVerificationListener: true when the VUA exists, false
     * when it does not.
     */
    public boolean registered;
    public AppCompatTextView resendOtpText;
    public AppCompatCheckBox termsCheckBox;
    /**
     * Starts true; changed only through setTermsAccepted.
     */
    public boolean termsAccepted = true;
    public LinearLayout termsLayout;
    public AppCompatTextView readTermsText;

    public ViewPager imageViewer;
    public List<SliderImage> sliderImages;
    /**
     * Taken from the adapter's sliderDrawables length in onCreate, so it can differ from
     * sliderImages.size(), which SliderTask uses for wrapping.
     */
    public int dotCount;
    /**
     * One indicator per slide; index 0 is set to the active dot when the screen is built.
     */
    public ImageView[] dotViews;
    public LinearLayout sliderDots;
    /**
     * Static, so a single value is shared by every instance of this activity and outlives any one
     * of them.
     */
    public static int lastPosition = 0;
    /**
     * Drives SliderTask on a background thread; onDestroy cancels it.
     */
    public Timer timer;
    /**
     * Null until startResendTimer first runs; holds only the latest countdown.
     */
    public CountDownTimer resendTimer;

    // With preselected FIPs go straight to account discovery, otherwise let the user pick a bank first.
    public static void openAccountsScreen(OnemoneyLoginActivity activity) {
        if (OnemoneyBaseActivity.fipIds.size() > 0) {
            Intent intent = new Intent(activity, OnemoneyDiscoverLinkedAccountsActivity.class);
            intent.putExtra("ENV_BASEURL", activity.baseUrl);
            intent.putExtra("ENV_CLIENTID", activity.clientId);
            intent.putExtra("ENV_CLIENTSECRET", activity.clientSecret);
            intent.putExtra("ENV_ORGANISATION", activity.organisationId);
            intent.putExtra("MULTI_LANGUAGE", activity.multiLanguage);
            intent.putExtra("MOBILE_NUMBER", activity.mobileNumber);
            intent.putExtra("MULTI_BANK", activity.multiBank);
            intent.putExtra("FIP_IDS", OnemoneyBaseActivity.fipIds);
            intent.putExtra("MULTI_ACCOUNT", activity.multiAccount);
            intent.putExtra("CONSENT_HANDLE", activity.consentHandle);
            intent.putExtra("CONSENT_VIEWMORE", activity.consentViewMore);
            intent.putExtra("REDIRECTION_DELAY", activity.redirectionDelay);
            intent.putExtra("APP_LANGUAGE", activity.appLanguage);
            // Request code 101 is one of the two codes onActivityResult relays back to the caller.
            activity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(activity, OnemoneyBanksListActivity.class);
            intent.putExtra("ENV_BASEURL", activity.baseUrl);
            intent.putExtra("ENV_CLIENTID", activity.clientId);
            intent.putExtra("ENV_CLIENTSECRET", activity.clientSecret);
            intent.putExtra("ENV_ORGANISATION", activity.organisationId);
            intent.putExtra("MULTI_LANGUAGE", activity.multiLanguage);
            intent.putExtra("MOBILE_NUMBER", activity.mobileNumber);
            intent.putExtra("MULTI_BANK", activity.multiBank);
            intent.putExtra("FIP_IDS", OnemoneyBaseActivity.fipIds);
            intent.putExtra("MULTI_ACCOUNT", activity.multiAccount);
            intent.putExtra("CONSENT_HANDLE", activity.consentHandle);
            intent.putExtra("CONSENT_VIEWMORE", activity.consentViewMore);
            intent.putExtra("REDIRECTION_DELAY", activity.redirectionDelay);
            intent.putExtra("APP_LANGUAGE", activity.appLanguage);
            // Request code 122 is the other code onActivityResult handles; it is relayed the same
            // way as 101.
            activity.startActivityForResult(intent, 122);
        }
    }

    /**
     * Returns the value passed in, so a caller can set the flag and test it in one expression.
     */
    public static boolean setTermsAccepted(OnemoneyLoginActivity activity, boolean termsAccepted) {
        activity.termsAccepted = termsAccepted;
        return termsAccepted;
    }

    /**
     * Like setTermsAccepted, it returns its argument so it can be used inside a condition.
     */
    public static boolean setRegistered(OnemoneyLoginActivity activity, boolean registered) {
        activity.registered = registered;
        return registered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onemoney_login);

        // Two slides; SliderTask wraps from index 1 back to 0 based on this list's size, so it
        // must match the adapter's slide count for the dots and paging to agree.
        sliderImages = new ArrayList<>();
        sliderImages.add(new SliderImage(R.drawable.slider1));
        sliderImages.add(new SliderImage(R.drawable.slid2));

        mobileLayout = findViewById(R.id.edit_mobile_layout);
        otpLayout = findViewById(R.id.otp_layout);
        mobileNumberInput = findViewById(R.id.edit_mobile_number);
        proceedButton = findViewById(R.id.lets_get_started);
        vuaText = findViewById(R.id.txt_vua);
        mobileNumberText = findViewById(R.id.txt_mobileNumber);
        otpPinField = findViewById(R.id.squareField);
        termsCheckBox = findViewById(R.id.accept_terms_conditions);
        termsLayout = findViewById(R.id.linear_checkbox);
        resendOtpText = findViewById(R.id.resend_otpin);

        CustomKeyboard numberKeyboard = findViewById(R.id.number_keyboard);
        CustomKeyboard mobileKeyboard = findViewById(R.id.mobile_keyboard);
        readTermsText = findViewById(R.id.read_terms_condition);
        imageViewer = findViewById(R.id.image_viewer);
        sliderDots = findViewById(R.id.sliderDots);

        SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(this, sliderImages);
        imageViewer.setAdapter(sliderPagerAdapter);

        // Timer callbacks run off the main thread, which is why SliderTask posts its page change
        // through runOnUiThread.
        timer = new Timer();
        // First slide change after 4 s, then every 3 s, until onDestroy cancels the Timer.
        timer.scheduleAtFixedRate(new SliderTask(), 4000, 3000);

        // The code from here on needs at least one drawable, because index 0 is set active after
        // the loop; with zero drawables that access would throw.
        dotCount = sliderPagerAdapter.sliderDrawables.length;
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so the 8-pixel gap between dots is not scaled by screen
            // density.
            params.setMargins(8, 0, 8, 0);
            sliderDots.addView(dotViews[i], params);

        }
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        imageViewer.addOnPageChangeListener(new LoginPageChangeListener(this));

        // mobileNumber is inherited from the base activity and prefills the field. It must not be
        // null, because verifyMobileNumber calls isEmpty on it.
        mobileNumberInput.setText(mobileNumber);
        // setRawInputType asks for a numeric keyboard without replacing the field's transformation
        // method.
        mobileNumberInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mobileNumberInput.setTextIsSelectable(true);

        otpPinField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        otpPinField.setTextIsSelectable(true);
        otpPinField.setOnTextCompleteListener(new PinCompleteListener(this));

        // Verification starts right away with the prefilled number, before the listeners below are
        // attached.
        verifyMobileNumber(mobileNumber);

        // Each listener receives this activity so it can reach the public fields and static
        // helpers.
        proceedButton.setOnClickListener(new LoginButtonClickListener(this));
        mobileNumberInput.addTextChangedListener(new MobileTextWatcher(this));
        termsCheckBox.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
        readTermsText.setOnClickListener(new ReadTermsClickListener(this));
        resendOtpText.setOnClickListener(new LoginClickListener(this));
    }

    public void startResendTimer(final TextView resendOTPin) {

        // 30 s countdown, ticking once a second; a new one replaces the last.
        if (resendTimer != null) resendTimer.cancel();
        resendTimer = new CountDownTimer(30000, 1000) {
            // Runs on the thread that created the timer, since CountDownTimer posts through a
            // Handler on that thread's looper.
            public void onTick(long millisUntilFinished) {
                resendOTPin.setVisibility(View.VISIBLE);
                resendOTPin.setTextColor(getResources().getColor(R.color.grey_dark));
                // Integer division gives whole seconds: 25400 ms left shows "Resend in 00:25s",
                // and 9000 ms shows "Resend in 00:9s" with no leading zero.
                resendOTPin.setText("Resend in 00:" + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                // When the countdown ends, the label switches from grey countdown text to the
                // green resend prompt.
                resendOTPin.setText(getString(R.string.resend_otp));
                resendOTPin.setTextColor(getResources().getColor(R.color.dark_green));
            }
        }.start();
    }

    public final void verifyMobileNumber(String phone) {

        // Overwrites the inherited field, so LoginSessionListener's labels and openAccountsScreen
        // use this number from now on.
        mobileNumber = phone;

        // Without a network connection, only the no-internet dialog is shown and the input keeps
        // its current enabled state.
        if (AppUtils.isNetworkAvailable(this)) {
            // A non-empty number locks the input while the request is in flight; an empty one
            // re-enables it so the user can type a number.
            if (!mobileNumber.isEmpty()) {

                mobileNumberInput.setEnabled(false);
                mobileNumberInput.setClickable(false);

                showProgressDialog();
                // For example, a number of "9876543210" gives the VUA "9876543210@onemoney".
                String vua = mobileNumber + "@onemoney";
                // The listener receives phone as well, and uses it for its own length check
                // instead of the activity field.
                OnemoneyApp.sdk.verifyVUA(vua, new VuaVerificationListener(this, phone));

            } else {
                mobileNumberInput.setEnabled(true);
                mobileNumberInput.setClickable(true);
            }
        } else {
            AppUtils.showNoInternetDialog(this);
        }
    }

    /**
     * The dialog is created once, on first use, and reused on later calls. It is not cancelable,
     * so the user cannot dismiss it while a request runs.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Static so the listener classes can call it with their activity. It does nothing if the
     * dialog was never created or is already hidden.
     */
    public static void hideProgressDialog(OnemoneyLoginActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    /**
     * Runs on the Timer's thread and posts the page change to the UI thread, because the ViewPager
     * may only be changed there.
     */
    public class SliderTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // With two slides, item 0 advances to 1 and item 1 wraps back to 0.
                    if (imageViewer.getCurrentItem() < (sliderImages.size() - 1)) {
                        imageViewer.setCurrentItem(imageViewer.getCurrentItem() + 1);
                    } else
                        imageViewer.setCurrentItem(0);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog before destruction keeps its window from outliving the
        // activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Stops SliderTask from posting page changes to a destroyed activity.
        timer.cancel();
        // resendTimer is checked for null because it exists only once the OTP step has started.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves this activity open with no result set. On
        // RESULT_OK, data is dereferenced without a check, so it must be non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // Both request codes relay the same three extras unchanged; an extra that is
                    // missing is passed on as null.
                    String actionType = data.getStringExtra("consent_action_type");
                    String consentStatus = data.getStringExtra("consent_status");
                    String accountsStatus = data.getStringExtra("accounts_status");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("consent_action_type", actionType);
                    returnIntent.putExtra("consent_status", consentStatus);
                    returnIntent.putExtra("accounts_status", accountsStatus);
                    setResult(Activity.RESULT_OK, returnIntent);
                    // finish returns control, together with the result set above, to whatever
                    // started this activity.
                    finish();
                    break;
                }

                case 122: {
                    String actionType = data.getStringExtra("consent_action_type");
                    String consentStatus = data.getStringExtra("consent_status");
                    String accountsStatus = data.getStringExtra("accounts_status");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("consent_action_type", actionType);
                    returnIntent.putExtra("consent_status", consentStatus);
                    returnIntent.putExtra("accounts_status", accountsStatus);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    break;
                }
            }
        }
    }
}

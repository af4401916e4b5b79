/*
 * Shows the accounts found for a mobile number on the linked accounts screen and drives OTP
 * verification and the move to consent details. onCreate only sets the layout and builds the
 * progress dialog. The first resume builds the view wiring, clears the app-wide account lists and
 * requests the FIP list through LinkedFipListCallback. The OTP popup wires resend and verify
 * listeners that receive this activity. openConsentDetails starts the consent screen with request
 * code 123, and an OK result from it is passed to this activity's caller before it finishes.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.ChangeNumberClickListener;
import app.accounts.discover.DiscoverAccountsClickListener;
import app.accounts.discover.DismissLinkedAccountsDialogClickListener;
import app.accounts.discover.LinkedFipListCallback;
import app.accounts.discover.LinkedDiscoveryFipListCallback;
import app.sdk.internal.ui.listeners.LinkedOtpTextWatcher;
import app.accounts.discover.OtpVerifyClickListener;
import app.accounts.discover.ResendLinkedAccountsOtpClickListener;
import app.dialog.AppUtils;
import app.fip.accounts.LinkedFipAccountsAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;

import java.util.ArrayList;
import java.util.List;

public class OnemoneyDiscoverLinkedAccountsActivity extends OnemoneyBaseActivity {


    public static int counter;

    public RecyclerView fipAccountList;
    public AppCompatButton continueButton;

    public PopupWindow linkOtpPopup;
    public PopupWindow changeNumberPopup;
    public PopupWindow changeNumberOtpPopup;

    public AppCompatTextView changeNumberText;



    public List<Fip> matchedFips;

    public List<Account> accounts;

    public List<Account> discoveredAccounts;

    public List<Account> linkedAccounts = new ArrayList<>();

    public AppCompatTextView discoverForText;

    public ProgressDialog progressDialog;
    public AppCompatTextView linkAccountContentText;
    public LinkedFipAccountsAdapter accountsAdapter;

    public String referenceNumber;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_linked_accounts_);
        // Built here, before onResume's first showProgress call, so the creation branch in
        // showProgress does not run afterwards.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // All wiring is done on the first resume only: a later one, such as a return from reading
        // the OTP or from the consent screen, keeps the lists and selections made on this screen.
        if (accounts != null) {
            return;
        }
        accounts = new ArrayList<>();
        discoveredAccounts = new ArrayList<>();
        discoverForText = findViewById(R.id.accounts_discover_for);
        matchedFips = new ArrayList<>();
        linkAccountContentText = findViewById(R.id.link_account_content);
        changeNumberText = findViewById(R.id.change_number);
        changeNumberText.setVisibility(View.GONE);
        continueButton = findViewById(R.id.bt_continue);
        fipAccountList = findViewById(R.id.fip_account_list);
        fipAccountList.setHasFixedSize(true);
        fipAccountList.setLayoutManager(new LinearLayoutManager(OnemoneyDiscoverLinkedAccountsActivity.this));

        // The app-wide linked, discovered and selected lists are emptied before the new request,
        // so it starts from empty lists.
        OnemoneyApp.linkedAccounts.clear();
        OnemoneyApp.discoveredAccounts.clear();
        OnemoneyApp.selectedAccounts.clear();
        showProgress();
        OnemoneyApp.sdk.getFipList(new LinkedFipListCallback(OnemoneyDiscoverLinkedAccountsActivity.this));

        if (multiAccount) {
            linkAccountContentText.setVisibility(View.VISIBLE);
        } else {
            linkAccountContentText.setVisibility(View.GONE);
        }

        continueButton.setOnClickListener(new DiscoverAccountsClickListener(OnemoneyDiscoverLinkedAccountsActivity.this));
        // Unlike the discovery screen, the number is appended as plain text with no colour markup.
        discoverForText.setText(getString(R.string.accounts_are_discovered_for_mobile_no)+mobileNumber);
        changeNumberText.setOnClickListener(new ChangeNumberClickListener(OnemoneyDiscoverLinkedAccountsActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 matches the request code used by openConsentDetails. On an OK result the consent
        // extras are copied into this activity's result and it finishes.
        if (resultCode == RESULT_OK && requestCode == 123) {

            String consentActionType = data.getStringExtra("consent_action_type");
            String consentStatus = data.getStringExtra("consent_status");

            Intent returnIntent = new Intent();
            returnIntent.putExtra("consent_action_type", consentActionType);
            returnIntent.putExtra("consent_status", consentStatus);
            setResult(RESULT_OK, returnIntent);
            finish();

        }


    }

    /**
     * The same 30-second countdown as on the discovery screen. With 5,900 ms left, l / 1000 gives
     * 5 and the label reads "Resend in 00:5s", since the seconds get no zero padding.
     */
    public void startResendTimer(TextView resendOtpTextView) {

        // A new countdown replaces the last one.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {

                resendOtpTextView.setVisibility(View.VISIBLE);
                resendOtpTextView.setTextColor(getResources().getColor(R.color.grey_dark));
                resendOtpTextView.setText("Resend in 00:" + l / 1000+"s");

            }

            @Override
            public void onFinish() {
                resendOtpTextView.setText(getString(R.string.resend_otp));
                resendOtpTextView.setTextColor(getResources().getColor(R.color.dark_green));
            }
        };
        countDownTimer.start();
    }

    /**
     * Static so listeners can dismiss the dialog through the activity they hold; it does nothing
     * if no dialog is showing.
     */
    public static void hideProgress(OnemoneyDiscoverLinkedAccountsActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {

        // Dismissed before super.onDestroy so the dialog's and popup's windows do not outlive the
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (linkOtpPopup != null && linkOtpPopup.isShowing()) {
            linkOtpPopup.dismiss();
        }
        if (countDownTimer != null) countDownTimer.cancel();

        super.onDestroy();

    }


    /**
     * Unlike the discovery version, nothing here catches exceptions. The id goes only to
     * OtpVerifyClickListener, and accounts and referenceNumber shadow the fields of the same names.
     */
    @SuppressLint("NewApi")
    public void showOtpDialog(List accounts, String mobileNumber, String logoUrl, String referenceNumber, int id) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View linkOtp = layoutInflater.inflate(R.layout.link_account_otp_dialog, null);


        // True makes the full-window popup focusable so the OTP field can receive keyboard input.
        linkOtpPopup = new PopupWindow(linkOtp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        linkOtpPopup.showAtLocation(linkOtp, Gravity.BOTTOM, 0, 0);

        AppCompatImageView fipLogo = linkOtp.findViewById(R.id.linked_fip_logo);
        AppCompatImageView closePopup = linkOtp.findViewById(R.id.close_popup);
        AppCompatTextView mobileNumberText = linkOtp.findViewById(R.id.mobile_number);
        AppCompatTextView resendText = linkOtp.findViewById(R.id.resend_otp_in);
        AppCompatEditText otpEdit = linkOtp.findViewById(R.id.edit_otp_number);


        AppCompatButton verifyButton = linkOtp.findViewById(R.id.verify_otpbutton);
         mobileNumberText.setText(""+mobileNumber);
        otpEdit.setText("");

        // Both caches are skipped, so the FIP logo is fetched every time the dialog opens, with
        // the placeholder shown until it loads.
        Glide.with(this).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().placeholder(R.drawable.ic_empty_state).into(fipLogo);

        closePopup.setOnClickListener(new DismissLinkedAccountsDialogClickListener(OnemoneyDiscoverLinkedAccountsActivity.this));

        startResendTimer(resendText);

        otpEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        otpEdit.setTextIsSelectable(true);

        resendText.setOnClickListener(new ResendLinkedAccountsOtpClickListener(OnemoneyDiscoverLinkedAccountsActivity.this, accounts, otpEdit, resendText));

        otpEdit.addTextChangedListener(new LinkedOtpTextWatcher(OnemoneyDiscoverLinkedAccountsActivity.this));

        verifyButton.setOnClickListener(new OtpVerifyClickListener(OnemoneyDiscoverLinkedAccountsActivity.this, otpEdit, referenceNumber, accounts, id));

    }

    /**
     * Static so callers holding the activity can start the consent screen. It sends the same
     * configuration extras as the discovery screen, with fipIds taken from the static field, and
     * uses request code 123 so onActivityResult picks up the result.
     */
    public static void openConsentDetails(OnemoneyDiscoverLinkedAccountsActivity activity) {

        Intent intent  =new Intent(activity, OnemoneyConsentDetailsActivity.class);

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

        activity.startActivityForResult(intent, 123);

    }

    public final void showProgress() {


        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Static, and lighter than the discovery screen's version: it stores the number on the
     * activity for later callbacks and requests the FIP list through
     * LinkedDiscoveryFipListCallback, with no progress dialog of its own; offline it closes the one left showing.
     */
    public static void startDiscovery(OnemoneyDiscoverLinkedAccountsActivity activity,String mobileNumber) {

           activity.mobileNumber = mobileNumber;

            if (AppUtils.isNetworkAvailable(activity)) {

                OnemoneyApp.sdk.getFipList(new LinkedDiscoveryFipListCallback(activity));
            } else {
                hideProgress(activity);
                AppUtils.showNoInternetDialog(activity);

            }


    }

}

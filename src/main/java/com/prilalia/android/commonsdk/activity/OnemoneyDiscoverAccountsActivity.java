/*
 * Discovers bank accounts for a mobile number and lists them grouped by FIP, then hands off to the
 * linked accounts screen and relays its result to this activity's caller. onCreate wires the
 * views, asks the SDK for already-linked accounts, and calls startDiscovery. startDiscovery shows
 * progress and fetches the FIP list through FipListCallback, which starts discovery through
 * AccountsCallback. That callback fills matchedFips and discoveredAccounts on this activity, then
 * either sets the list adapter or calls openLinkedAccounts. The OTP popup gives the resend and
 * verify listeners this activity, the OTP field and the accounts to act on.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.DiscoverChangeNumberClickListener;
import app.accounts.discover.DismissDiscoverDialogClickListener;
import app.accounts.discover.DiscoverAccountsCallback;
import app.accounts.discover.LinkAccountsClickListener;
import app.sdk.internal.ui.listeners.OtpTextWatcher;
import app.accounts.discover.ResendBulkOtpClickListener;
import app.accounts.discover.VerifyLinkOtpClickListener;
import app.dialog.AppUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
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

public class OnemoneyDiscoverAccountsActivity extends OnemoneyBaseActivity {


    /**
     * Created lazily by showProgress and reused for every later call; hideProgress and onDestroy
     * only dismiss it.
     */
    public ProgressDialog progressDialog;
    public RecyclerView fipAccountList;
    public AppCompatButton continueButton;
    public static int counter;

    public PopupWindow changeNumberPopup;
    public PopupWindow changeNumberOtpPopup;
    public PopupWindow linkOtpPopup;

    public AppCompatTextView changeNumberText;



    /**
     * Filled by AccountsCallback with each FIP from the fetched list that owns at least one
     * discovered account, each FIP once and in list order; it is passed to FipAccountsAdapter
     * together with discoveredAccounts.
     */
    public List<Fip> matchedFips;

    public List<Account> accounts;

    /**
     * AccountsCallback clears this list and then replaces it with the list from the discovery
     * response, so anything still holding the old list sees it empty rather than updated.
     */
    public List<Account> discoveredAccounts;

    public List<Account> linkedAccounts = new ArrayList<>();

    public List<Account> accountsLinked = new ArrayList<>();

    public AppCompatTextView discoverForText;

    /**
     * showOtpDialog takes its own referenceNumber parameter, which shadows this field and is the
     * value its verify listener gets.
     */
    public String referenceNumber;
    public CountDownTimer countDownTimer;

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_link_accounts_);

        Log.v("OnemoneyDiscoverAccounts", "Selected FIPs  "+fipIds.size());
        accounts = new ArrayList<>();
        discoveredAccounts = new ArrayList<>();
        discoverForText = findViewById(R.id.accounts_discover_for);
        matchedFips = new ArrayList<>();
        changeNumberText = findViewById(R.id.change_number);
        changeNumberText.setVisibility(View.GONE);
        continueButton = findViewById(R.id.bt_continue);
        fipAccountList = findViewById(R.id.fip_account_list);
        fipAccountList.setHasFixedSize(true);
        fipAccountList.setLayoutManager(new LinearLayoutManager(OnemoneyDiscoverAccountsActivity.this));

        // Requests the already-linked accounts with DiscoverAccountsCallback as receiver; this
        // runs alongside the discovery started on the next line, and nothing here orders their
        // results.
        OnemoneyApp.sdk.getAccountsLinked(new DiscoverAccountsCallback(OnemoneyDiscoverAccountsActivity.this));

        // Discovery starts straight from onCreate for the number held by the base activity, so it
        // runs once per creation, not on each resume.
        startDiscovery(mobileNumber);

        continueButton.setOnClickListener(new LinkAccountsClickListener(OnemoneyDiscoverAccountsActivity.this));
        // The number is wrapped in an HTML font tag and passed through Html.fromHtml, so it shows
        // in its own colour after the localised prefix.
        discoverForText.setText(Html.fromHtml(getString(R.string.accounts_are_discovered_for_mobile_no)+"<font color=\"#F26F67\" >"+mobileNumber+"</font>"));
        changeNumberText.setOnClickListener(new DiscoverChangeNumberClickListener(OnemoneyDiscoverAccountsActivity.this));


    }


    /**
     * Builds the dialog only on first use; setCancelable(false) keeps back presses from dismissing
     * it while a request is pending.
     */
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
     * Counts down 30 seconds in 1 second ticks, and l / 1000 truncates: with 12,400 ms left the
     * label reads "Resend in 00:12s". When the count ends, the label switches to the resend string
     * in dark green. Each call cancels the last timer and keeps the new one in countDownTimer.
     */
    public void startResendTimer(TextView resendOtpTextView) {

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


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222 is the request code openLinkedAccounts uses. On an OK result the consent extras are
        // copied into a fresh result and this activity finishes, passing the outcome back to
        // whoever started it.
        if (resultCode == RESULT_OK && requestCode == 222) {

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
     * The accounts and referenceNumber parameters shadow the fields of the same names; only the
     * parameters reach the resend and verify listeners.
     */
    @SuppressLint("NewApi")
    public void showOtpDialog(List accounts, String mobileNumber, String logoUrl, String referenceNumber) {

        try {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View linkOtp = layoutInflater.inflate(R.layout.link_account_otp_dialog, null);


            // The popup fills the window; the true flag makes it focusable so the OTP field can
            // take keyboard input.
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

            closePopup.setOnClickListener(new DismissDiscoverDialogClickListener(OnemoneyDiscoverAccountsActivity.this));

            // Disk and memory caching are both off, so the logo is fetched anew each time the
            // dialog opens; the placeholder shows until it loads.
            Glide.with(this).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().placeholder(R.drawable.ic_empty_state).into(fipLogo);

            startResendTimer(resendText);

            otpEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            otpEdit.setTextIsSelectable(true);

            resendText.setOnClickListener(new ResendBulkOtpClickListener(OnemoneyDiscoverAccountsActivity.this, accounts, otpEdit, resendText));

            otpEdit.addTextChangedListener(new OtpTextWatcher(OnemoneyDiscoverAccountsActivity.this));

            verifyButton.setOnClickListener(new VerifyLinkOtpClickListener(OnemoneyDiscoverAccountsActivity.this, otpEdit, referenceNumber, accounts));

        } catch (Exception e) {
            // Any exception while building the dialog is only logged; whatever was already shown,
            // such as the popup itself, stays on screen.
            e.printStackTrace();
        }

    }

    /**
     * Empties the app-wide linked and discovered lists and copies every configuration value from
     * the base activity into extras. It then starts the linked accounts screen with request code
     * 222, so its result arrives in onActivityResult.
     */
    public void openLinkedAccounts() {

        OnemoneyApp.linkedAccounts.clear();
        OnemoneyApp.discoveredAccounts.clear();
        Intent intent = new Intent(OnemoneyDiscoverAccountsActivity.this, OnemoneyDiscoverLinkedAccountsActivity.class);

        intent.putExtra("ENV_BASEURL", baseUrl);
        intent.putExtra("ENV_CLIENTID", clientId);
        intent.putExtra("ENV_CLIENTSECRET", clientSecret);
        intent.putExtra("ENV_ORGANISATION", organisationId);

        intent.putExtra("MULTI_LANGUAGE", multiLanguage);
        intent.putExtra("MOBILE_NUMBER", mobileNumber);
        intent.putExtra("MULTI_BANK", multiBank);
        intent.putExtra("FIP_IDS", fipIds);
        intent.putExtra("MULTI_ACCOUNT", multiAccount);
        intent.putExtra("CONSENT_HANDLE", consentHandle);
        intent.putExtra("CONSENT_VIEWMORE", consentViewMore);
        intent.putExtra("REDIRECTION_DELAY", redirectionDelay);
        intent.putExtra("APP_LANGUAGE", appLanguage);

        startActivityForResult(intent, 222);
    }

    /**
     * Static so callbacks can call it with the activity they hold; it does nothing when no dialog
     * exists or none is showing.
     */
    public static void hideProgress(OnemoneyDiscoverAccountsActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {


        // Dismissing before super.onDestroy keeps the dialog and popup windows from outliving the
        // activity they are attached to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (linkOtpPopup != null && linkOtpPopup.isShowing()) {
            linkOtpPopup.dismiss();
        }
        if (countDownTimer != null) countDownTimer.cancel();

        super.onDestroy();

    }

    public final void startDiscovery(String mobileNumber) {


            // Stored on the base activity first because FipListCallback reads
            // activity.mobileNumber to build the discovery identifier.
            this.mobileNumber = mobileNumber;

            // With no network, only the no-internet dialog appears: no progress dialog and no
            // request.
            if (AppUtils.isNetworkAvailable(OnemoneyDiscoverAccountsActivity.this)) {
                showProgress();

                accounts.clear();

                // Starts the chain FipListCallback then AccountsCallback; the progress dialog
                // stays up until AccountsCallback hides it.
                OnemoneyApp.sdk.getFipList(new FipListCallback(OnemoneyDiscoverAccountsActivity.this));
            } else {
                AppUtils.showNoInternetDialog(OnemoneyDiscoverAccountsActivity.this);

            }


    }

}

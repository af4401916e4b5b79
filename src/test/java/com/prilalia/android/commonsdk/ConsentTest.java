/*
 * Drives the consent flow under Robolectric. consent() signs in with the OTP sent to the
 * registered number, picks the first linked account and opens consent details. Each test then
 * exercises approve, reject, view more, an unknown handle or the approval tiles. Results travel
 * back up the chain by hand: each screen's result intent is passed to the screen before it with
 * receiveResult. waitFor is called before checks that depend on later steps, such as the next
 * screen opening or a screen finishing.
 */
package com.prilalia.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.fip.accounts.ConsentAdapter;

import com.prilalia.android.commonsdk.activity.ConsentApproveActivity;
import com.prilalia.android.commonsdk.activity.ConsentRejectActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Consent details, approve or reject, and the outcome reaching the host. */
public class ConsentTest extends SdkTest {

    /**
     * Kept as fields so a test can hand results back through the login and linked screens after
     * consent() returns.
     */
    private OnemoneyLoginActivity login;
    private OnemoneyDiscoverLinkedAccountsActivity linked;

    /** Signs in, picks the linked account on the linked-accounts screen and opens consent details. */
    private OnemoneyConsentDetailsActivity consent(String handle, boolean viewMore) {
        // The host intent limits the flow to ACME-FIP, and the consent handle and view-more flag
        // are added on top.
        Intent intent = hostIntent(OnemoneyLoginActivity.class, REGISTERED, false, "ACME-FIP")
                .putExtra("CONSENT_HANDLE", handle).putExtra("CONSENT_VIEWMORE", viewMore);
        login = start(OnemoneyLoginActivity.class, intent);
        login.otpPinField.setText(otpSentTo(REGISTERED));
        login.proceedButton.performClick();
        idle();
        // next is given the request code each screen is expected to start with: 101 for linked
        // accounts, 123 for details, 124 for approve and 125 for reject.
        linked = next(login, OnemoneyDiscoverLinkedAccountsActivity.class, 101);
        // Each row of the outer list is a FIP with its own inner RecyclerView of accounts. The
        // first account of the first FIP is the one picked.
        RecyclerView accounts = row(linked.fipAccountList, 0).findViewById(R.id.recycler_accounts);
        row(accounts, 0).findViewById(R.id.fip_relative).performClick();
        row(accounts, 0);
        linked.continueButton.performClick();
        return next(linked, OnemoneyConsentDetailsActivity.class, 123);
    }

    @Test
    public void approvedConsentReachesTheHost() {
        OnemoneyConsentDetailsActivity details = consent(HANDLE, false);
        assertEquals("Wealth management service", details.purposeView.getText().toString());
        assertEquals("Summary, Transactions", details.consentDataView.getText().toString());
        assertEquals("01 Jan 2025", details.consentFromView.getText().toString());
        // The leading spaces here and in the deleted-data text are part of what the screen shows,
        // so the checks match them exactly.
        assertEquals(" 01 Dec 2026", details.consentToView.getText().toString());
        assertEquals("31 Dec 2027", details.consentValidView.getText().toString());
        assertEquals("1 time(s) - month", details.frequencyView.getText().toString());
        assertEquals(" 3 - month(s)", details.consentDataDeletedView.getText().toString());
        assertEquals(1, details.accountsList.getAdapter().getItemCount());
        // With a single account, select-all starts checked.
        assertTrue(details.selectAllCheckBox.isChecked());

        // Authorise is ticked before approving. approveNeedsAuthoriseAndAnAccount shows that
        // approving without it only shows a popup.
        details.authoriseCheckBox.performClick();
        details.approveButton.performClick();
        idle();
        assertEquals("Consent approved successfully", popupText());
        waitFor(5000);
        ConsentApproveActivity approve = next(details, ConsentApproveActivity.class, 124);
        waitFor(3000);
        assertTrue(approve.isFinishing());

        Intent accept = shadowOf(approve).getResultIntent();
        // The ACCEPT result goes from approve to details, then to linked, then to login, and login
        // finishes with it.
        shadowOf(details).receiveResult(approve.getIntent(), Activity.RESULT_OK, accept);
        shadowOf(linked).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());
        shadowOf(login).receiveResult(linked.getIntent(), Activity.RESULT_OK, shadowOf(linked).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals("ACCEPT", shadowOf(login).getResultIntent().getStringExtra("consent_action_type"));

        // Approving the same handle a second time is reported as already approved.
        details.approveButton.performClick();
        idle();
        assertEquals("Consent is already APPROVED", popupText());
    }

    @Test
    public void approveNeedsAuthoriseAndAnAccount() {
        OnemoneyConsentDetailsActivity details = consent(HANDLE, false);
        // The authorisation check comes before the account check. Unchecking the only account also
        // clears select-all.
        details.approveButton.performClick();
        idle();
        assertEquals("Please tick the authorisation", popupText());

        details.authoriseCheckBox.performClick();
        AppCompatCheckBox account = row(details.accountsList, 0).findViewById(R.id.check_account);
        account.performClick();
        assertFalse(details.selectAllCheckBox.isChecked());
        details.approveButton.performClick();
        idle();
        assertEquals("Select at least one account", popupText());

        // Checking the account again is enough to approve, even though select-all stays unchecked.
        account.performClick();
        details.approveButton.performClick();
        idle();
        assertEquals("Consent approved successfully", popupText());
    }

    @Test
    public void uncheckedAccountLeavesTheOthersShownSelected() {
        // This test opens the linked-accounts screen straight from a host intent with multiBank
        // on, rather than going through consent().
        signIn(REGISTERED, "ACME-FIP");
        linked = start(OnemoneyDiscoverLinkedAccountsActivity.class,
                hostIntent(OnemoneyDiscoverLinkedAccountsActivity.class, REGISTERED, true, "ACME-FIP"));
        // Both accounts under the first FIP are checked.
        for (int i = 0; i < 2; i++) {
            RecyclerView accounts = row(linked.fipAccountList, 0).findViewById(R.id.recycler_accounts);
            row(accounts, i).findViewById(R.id.check_account).performClick();
        }
        linked.continueButton.performClick();
        idle();
        // Continuing with the picked accounts shows the link OTP popup. enterOtp types the OTP and
        // presses verify.
        enterOtp(linked.linkOtpPopup, otpSentTo(REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        OnemoneyConsentDetailsActivity details = next(linked, OnemoneyConsentDetailsActivity.class, 123);

        row(details.accountsList, 0).findViewById(R.id.check_account).performClick();
        // Rebinding the rows shows whether unchecking one account changed the check marks of the
        // others.
        details.adapter.notifyDataSetChanged();
        AppCompatCheckBox other = row(details.accountsList, 1).findViewById(R.id.check_account);
        assertTrue(other.isChecked());
        // selectedAccounts is static, so the count is read from the class rather than from this
        // screen's adapter.
        assertEquals(1, ConsentAdapter.selectedAccounts.size());
    }

    @Test
    public void viewMoreUnfoldsAndLinkAnotherGoesBack() {
        OnemoneyConsentDetailsActivity details = consent(HANDLE, true);
        // The view-more section starts hidden and each tap on the icon toggles it.
        assertEquals(View.GONE, details.viewMoreLayout.getVisibility());
        details.viewMoreIcon.performClick();
        assertEquals(View.VISIBLE, details.viewMoreLayout.getVisibility());
        details.viewMoreIcon.performClick();
        assertEquals(View.GONE, details.viewMoreLayout.getVisibility());

        // Linking another account finishes the details screen.
        details.linkAccountButton.performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void rejectedConsentReturnsReject() {
        OnemoneyConsentDetailsActivity details = consent(HANDLE, false);
        details.rejectButton.performClick();
        // go_back and close_popup each dismiss the reject popup without finishing the screen. Only
        // its_ok goes on to reject.
        details.popupWindow.getContentView().findViewById(R.id.go_back).performClick();
        assertFalse(details.popupWindow.isShowing());
        details.rejectButton.performClick();
        details.popupWindow.getContentView().findViewById(R.id.close_popup).performClick();
        assertFalse(details.popupWindow.isShowing());
        assertFalse(details.isFinishing());

        details.rejectButton.performClick();
        details.popupWindow.getContentView().findViewById(R.id.its_ok).performClick();
        idle();
        assertEquals("Consent rejected successfully", popupText());
        waitFor(5000);
        ConsentRejectActivity reject = next(details, ConsentRejectActivity.class, 125);
        waitFor(3000);
        shadowOf(details).receiveResult(reject.getIntent(), Activity.RESULT_OK, shadowOf(reject).getResultIntent());
        assertEquals("REJECT", shadowOf(details).getResultIntent().getStringExtra("consent_action_type"));
    }

    @Test
    public void unknownHandleIsInvalid() {
        OnemoneyConsentDetailsActivity details = consent("no-such-handle", false);
        // With an unknown handle, approve is disabled and a failure popup shows. After the wait,
        // the screen finishes with consent_status "Invalid Consent".
        assertFalse(details.approveButton.isEnabled());
        assertEquals("Could not get the consent details", popupText());
        waitFor(5000);
        assertTrue(details.isFinishing());
        assertEquals("Invalid Consent", shadowOf(details).getResultIntent().getStringExtra("consent_status"));
    }

    @Test
    public void approvalTilesOpenTheWebAndTheApp() {
        // The approval screen is started on its own, with only Consent_Duration set.
        ConsentApproveActivity approve = start(ConsentApproveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsentApproveActivity.class).putExtra("Consent_Duration", 3));
        approve.webLayout.performClick();
        Intent web = shadowOf(approve).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(approve.redirectUrl, web.getDataString());

        // Registering a launcher activity for appPackageName lets getLaunchIntentForPackage return
        // an intent. Without it, the Android tile starts nothing and getNextStartedActivity would
        // return null.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = approve.appPackageName;
        app.activityInfo.name = approve.appPackageName + ".MainActivity";
        shadowOf(approve.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(approve.appPackageName), app);
        approve.androidLayout.performClick();
        assertEquals(approve.appPackageName, shadowOf(approve).getNextStartedActivity().getComponent().getPackageName());
    }
}

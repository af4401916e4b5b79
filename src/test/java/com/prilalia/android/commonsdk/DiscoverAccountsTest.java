/*
 * Tests OnemoneyDiscoverAccountsActivity when a host starts it directly: each test signs in,
 * drives the screen through its rows, buttons and popups, and checks which screen opens next. The
 * discover helper runs sign-in first and takes the launch that login makes, so the discover
 * screen's own launches are the next ones seen. account reaches into the nested lists, indexed by
 * bank row and then by account row. The cases cover linking a tapped account with an OTP, linking
 * from a bank's button in multi-account mode, empty discovery, a changed number, failure callbacks
 * and row recycling.
 */
package com.prilalia.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fip.accounts.AccountDiscoverAdapter;

import com.prilalia.android.commonsdk.activity.AccountsCallback;
import com.prilalia.android.commonsdk.activity.FipListCallback;

import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.OnemoneyError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The discover screen that a host starts directly. */
public class DiscoverAccountsTest extends SdkTest {

    private OnemoneyDiscoverAccountsActivity discover(String mobile, boolean multiAccount, String... fipIds) {
        // Taking the activity started by sign-in off the queue leaves later next checks to see
        // only what the discover screen launches.
        shadowOf(signIn(mobile, fipIds)).getNextStartedActivity();
        return start(OnemoneyDiscoverAccountsActivity.class,
                hostIntent(OnemoneyDiscoverAccountsActivity.class, mobile, multiAccount, fipIds));
    }

    private View account(OnemoneyDiscoverAccountsActivity screen, int fip, int i) {
        // Each bank row in the outer list holds its own RecyclerView of accounts, so fip picks the
        // bank and i picks the account within it.
        RecyclerView accounts = row(screen.fipAccountList, fip).findViewById(R.id.recycler_accounts);
        return row(accounts, i);
    }

    @Test
    public void tappedAccountIsLinkedThenLinkedAccountsOpen() {
        OnemoneyDiscoverAccountsActivity screen = discover(REGISTERED, false, "ACME-FIP", "BETA-FIP");
        // With ACME-FIP and BETA-FIP both matched, two banks are listed. The first ACME-FIP
        // account shows XXXXXX2222, and single-account mode hides the per-bank link button.
        assertEquals(2, screen.matchedFips.size());
        assertEquals("XXXXXX2222", ((TextView) account(screen, 0, 0).findViewById(R.id.account_number)).getText().toString());
        assertEquals(View.GONE, row(screen.fipAccountList, 0).findViewById(R.id.link_account).getVisibility());

        account(screen, 1, 0).findViewById(R.id.fip_relative).performClick();
        account(screen, 1, 0);
        screen.continueButton.performClick();
        idle();
        String first = otpSentTo(REGISTERED);
        // Chooses a code that cannot match the one sent: if the real OTP is 000000 the test enters
        // 111111, otherwise it enters 000000.
        enterOtp(screen.linkOtpPopup, first.equals("000000") ? "111111" : "000000", R.id.edit_otp_number, R.id.verify_otpbutton);
        assertEquals("Invalid OTP, please try again", popupText());
        // A wrong OTP must leave the popup open so the user can try again.
        assertTrue(screen.linkOtpPopup.isShowing());

        screen.linkOtpPopup.getContentView().findViewById(R.id.resend_otp_in).performClick();
        idle();
        assertEquals("OTP resent successfully", popupText());
        // The OTP is read again after the resend, because the resend may have issued a new code.
        enterOtp(screen.linkOtpPopup, otpSentTo(REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        assertFalse(screen.linkOtpPopup.isShowing());
        OnemoneyDiscoverLinkedAccountsActivity linked = next(screen, OnemoneyDiscoverLinkedAccountsActivity.class, 222);

        // A RESULT_OK from the linked screen with consent_action_type ACCEPT must finish this
        // screen and pass the same extra on to the host.
        shadowOf(screen).receiveResult(linked.getIntent(), Activity.RESULT_OK, new Intent().putExtra("consent_action_type", "ACCEPT"));
        assertTrue(screen.isFinishing());
        assertEquals("ACCEPT", shadowOf(screen).getResultIntent().getStringExtra("consent_action_type"));
    }

    @Test
    public void bankLinkButtonWithMultiAccount() {
        OnemoneyDiscoverAccountsActivity screen = discover(OTHER_REGISTERED, true, "BETA-FIP", "CITY-FIP");
        screen.continueButton.performClick();
        // In multi-account mode, pressing continue before anything is linked is refused with this
        // message.
        assertEquals("Please link an account", popupText());

        // Accounts are chosen with the checkbox here, and the second bank's own link button starts
        // the OTP step.
        account(screen, 1, 0).findViewById(R.id.check_account).performClick();
        row(screen.fipAccountList, 1).findViewById(R.id.link_account).performClick();
        idle();
        enterOtp(screen.linkOtpPopup, otpSentTo(OTHER_REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        next(screen, OnemoneyDiscoverLinkedAccountsActivity.class, 222);
    }

    @Test
    public void nothingFoundOpensLinkedAccounts() {
        // DELTA-FIP yields no accounts here, so the screen moves straight on to linked accounts.
        OnemoneyDiscoverAccountsActivity screen = discover(REGISTERED, false, "DELTA-FIP");
        next(screen, OnemoneyDiscoverLinkedAccountsActivity.class, 222);
    }

    @Test
    public void changedNumberIsVerifiedAndDiscoveredAgain() {
        OnemoneyDiscoverAccountsActivity screen = discover(REGISTERED, false, "ACME-FIP", "BETA-FIP");
        screen.changeNumberText.performClick();
        sendChangedNumber(screen.changeNumberPopup.getContentView(), OTHER_REGISTERED);
        // A code that is rejected must not leave the progress dialog showing.
        enterOtp(screen.changeNumberOtpPopup, "12345", R.id.verify_otp_input, R.id.verify_otp);
        assertFalse(screen.progressDialog.isShowing());
        enterOtp(screen.changeNumberOtpPopup, otpSentTo(OTHER_REGISTERED), R.id.verify_otp_input, R.id.verify_otp);
        assertFalse(screen.changeNumberOtpPopup.isShowing());
        // Discovery runs again for the new number: the header ends with it, and the first account
        // becomes XXXXXX4444.
        assertTrue(screen.discoverForText.getText().toString().endsWith(OTHER_REGISTERED));
        assertEquals("XXXXXX4444", ((TextView) account(screen, 0, 0).findViewById(R.id.account_number)).getText().toString());
    }

    @Test
    public void failedRequestsCloseTheProgressAndShowTheError() {
        OnemoneyDiscoverAccountsActivity screen = discover(REGISTERED, false, "ACME-FIP");
        // The progress dialog is shown first so the test can prove that the failure callback
        // dismisses it.
        screen.showProgress();
        new FipListCallback(screen).onFailure(new OnemoneyError("Server unreachable"));
        idle();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Server unreachable", popupText());

        // AccountsCallback wraps a FipListCallback. A null error must still produce a visible
        // dialog and must not start any screen.
        new AccountsCallback(new FipListCallback(screen), null).onFailure(null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void recycledRowDropsTheLinkedBadge() {
        OnemoneyDiscoverAccountsActivity screen = discover(REGISTERED, false, "ACME-FIP");
        RecyclerView list = row(screen.fipAccountList, 0).findViewById(R.id.recycler_accounts);
        AccountDiscoverAdapter adapter = (AccountDiscoverAdapter) list.getAdapter();
        // An item for an already linked account is put at position 0, so one holder can be bound
        // to a linked item and then to an unlinked one. The badge must turn off again on the
        // second bind, or recycled rows would show a stale linked state.
        AccountDiscover linked = new AccountDiscover();
        linked.setAccount(screen.accountsLinked.get(0));
        adapter.accounts.add(0, linked);
        AccountDiscoverAdapter.AccountViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.linkedLayout.getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.linkedLayout.getVisibility());
    }
}

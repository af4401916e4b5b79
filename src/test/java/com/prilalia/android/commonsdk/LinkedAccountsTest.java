/*
 * Tests OnemoneyDiscoverLinkedAccountsActivity, which lists the signed-in user's accounts per bank
 * and passes the chosen ones to OnemoneyConsentDetailsActivity. linked signs in REGISTERED and
 * starts the screen with the host intent; account, number, tap and tick find an account row by
 * bank and account position and act on it. In single-account mode a row is chosen by tapping it,
 * and in multi-account mode by ticking its checkbox. Unlinked choices go through an OTP popup
 * before consent opens, while already linked ones skip it. Choices are held in the static
 * OnemoneyApp.selectedAccounts, which the tests read and even add to directly.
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

import app.accounts.discover.AccountsResponseCallback;
import app.accounts.discover.LinkedFipListCallback;
import app.accounts.discover.LinkedDiscoveryFipListCallback;
import app.fip.accounts.AccountAdapter;

import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.custom.OnemoneyError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The linked-accounts screen, linking with an OTP, and change number. */
public class LinkedAccountsTest extends SdkTest {

    private OnemoneyDiscoverLinkedAccountsActivity linked(boolean multiAccount, String... fipIds) {
        signIn(REGISTERED, fipIds);
        return start(OnemoneyDiscoverLinkedAccountsActivity.class,
                hostIntent(OnemoneyDiscoverLinkedAccountsActivity.class, REGISTERED, multiAccount, fipIds));
    }

    /** The account row at position i of the bank at position fip. */
    private View account(OnemoneyDiscoverLinkedAccountsActivity screen, int fip, int i) {
        RecyclerView accounts = row(screen.fipAccountList, fip).findViewById(R.id.recycler_accounts);
        return row(accounts, i);
    }

    private String number(View account) {
        return ((TextView) account.findViewById(R.id.account_number)).getText().toString();
    }

    private void tap(OnemoneyDiscoverLinkedAccountsActivity screen, int fip, int i) {
        account(screen, fip, i).findViewById(R.id.fip_relative).performClick();
        account(screen, fip, i);
    }

    private void tick(OnemoneyDiscoverLinkedAccountsActivity screen, int fip, int i) {
        account(screen, fip, i).findViewById(R.id.check_account).performClick();
    }

    @Test
    public void tappedAccountIsLinkedWithOtpThenConsentOpens() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP", "BETA-FIP");
        // Two banks are listed. Under ACME-FIP, XXXXXX1111 carries the linked badge and the second
        // account does not; BETA-FIP starts with XXXXXX3333.
        assertEquals(2, screen.fipAccountList.getAdapter().getItemCount());
        assertEquals("XXXXXX1111", number(account(screen, 0, 0)));
        assertEquals(View.VISIBLE, account(screen, 0, 0).findViewById(R.id.linked_account_layout).getVisibility());
        assertEquals(View.GONE, account(screen, 0, 1).findViewById(R.id.linked_account_layout).getVisibility());
        assertEquals("XXXXXX3333", number(account(screen, 1, 0)));
        RecyclerView list = row(screen.fipAccountList, 0).findViewById(R.id.recycler_accounts);
        AccountAdapter adapter = (AccountAdapter) list.getAdapter();
        // A fresh holder bound first to linked position 0 and then to unlinked position 1 must
        // lose the badge, as happens when a row is recycled.
        AccountAdapter.AccountViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.linkedLayout.getVisibility());

        // The second ACME-FIP account is not linked, so continue must open the OTP popup. After
        // verification it is the only account selected, with number XXXXXX2222.
        tap(screen, 0, 1);
        screen.continueButton.performClick();
        idle();
        assertTrue(screen.linkOtpPopup.isShowing());
        enterOtp(screen.linkOtpPopup, otpSentTo(REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        assertFalse(screen.linkOtpPopup.isShowing());
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
        assertEquals(1, OnemoneyApp.selectedAccounts.size());
        assertEquals("XXXXXX2222", OnemoneyApp.selectedAccounts.get(0).getData().getMaskedAccNumber());
    }

    @Test
    public void linkedAccountGoesStraightToConsent() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP");
        tap(screen, 0, 0);
        screen.continueButton.performClick();
        idle();
        // The popup was never created, because the tapped first account is already linked and
        // needs no OTP.
        assertNull(screen.linkOtpPopup);
        next(screen, OnemoneyConsentDetailsActivity.class, 123);

        // The consent screen's RESULT_OK with ACCEPT must finish this screen and be copied into
        // its own result for the host.
        shadowOf(screen).receiveResult(new Intent(screen, OnemoneyConsentDetailsActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("consent_action_type", "ACCEPT"));
        assertTrue(screen.isFinishing());
        assertEquals("ACCEPT", shadowOf(screen).getResultIntent().getStringExtra("consent_action_type"));
    }

    @Test
    public void wrongOtpKeepsThePopupAndResendGivesANewOne() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP");
        tap(screen, 0, 1);
        screen.continueButton.performClick();
        idle();
        String first = otpSentTo(REGISTERED);
        // Enters 111111 if the real code is 000000, otherwise 000000, so the attempt always fails.
        enterOtp(screen.linkOtpPopup, first.equals("000000") ? "111111" : "000000", R.id.edit_otp_number, R.id.verify_otpbutton);
        assertEquals("Invalid OTP, please try again", popupText());
        assertTrue(screen.linkOtpPopup.isShowing());

        screen.linkOtpPopup.getContentView().findViewById(R.id.resend_otp_in).performClick();
        idle();
        String second = otpSentTo(REGISTERED);
        // After the resend the old code is tried. It can only pass if the resend produced the same
        // code, so the check accepts either the popup still showing or the two codes being equal.
        enterOtp(screen.linkOtpPopup, first, R.id.edit_otp_number, R.id.verify_otpbutton);
        assertTrue(screen.linkOtpPopup.isShowing() || first.equals(second));
        enterOtp(screen.linkOtpPopup, second, R.id.edit_otp_number, R.id.verify_otpbutton);
        assertFalse(screen.linkOtpPopup.isShowing());
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
    }

    @Test
    public void checkedAccountsWithMultiAccount() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(true, "ACME-FIP", "BETA-FIP");
        screen.continueButton.performClick();
        // In multi-account mode, continue with nothing ticked is refused with this message.
        assertEquals("Please select at least one linked account", popupText());

        // Ticks the first account of each bank. Because an OTP is then asked for, the selection
        // holds an unlinked account, and both accounts end up selected.
        tick(screen, 0, 0);
        tick(screen, 1, 0);
        screen.continueButton.performClick();
        idle();
        enterOtp(screen.linkOtpPopup, otpSentTo(REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
        assertEquals(2, OnemoneyApp.selectedAccounts.size());
    }

    @Test
    public void onlyLinkedCheckedGoesStraightToConsent() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(true, "ACME-FIP", "BETA-FIP");
        // Only the already linked first ACME-FIP account is ticked, so consent opens with no OTP
        // step and no idle call.
        tick(screen, 0, 0);
        screen.continueButton.performClick();
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
    }

    @Test
    public void bankLinkButtonLinksAndReloads() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(true, "ACME-FIP", "BETA-FIP");
        View bank = row(screen.fipAccountList, 0);
        // Multi-account mode shows the per-bank link button that single-account mode hides.
        assertEquals(View.VISIBLE, bank.findViewById(R.id.link_account).getVisibility());
        tick(screen, 0, 1);
        row(screen.fipAccountList, 0).findViewById(R.id.link_account).performClick();
        idle();
        enterOtp(screen.linkOtpPopup, otpSentTo(REGISTERED), R.id.edit_otp_number, R.id.verify_otpbutton);
        // Linking from the bank button finishes the screen and starts it again. The test then runs
        // that started intent to check that XXXXXX2222 now carries the linked badge.
        assertTrue(screen.isFinishing());

        OnemoneyDiscoverLinkedAccountsActivity reloaded = start(OnemoneyDiscoverLinkedAccountsActivity.class,
                shadowOf(screen).getNextStartedActivity());
        View account = account(reloaded, 0, 1);
        assertEquals("XXXXXX2222", number(account));
        assertEquals(View.VISIBLE, account.findViewById(R.id.linked_account_layout).getVisibility());
    }

    @Test
    public void nothingFoundEndsTheScreen() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "DELTA-FIP");
        assertEquals("No accounts found", popupText());
        // The screen does not finish as soon as the message appears. After the clock moves on 5000
        // ms it is finishing, with accounts_status "no accounts found" in its result.
        waitFor(5000);
        assertTrue(screen.isFinishing());
        assertEquals("no accounts found", shadowOf(screen).getResultIntent().getStringExtra("accounts_status"));
    }

    @Test
    public void changedNumberIsVerifiedAndDiscoveredAgain() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP", "BETA-FIP");
        screen.changeNumberText.performClick();
        sendChangedNumber(screen.changeNumberPopup.getContentView(), OTHER_REGISTERED);
        // Sending the new number closes the number popup, and the OTP popup for that number takes
        // over.
        assertFalse(screen.changeNumberPopup.isShowing());
        enterOtp(screen.changeNumberOtpPopup, "12345", R.id.verify_otp_input, R.id.verify_otp);
        // A rejected code must not leave the progress dialog up.
        assertFalse(screen.progressDialog.isShowing());
        enterOtp(screen.changeNumberOtpPopup, otpSentTo(OTHER_REGISTERED), R.id.verify_otp_input, R.id.verify_otp);
        assertFalse(screen.changeNumberOtpPopup.isShowing());
        assertEquals(OTHER_REGISTERED, screen.mobileNumber);
        // After verification the screen uses OTHER_REGISTERED, and discovery again puts XXXXXX4444
        // second under the second bank.
        assertEquals("XXXXXX4444", number(account(screen, 1, 1)));
    }

    @Test
    public void severalSelectedAccountsOpenConsentOnce() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP");
        tap(screen, 0, 0);
        // A second account is added straight into the static selection to stand for several
        // choices. Continue must still open consent with no OTP popup, and the count of sent OTPs
        // must stay the same.
        OnemoneyApp.selectedAccounts.add(screen.accounts.get(1));
        int otps = sentOtps(REGISTERED).size();
        screen.continueButton.performClick();
        idle();
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
        assertNull(screen.linkOtpPopup);
        assertEquals(otps, sentOtps(REGISTERED).size());
    }

    @Test
    public void selectionOutlivesLeavingAndComingBack() {
        signIn(REGISTERED, "ACME-FIP");
        ActivityController<OnemoneyDiscoverLinkedAccountsActivity> controller = Robolectric.buildActivity(OnemoneyDiscoverLinkedAccountsActivity.class,
                hostIntent(OnemoneyDiscoverLinkedAccountsActivity.class, REGISTERED, false, "ACME-FIP")).setup();
        idle();
        OnemoneyDiscoverLinkedAccountsActivity screen = controller.get();
        tap(screen, 0, 0);
        // The activity goes through pause, stop, restart, start and resume. The tapped choice must
        // survive so that continue still opens consent.
        controller.pause().stop().restart().start().resume();
        idle();
        screen.continueButton.performClick();
        next(screen, OnemoneyConsentDetailsActivity.class, 123);
    }

    @Test
    public void failedRequestsCloseTheProgressAndShowTheError() {
        OnemoneyDiscoverLinkedAccountsActivity screen = linked(false, "ACME-FIP");
        screen.showProgress();
        new LinkedFipListCallback(screen).onFailure(new OnemoneyError("Server unreachable"));
        idle();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Server unreachable", popupText());

        // The matched banks are cleared before the wrapped accounts callback fails with a null
        // error, and a dialog must still be shown.
        screen.matchedFips.clear();
        new AccountsResponseCallback(new LinkedDiscoveryFipListCallback(screen), null).onFailure(null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

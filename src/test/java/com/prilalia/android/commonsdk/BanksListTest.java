/*
 * Tests the bank grid after a registered user has signed in. Each test opens the grid with a host
 * intent, taps rows through their fip_linear view and continues. It then checks which FIP ids
 * reach the linked-accounts screen, what happens when nothing is picked and how a null FIP list is
 * handled. The helpers signIn, start, row, next and popupText come from SdkTest.
 */
package com.prilalia.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;

import app.accounts.discover.BanksListListener;

import com.prilalia.android.commonsdk.activity.OnemoneyBanksListActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;

import java.util.Arrays;

import org.junit.Test;

/** The bank grid from the FIP directory; pick banks and continue. */
public class BanksListTest extends SdkTest {

    private OnemoneyBanksListActivity banks(boolean multiBank) {
        // The activity that sign-in launched is taken off the queue, so later checks see only
        // launches made by the grid.
        shadowOf(signIn(REGISTERED)).getNextStartedActivity();
        return start(OnemoneyBanksListActivity.class, hostIntent(OnemoneyBanksListActivity.class, REGISTERED, multiBank));
    }

    private void tap(OnemoneyBanksListActivity banks, int i) {
        row(banks.banksList, i).findViewById(R.id.fip_linear).performClick();
        row(banks.banksList, i);
    }

    @Test
    public void pickedBankOpensItsAccounts() {
        OnemoneyBanksListActivity banks = banks(false);
        // The names wrap every ten characters: "City Cooperative Bank" becomes 10 + 10 + 1
        // characters on three lines.
        assertEquals(4, banks.banksList.getAdapter().getItemCount());
        AppCompatTextView name = row(banks.banksList, 2).findViewById(R.id.fip_name);
        assertEquals("City Coope\nrative Ban\nk", name.getText().toString());

        // Without multiBank, the second tap replaces the first, so only BETA-FIP, the id of row 1,
        // is passed on.
        tap(banks, 0);
        tap(banks, 1);
        banks.continueButton.performClick();
        // The linked-accounts screen is expected to be started with request code 121.
        OnemoneyDiscoverLinkedAccountsActivity accounts = next(banks, OnemoneyDiscoverLinkedAccountsActivity.class, 121);
        assertEquals(Arrays.asList("BETA-FIP"), accounts.getIntent().getStringArrayListExtra("FIP_IDS"));

        // Handing the linked screen's REJECT result to the grid makes the grid finish and pass the
        // same action type on to its caller.
        shadowOf(banks).receiveResult(accounts.getIntent(), Activity.RESULT_OK, new Intent().putExtra("consent_action_type", "REJECT"));
        assertTrue(banks.isFinishing());
        assertEquals("REJECT", shadowOf(banks).getResultIntent().getStringExtra("consent_action_type"));
    }

    @Test
    public void severalBanksWithMultiBank() {
        // With multiBank, both picks are kept in tap order: rows 0 and 2 give ACME-FIP and then
        // CITY-FIP.
        OnemoneyBanksListActivity banks = banks(true);
        tap(banks, 0);
        tap(banks, 2);
        banks.continueButton.performClick();
        OnemoneyDiscoverLinkedAccountsActivity accounts = next(banks, OnemoneyDiscoverLinkedAccountsActivity.class, 121);
        assertEquals(Arrays.asList("ACME-FIP", "CITY-FIP"), accounts.getIntent().getStringArrayListExtra("FIP_IDS"));
    }

    @Test
    public void noBankPickedShowsPopup() {
        OnemoneyBanksListActivity banks = banks(false);
        banks.continueButton.performClick();
        assertEquals("Please select at least one bank", popupText());
        // Nothing was started, so the popup is the only result of an empty selection.
        assertNull(shadowOf(banks).getNextStartedActivity());
    }

    @Test
    public void nullBankListClosesTheProgress() {
        OnemoneyBanksListActivity banks = banks(false);
        // The dialog is shown first so the assertion proves that onSuccess(null) dismissed it.
        banks.progressDialog.show();
        new BanksListListener(banks).onSuccess(null);
        assertFalse(banks.progressDialog.isShowing());
    }
}

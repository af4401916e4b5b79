/*
 * With no active network, each of the five screens started by the host must show a "No internet
 * connection" dialog. Dismissing that dialog must leave no ProgressDialog open, and no OTP may
 * ever be sent.
 */
package com.prilalia.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilalia.android.commonsdk.activity.OnemoneyBanksListActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With no network each screen shows the no-internet dialog instead of asking the server. */
public class OfflineTest extends SdkTest {

    @Test
    public void offlineScreensShowTheNoInternetDialog() {
        signIn(REGISTERED, "ACME-FIP");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null is what makes the screens find no connection.
        shadowOf(network).setActiveNetworkInfo(null);

        List<Class<? extends Activity>> screens = Arrays.asList(OnemoneyLoginActivity.class, OnemoneyBanksListActivity.class,
                OnemoneyDiscoverLinkedAccountsActivity.class, OnemoneyDiscoverAccountsActivity.class, OnemoneyConsentDetailsActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Each screen is started with OTHER_REGISTERED and BETA-FIP, and the newest dialog
            // must carry the no-internet message. The screen's name is used as the failure label.
            start(screen, hostIntent(screen, OTHER_REGISTERED, false, "BETA-FIP"));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(screen.getSimpleName(), "No internet connection",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button must close the dialog, and no ProgressDialog may still be
            // showing afterwards.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(screen.getSimpleName(), shown instanceof ProgressDialog && shown.isShowing());
            }
        }
        // No OTP was sent for OTHER_REGISTERED, so none of the screens reached the OTP step.
        assertEquals(0, sentOtps(OTHER_REGISTERED).size());
    }
}

/*
 * Runs the login activity the way a host app would launch it and prints what it ends up showing.
 * The launch intent is filled from JVM system properties, with a default for each one. Robolectric
 * then takes the activity through its lifecycle and drains the main looper, so posted work has
 * finished before anything is read. The print-out reads the activity's public view fields, the
 * most recent dialog and the messages logged under one tag.
 */
package com.prilalia.android.commonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does a host app's part, with Robolectric as the host: starts OnemoneyLoginActivity with the
 * extras a host passes (each overridable by a -D property), lets the main looper run and prints
 * what the screen shows and the OTP that the stand-in logged. Run it with `mvn -B -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void startLoginScreen() {
        // The number is kept in a local because it is sent as an extra and also printed as the
        // heading.
        String mobile = System.getProperty("mobile", "9876543210");
        // Boolean.getBoolean is true only when the property equals "true", ignoring case, so an
        // absent flag means false. Integer.getInteger falls back to 3 when the property is missing
        // or not a number. FIP ids are split on commas without trimming: "ACME-FIP,BETA-FIP" gives
        // two ids, but "A, B" keeps a leading space on the second.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnemoneyLoginActivity.class)
                .putExtra("ENV_BASEURL", System.getProperty("baseUrl", "http://127.0.0.1/"))
                .putExtra("ENV_CLIENTID", System.getProperty("clientId", "client"))
                .putExtra("ENV_CLIENTSECRET", System.getProperty("clientSecret", "secret"))
                .putExtra("ENV_ORGANISATION", System.getProperty("organisation", "organisation"))
                .putExtra("MOBILE_NUMBER", mobile)
                .putExtra("MULTI_BANK", Boolean.getBoolean("multiBank"))
                .putExtra("MULTI_ACCOUNT", Boolean.getBoolean("multiAccount"))
                .putExtra("CONSENT_HANDLE", System.getProperty("consentHandle", "consent-handle-1"))
                .putExtra("CONSENT_VIEWMORE", Boolean.getBoolean("consentViewMore"))
                .putExtra("REDIRECTION_DELAY", Integer.getInteger("redirectionDelay", 3))
                .putExtra("APP_LANGUAGE", System.getProperty("appLanguage", "en"))
                .putStringArrayListExtra("FIP_IDS", new ArrayList<>(Arrays.asList(System.getProperty("fipIds", "ACME-FIP,BETA-FIP").split(","))));
        // setup() runs create, start, postCreate, resume and visible in order, so the views are
        // bound before they are read.
        OnemoneyLoginActivity login = Robolectric.buildActivity(OnemoneyLoginActivity.class, intent).setup().get();
        // Under Robolectric's paused looper, posted work does not run until the looper is idled.
        // Without this, the screen could still show its state from before that work ran.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Login screen for " + mobile);
        System.out.println("  registered:   " + login.registered);
        // The field counts as locked when it is disabled, not when it is empty.
        System.out.println("  number field: " + login.mobileNumberInput.getText() + (login.mobileNumberInput.isEnabled() ? " (editable)" : " (locked)"));
        boolean otpShown = login.otpLayout.getVisibility() == View.VISIBLE;
        // The VUA and resend texts are read only while the OTP layout is visible. Otherwise one
        // word is printed.
        System.out.println("  OTP layout:   " + (otpShown ? "shown, VUA " + login.vuaText.getText() + ", " + login.resendOtpText.getText() : "hidden"));
        System.out.println("  terms row:    " + (login.termsLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("  button:       " + login.proceedButton.getText());
        // getLatestDialog returns null if no dialog was ever created, and a dismissed dialog stays
        // the latest one. Both checks are needed before the text is read. The cast assumes the
        // dialog's layout holds a TextView with id tv_success.
        Dialog popup = ShadowDialog.getLatestDialog();
        System.out.println("  popup:        " + (popup != null && popup.isShowing() ? ((TextView) popup.findViewById(R.id.tv_success)).getText() : "none"));
        // Only entries recorded under this tag are printed. If there are none, nothing follows the
        // popup line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Onemoney")) {
            System.out.println("  stand-in log: " + item.msg);
        }
    }
}

/*
 * Tests OnemoneyLoginActivity, the first screen a host starts with a mobile number and FIP ids.
 * For a registered number an OTP is sent when the screen starts and the OTP layout is shown. For
 * an unregistered number the mobile layout and terms come first, and proceed sends the OTP. A
 * correct OTP leads to the linked-accounts screen, or to the bank list when no FIP ids are given.
 * Other tests cover OTP checks, the resend countdown, typing a number on the custom keypad, the
 * slider dots, returning the result to the host, a verification callback off the main thread and
 * stopping the slider timer on destroy.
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

import com.prilalia.android.commonsdk.activity.OnemoneyBanksListActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyDiscoverLinkedAccountsActivity;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;
import com.prilalia.android.commonsdk.activity.VuaVerificationListener;
import com.prilalia.android.commonsdk.utility.CustomKeyboard;

import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sign in or sign up from the login screen, resend the OTP, type the number. */
public class LoginTest extends SdkTest {

    private OnemoneyLoginActivity login(String mobile, String... fipIds) {
        return start(OnemoneyLoginActivity.class, hostIntent(OnemoneyLoginActivity.class, mobile, false, fipIds));
    }

    @Test
    public void registeredNumberSignsInAndOpensLinkedAccounts() {
        OnemoneyLoginActivity login = login(REGISTERED, "ACME-FIP");
        assertEquals(View.VISIBLE, login.otpLayout.getVisibility());
        // The VUA shown is the mobile number with the @onemoney suffix.
        assertEquals(REGISTERED + "@onemoney", login.vuaText.getText().toString());
        assertEquals("OTP sent successfully", popupText());

        login.otpPinField.setText(otpSentTo(REGISTERED));
        login.proceedButton.performClick();
        idle();
        next(login, OnemoneyDiscoverLinkedAccountsActivity.class, 101);
    }

    @Test
    public void emptyFipIdsOpenTheBankList() {
        // signIn with no FIP ids must lead to the bank list rather than to linked accounts.
        OnemoneyLoginActivity login = signIn(REGISTERED);
        next(login, OnemoneyBanksListActivity.class, 122);
    }

    @Test
    public void shortOrWrongOtpIsRefused() {
        OnemoneyLoginActivity login = login(REGISTERED, "ACME-FIP");
        String otp = otpSentTo(REGISTERED);
        // Removing the first digit leaves the OTP too short, and it is refused with the same
        // message as an empty field.
        login.otpPinField.setText(otp.substring(1));
        login.proceedButton.performClick();
        idle();
        assertEquals("Please enter the OTP", popupText());

        // A full-length wrong code, 111111 or 000000 whichever differs from the real one, is
        // refused and opens nothing.
        login.otpPinField.setText(otp.equals("000000") ? "111111" : "000000");
        login.proceedButton.performClick();
        idle();
        assertEquals("Invalid OTP", popupText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newNumberSignsUp() {
        OnemoneyLoginActivity login = login(UNREGISTERED, "ACME-FIP");
        assertFalse(login.registered);
        assertEquals(View.VISIBLE, login.mobileLayout.getVisibility());

        login.proceedButton.performClick();
        idle();
        assertEquals(View.VISIBLE, login.otpLayout.getVisibility());
        login.otpPinField.setText(otpSentTo(UNREGISTERED));
        login.proceedButton.performClick();
        idle();
        next(login, OnemoneyDiscoverLinkedAccountsActivity.class, 101);
    }

    @Test
    public void termsUntickedBlockTheOtp() {
        OnemoneyLoginActivity login = login(UNREGISTERED, "ACME-FIP");
        // The terms box stays unticked after tapping the terms text. Proceed must then refuse, and
        // no OTP may be sent for the number.
        login.readTermsText.performClick();
        assertFalse(login.termsCheckBox.isChecked());
        login.proceedButton.performClick();
        idle();
        assertEquals("Please accept the terms and conditions", popupText());
        assertTrue(sentOtps(UNREGISTERED).isEmpty());
    }

    @Test
    public void otpIsResentAfterTheCountdown() {
        OnemoneyLoginActivity login = login(REGISTERED, "ACME-FIP");
        String first = otpSentTo(REGISTERED);
        // After 30 seconds the countdown label reads "Resend OTP". Resending clears the half-typed
        // field.
        waitFor(30_000);
        assertEquals("Resend OTP", login.resendOtpText.getText().toString());
        login.otpPinField.setText("12");
        login.resendOtpText.performClick();
        idle();
        assertEquals("", login.otpPinField.getText().toString());
        assertEquals("OTP resent successfully", popupText());

        // The code from before the resend must not open the next screen; only the latest code
        // does.
        login.otpPinField.setText(first);
        login.proceedButton.performClick();
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        login.otpPinField.setText(otpSentTo(REGISTERED));
        login.proceedButton.performClick();
        idle();
        next(login, OnemoneyDiscoverLinkedAccountsActivity.class, 101);
    }

    @Test
    public void typedNumberStartsVerification() {
        // With an empty number the input stays enabled. Each digit is pressed through the keypad
        // view tagged with it, and once the whole number is in, the input locks and an OTP is
        // sent.
        OnemoneyLoginActivity login = login("", "ACME-FIP");
        assertTrue(login.mobileNumberInput.isEnabled());
        CustomKeyboard keypad = login.findViewById(R.id.mobile_keyboard);
        login.mobileNumberInput.requestFocus();
        for (char digit : REGISTERED.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        idle();
        assertFalse(login.mobileNumberInput.isEnabled());
        assertEquals(View.VISIBLE, login.otpLayout.getVisibility());
        otpSentTo(REGISTERED);
    }

    @Test
    public void sliderDotsFollowThePages() {
        OnemoneyLoginActivity login = login(REGISTERED, "ACME-FIP");
        // Two slider pages give two dots. Moving to page 1 must make dot 1 active and dot 0
        // inactive, as checked by the drawable each was made from.
        assertEquals(2, login.sliderDots.getChildCount());
        login.imageViewer.setCurrentItem(1);
        assertEquals(R.drawable.active_dot, shadowOf(login.dotViews[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.non_active_dot, shadowOf(login.dotViews[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultOfTheAccountsFlowReachesTheHost() {
        OnemoneyLoginActivity login = signIn(REGISTERED, "ACME-FIP");
        Intent started = shadowOf(login).getNextStartedActivity();
        // Both extras from the accounts flow must be passed on to the host's result, and the login
        // screen must finish.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra("consent_action_type", "ACCEPT").putExtra("accounts_status", "ok"));
        assertTrue(login.isFinishing());
        assertEquals("ACCEPT", shadowOf(login).getResultIntent().getStringExtra("consent_action_type"));
        assertEquals("ok", shadowOf(login).getResultIntent().getStringExtra("accounts_status"));
    }

    @Test
    public void vuaResultOffTheUiThreadHidesTheTermsOnIt() throws Exception {
        OnemoneyLoginActivity login = login(UNREGISTERED, "ACME-FIP");
        login.termsLayout.setVisibility(View.VISIBLE);
        waitFor(100);
        // onSuccess(false) runs on a background thread and get() waits for it. idle then runs the
        // work it posted, which must hide the terms on the UI thread.
        Executors.newSingleThreadExecutor().submit(() -> new VuaVerificationListener(login, UNREGISTERED).onSuccess(false)).get();
        idle();
        assertEquals(View.GONE, login.termsLayout.getVisibility());
    }

    @Test
    public void closedScreenStopsItsSliderTimer() throws InterruptedException {
        // Threads are noted before the screen starts, so the slider's new java.util.Timer thread,
        // named "Timer-", can be picked out. After destroy it must end within 5000 ms.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        ActivityController<OnemoneyLoginActivity> screen = Robolectric.buildActivity(OnemoneyLoginActivity.class,
                hostIntent(OnemoneyLoginActivity.class, REGISTERED, false, "ACME-FIP")).setup();
        Thread slider = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !running.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();
        screen.destroy();
        slider.join(5000);
        assertFalse(slider.isAlive());
    }
}

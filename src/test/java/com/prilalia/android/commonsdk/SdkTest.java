package com.prilalia.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared steps of the SDK tests: a host's launch intent, the looper, OTPs read from the stand-in's
 * log and the texts that popups show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    public static final String REGISTERED = "9876543210";
    public static final String OTHER_REGISTERED = "9123456780";
    public static final String UNREGISTERED = "9000000001";
    public static final String HANDLE = "consent-handle-1";

    @Before
    public void freshServer() {
        OnemoneyApp.sdk = null;
        OnemoneyApp.accounts.clear();
        OnemoneyApp.selectedAccounts.clear();
        OnemoneyApp.discoveredAccounts.clear();
        OnemoneyApp.linkedAccounts.clear();
        ShadowLog.clear();
    }

    public static Intent hostIntent(Class<? extends Activity> screen, String mobile, boolean multiAccount, String... fipIds) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ENV_BASEURL", "http://127.0.0.1/")
                .putExtra("ENV_CLIENTID", "client")
                .putExtra("ENV_CLIENTSECRET", "secret")
                .putExtra("ENV_ORGANISATION", "organisation")
                .putExtra("MOBILE_NUMBER", mobile)
                .putExtra("MULTI_BANK", multiAccount)
                .putExtra("MULTI_ACCOUNT", multiAccount)
                .putExtra("CONSENT_HANDLE", HANDLE)
                .putExtra("CONSENT_VIEWMORE", false)
                .putExtra("REDIRECTION_DELAY", 3)
                .putExtra("APP_LANGUAGE", "en")
                .putStringArrayListExtra("FIP_IDS", new ArrayList<>(Arrays.asList(fipIds)));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the activity started last for a result, checking its request code. */
    public static <T extends Activity> T next(Activity from, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return start(screen, started.intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The OTPs that the stand-in logged for that number, oldest first. */
    public static List<String> sentOtps(String mobile) {
        List<String> otps = new ArrayList<>();
        Pattern sent = Pattern.compile("OTP (\\d{6}) sent to " + mobile);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Onemoney")) {
            Matcher matcher = sent.matcher(item.msg);
            if (matcher.matches()) {
                otps.add(matcher.group(1));
            }
        }
        return otps;
    }

    /** The last OTP that the stand-in logged for that number. */
    public static String otpSentTo(String mobile) {
        List<String> otps = sentOtps(mobile);
        assertFalse("no OTP logged for " + mobile, otps.isEmpty());
        return otps.get(otps.size() - 1);
    }

    /** The message of the success / failure popup on screen. */
    public static String popupText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_success);
        return dialog.isShowing() ? message.getText().toString() : "";
    }

    /** Signs the number in through the login screen, as a user does, and returns that screen. */
    public static OnemoneyLoginActivity signIn(String mobile, String... fipIds) {
        OnemoneyLoginActivity login = start(OnemoneyLoginActivity.class, hostIntent(OnemoneyLoginActivity.class, mobile, false, fipIds));
        login.otpPinField.setText(otpSentTo(mobile));
        login.proceedButton.performClick();
        idle();
        return login;
    }

    /** Types an OTP into a popup's field and presses its button. */
    public static void enterOtp(PopupWindow popup, String otp, int field, int button) {
        ((TextView) popup.getContentView().findViewById(field)).setText(otp);
        popup.getContentView().findViewById(button).performClick();
        idle();
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(i);
    }

    /** Types a nine-digit number into a change-number popup (refused), then the ten-digit one, and sends it. */
    public static void sendChangedNumber(View popup, String mobile) {
        TextView number = popup.findViewById(R.id.change_mobile_number);
        number.setText(mobile.substring(1));
        popup.findViewById(R.id.send_otp).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.error_mobile_text).getVisibility());
        assertTrue(sentOtps(mobile).isEmpty());

        number.setText(mobile);
        assertEquals(View.GONE, popup.findViewById(R.id.error_mobile_text).getVisibility());
        popup.findViewById(R.id.send_otp).performClick();
        idle();
    }
}

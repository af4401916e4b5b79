/*
 * Stand-in for the account-aggregator client, which can't be had here. It plays the aggregator
 * server in memory: init loads its state from onemoney.json beside it (FIP directory, registered
 * numbers with their VUAs, the accounts each number holds, consent requests by handle), and every
 * call answers from that state and its input. Answers are posted to the main looper as a network
 * reply would be. Each OTP is a fresh random six digits, "sent" by logging it under the tag
 * Onemoney with the number it went to.
 */
package com.prilalia.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilalia.custom.interfaces.AccountDetailsListener;
import com.prilalia.custom.interfaces.AuthSessionListener;
import com.prilalia.custom.interfaces.ConsentDetailsListener;
import com.prilalia.custom.interfaces.FipListListener;
import com.prilalia.custom.interfaces.LoginOtpListener;
import com.prilalia.custom.interfaces.MultipleAccountsListener;
import com.prilalia.custom.interfaces.ResultListener;
import com.prilalia.custom.interfaces.SessionListener;
import com.prilalia.custom.interfaces.UserDetailsListener;
import com.prilalia.custom.interfaces.ValidateIdentifierListener;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.input.Identifier;
import com.prilalia.custom.models.input.ResponseBody;
import com.prilalia.custom.models.output.AccountsResponse;
import com.prilalia.custom.models.output.AuthSessionParams;
import com.prilalia.custom.models.output.ConsentDetailsResponse;
import com.prilalia.custom.models.output.FipList;
import com.prilalia.custom.models.output.LoginOtpResponse;
import com.prilalia.custom.models.output.ValidateIdentifierResponse;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Onemoney {

    private static final String TAG = "Onemoney";
    private static final String INVALID_OTP = "Invalid OTP";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final JsonObject state;
    /** Reference or token of each OTP sent: {mobile, otp, vua}. */
    private final Map<String, String[]> sentOtps = new HashMap<>();
    /** The last identifier-verification OTP sent to each number. */
    private final Map<String, String> identifierOtps = new HashMap<>();
    /** The held accounts that each link reference asks to link. */
    private final Map<String, List<JsonObject>> linkRequests = new HashMap<>();
    private String signedInMobile;

    private Onemoney(JsonObject state) {
        this.state = state;
    }

    public static Onemoney init(Context context, String organisationId, String clientId, String clientSecret, String baseUrl) {
        InputStreamReader reader = new InputStreamReader(Onemoney.class.getResourceAsStream("onemoney.json"), StandardCharsets.UTF_8);
        return new Onemoney(JsonParser.parseReader(reader).getAsJsonObject());
    }

    public void verifyVUA(String vua, ResultListener listener) {
        boolean exists = false;
        for (Map.Entry<String, JsonElement> user : registered().entrySet()) {
            exists |= user.getValue().getAsString().equalsIgnoreCase(vua);
        }
        boolean result = exists;
        post(() -> listener.onSuccess(result));
    }

    public void loginUser(String mobile, SessionListener listener) {
        if (!registered().has(mobile)) {
            fail(listener::onFailure, "Mobile number is not registered");
            return;
        }
        String token = sendOtp(mobile, null);
        post(() -> listener.onSuccess(token));
    }

    public void verifyOtpTologinUser(String mobile, String token, String otp, LoginOtpListener listener) {
        if (!takeOtp(token, mobile, otp)) {
            fail(listener::onFailure, INVALID_OTP);
            return;
        }
        signedInMobile = mobile;
        LoginOtpResponse response = new LoginOtpResponse(UUID.randomUUID().toString(), registered().get(mobile).getAsString());
        post(() -> listener.onSuccess(response));
    }

    public void signUpUser(String name, String mobile, boolean termsAccepted, String vua, UserDetailsListener listener) {
        if (!termsAccepted) {
            fail(listener::onFailure, "Terms and conditions must be accepted");
        } else if (registered().has(mobile)) {
            fail(listener::onFailure, "Mobile number is already registered");
        } else {
            ResponseBody body = new ResponseBody(sendOtp(mobile, vua), null);
            post(() -> listener.onSuccess(body));
        }
    }

    public void verifyOtpToSignUpUser(String mobile, String otpReference, String otp, UserDetailsListener listener) {
        String[] sent = sentOtps.get(otpReference);
        if (!takeOtp(otpReference, mobile, otp)) {
            fail(listener::onFailure, INVALID_OTP);
            return;
        }
        registered().addProperty(mobile, sent[2]);
        signedInMobile = mobile;
        ResponseBody body = new ResponseBody(null, UUID.randomUUID().toString());
        post(() -> listener.onSuccess(body));
    }

    public void getFipList(FipListListener listener) {
        FipList fipList = gson.fromJson(state, FipList.class);
        post(() -> listener.onSuccess(fipList));
    }

    public void getAccountsLinked(AccountDetailsListener listener) {
        if (signedInMobile == null) {
            fail(listener::onFailure, "No user is signed in");
            return;
        }
        List<Account> linked = new ArrayList<>();
        for (JsonObject held : heldBy(signedInMobile)) {
            if (isLinked(held)) {
                linked.add(gson.fromJson(held, Account.class));
            }
        }
        post(() -> listener.onSuccess(linked));
    }

    public void discoverMultipleAccounts(List<Identifier> identifiers, List<String> fipIds, MultipleAccountsListener listener) {
        List<Account> found = new ArrayList<>();
        for (Identifier identifier : identifiers) {
            if (!"MOBILE".equals(identifier.getType())) {
                continue;
            }
            for (JsonObject held : heldBy(identifier.getValue())) {
                for (String fipId : fipIds) {
                    if (!isLinked(held) && fipId.equalsIgnoreCase(data(held).get("fipId").getAsString())) {
                        found.add(gson.fromJson(held, Account.class));
                    }
                }
            }
        }
        if (found.isEmpty()) {
            fail(listener::onFailure, "No accounts found");
            return;
        }
        AccountsResponse response = new AccountsResponse(found);
        post(() -> listener.onSuccess(response));
    }

    public void sendOtpToLinkBulkAccounts(List<Account> accounts, AuthSessionListener listener) {
        List<JsonObject> request = new ArrayList<>();
        String holder = null;
        for (Account account : accounts) {
            Map.Entry<String, JsonObject> holding = holding(account);
            if (holding != null) {
                request.add(holding.getValue());
                holder = holding.getKey();
            }
        }
        if (request.isEmpty() || request.size() < accounts.size()) {
            fail(listener::onFailure, "Unknown account");
            return;
        }
        String refNumber = sendOtp(holder, null);
        for (Map.Entry<String, List<JsonObject>> pending : linkRequests.entrySet()) {
            if (pending.getValue().equals(request)) {
                // A resend: earlier references of the same request now take the new OTP alone.
                sentOtps.put(pending.getKey(), sentOtps.get(refNumber));
            }
        }
        linkRequests.put(refNumber, request);
        post(() -> listener.onSuccess(new AuthSessionParams(refNumber)));
    }

    public void verifyOtpToLinkAccount(String refNumber, String otp, ResultListener listener) {
        List<JsonObject> request = linkRequests.get(refNumber);
        if (request == null) {
            fail(listener::onFailure, "Unknown reference number");
            return;
        }
        boolean verified = takeOtp(refNumber, sentOtps.get(refNumber)[0], otp);
        if (verified) {
            linkRequests.values().removeIf(request::equals);
            for (JsonObject held : request) {
                data(held).addProperty("linkRefNumber", UUID.randomUUID().toString());
            }
        }
        post(() -> listener.onSuccess(verified));
    }

    public void sendOtpToUpdateConsent(String purpose, String type, String mobile, ResultListener listener) {
        identifierOtps.put(mobile, sentOtps.remove(sendOtp(mobile, null))[1]);
        post(() -> listener.onSuccess(true));
    }

    public void validateIdentifierWithOTP(String purpose, String otp, String type, String mobile, ValidateIdentifierListener listener) {
        if (!otp.equals(identifierOtps.get(mobile))) {
            fail(listener::onFailure, INVALID_OTP);
            return;
        }
        identifierOtps.remove(mobile);
        post(() -> listener.onSuccess(new ValidateIdentifierResponse()));
    }

    public void getConsentDetails(List<String> consentHandles, ConsentDetailsListener listener) {
        JsonArray details = new JsonArray();
        for (String handle : consentHandles) {
            if (consents().has(handle)) {
                details.add(consents().get(handle));
            }
        }
        JsonObject body = new JsonObject();
        body.add("consentDetails", details);
        ConsentDetailsResponse response = gson.fromJson(body, ConsentDetailsResponse.class);
        post(() -> listener.onSuccess(response));
    }

    public void approveConsentWithoutOTP(String consentHandle, List<Account> accounts, ResultListener listener) {
        String reason = pendingReason(consentHandle);
        if (reason == null && accounts.isEmpty()) {
            reason = "No account was chosen";
        }
        for (Account account : accounts) {
            if (reason == null && !isLinkedAnywhere(account)) {
                reason = "Account " + account.getData().getMaskedAccNumber() + " is not linked";
            }
        }
        settle(consentHandle, reason, "APPROVED", listener);
    }

    public void rejectConsentWithoutOTP(String consentHandle, ResultListener listener) {
        settle(consentHandle, pendingReason(consentHandle), "REJECTED", listener);
    }

    private void settle(String consentHandle, String reason, String status, ResultListener listener) {
        if (reason != null) {
            fail(listener::onFailure, reason);
            return;
        }
        consents().getAsJsonObject(consentHandle).addProperty("status", status);
        post(() -> listener.onSuccess(true));
    }

    private String pendingReason(String consentHandle) {
        if (consentHandle == null || !consents().has(consentHandle)) {
            return "Unknown consent handle";
        }
        String status = consents().getAsJsonObject(consentHandle).get("status").getAsString();
        return "PENDING".equals(status) ? null : "Consent is already " + status;
    }

    /** Logs a fresh OTP for the number and returns the reference it is kept under. */
    private String sendOtp(String mobile, String vua) {
        String otp = String.format("%06d", random.nextInt(1000000));
        String reference = UUID.randomUUID().toString();
        sentOtps.put(reference, new String[]{mobile, otp, vua});
        Log.i(TAG, "OTP " + otp + " sent to " + mobile);
        return reference;
    }

    /** True when the OTP kept under the reference went to that number and matches; it is then used up. */
    private boolean takeOtp(String reference, String mobile, String otp) {
        String[] sent = reference == null ? null : sentOtps.get(reference);
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(otp)) {
            return false;
        }
        sentOtps.remove(reference);
        return true;
    }

    private boolean isLinkedAnywhere(Account account) {
        Map.Entry<String, JsonObject> holding = holding(account);
        return holding != null && isLinked(holding.getValue());
    }

    /** The number that holds the account, with the account as the server keeps it; null when nobody does. */
    private Map.Entry<String, JsonObject> holding(Account account) {
        for (Map.Entry<String, JsonElement> holder : state.getAsJsonObject("accounts").entrySet()) {
            for (JsonObject held : heldBy(holder.getKey())) {
                if (matches(held, account)) {
                    return new AbstractMap.SimpleEntry<>(holder.getKey(), held);
                }
            }
        }
        return null;
    }

    private List<JsonObject> heldBy(String mobile) {
        List<JsonObject> held = new ArrayList<>();
        JsonArray accounts = state.getAsJsonObject("accounts").getAsJsonArray(mobile);
        if (accounts != null) {
            for (JsonElement account : accounts) {
                held.add(account.getAsJsonObject());
            }
        }
        return held;
    }

    private static boolean matches(JsonObject held, Account account) {
        return data(held).get("fipId").getAsString().equalsIgnoreCase(account.getData().getFipId())
                && data(held).get("maskedAccNumber").getAsString().equals(account.getData().getMaskedAccNumber());
    }

    private static boolean isLinked(JsonObject held) {
        return data(held).has("linkRefNumber");
    }

    private static JsonObject data(JsonObject held) {
        return held.getAsJsonObject("data");
    }

    private JsonObject registered() {
        return state.getAsJsonObject("registered");
    }

    private JsonObject consents() {
        return state.getAsJsonObject("consents");
    }

    private interface Failure {
        void onFailure(OnemoneyError error);
    }

    private void fail(Failure listener, String message) {
        post(() -> listener.onFailure(new OnemoneyError(message)));
    }

    private void post(Runnable reply) {
        mainHandler.post(reply);
    }
}

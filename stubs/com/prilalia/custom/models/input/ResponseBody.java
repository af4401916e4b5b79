/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.input;

public class ResponseBody {

    private final String otp_reference;
    private final String sessionId;

    public ResponseBody(String otpReference, String sessionId) {
        this.otp_reference = otpReference;
        this.sessionId = sessionId;
    }

    public String getOtp_reference() {
        return otp_reference;
    }

    public String getSessionId() {
        return sessionId;
    }
}

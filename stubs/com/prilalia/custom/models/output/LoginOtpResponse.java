/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.output;

public class LoginOtpResponse {

    private final String sessionId;
    private final String vua;

    public LoginOtpResponse(String sessionId, String vua) {
        this.sessionId = sessionId;
        this.vua = vua;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVua() {
        return vua;
    }
}

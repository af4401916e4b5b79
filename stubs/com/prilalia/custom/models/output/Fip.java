/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.output;

public class Fip {

    private String fipID;
    private String fipName;
    private String logoUrl;
    private String smallUrl;

    public String getFipID() {
        return fipID;
    }

    public String getFipName() {
        return fipName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }
}

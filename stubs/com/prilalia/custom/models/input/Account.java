/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.input;

public class Account {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fipId;
        private String maskedAccNumber;
        private String accType;
        private String fiType;
        private String linkRefNumber;

        public String getFipId() {
            return fipId;
        }

        public String getMaskedAccNumber() {
            return maskedAccNumber;
        }

        public String getAccType() {
            return accType;
        }

        public String getFiType() {
            return fiType;
        }

        public String getLinkRefNumber() {
            return linkRefNumber;
        }
    }
}

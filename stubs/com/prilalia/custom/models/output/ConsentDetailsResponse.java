/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.output;

import java.util.List;

public class ConsentDetailsResponse {

    private List<ConsentDetail> consentDetails;

    public List<ConsentDetail> getConsentDetails() {
        return consentDetails;
    }

    public static class ConsentDetail {
        private List<String> consentTypes;
        private Text purpose;
        private String consentExpiry;
        private Period dataLife;
        private Period frequency;
        private Range FIDataRange;

        public List<String> getConsentTypes() {
            return consentTypes;
        }

        public Text getPurpose() {
            return purpose;
        }

        public String getConsentExpiry() {
            return consentExpiry;
        }

        public Period getDataLife() {
            return dataLife;
        }

        public Period getFrequency() {
            return frequency;
        }

        public Range getFIDataRange() {
            return FIDataRange;
        }
    }

    public static class Text {
        private String text;

        public String getText() {
            return text;
        }
    }

    public static class Period {
        private int value;
        private String unit;

        public int getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class Range {
        private String from;
        private String to;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }
    }
}

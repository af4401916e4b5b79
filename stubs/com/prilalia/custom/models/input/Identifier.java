/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.input;

public class Identifier {

    private String category;
    private String type;
    private String value;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Stand-in for the account-aggregator client's error: the reason a call failed.
 */
package com.prilalia.custom;

public class OnemoneyError {

    private final String message;

    public OnemoneyError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OnemoneyError: " + message;
    }
}

/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.output;

import com.prilalia.custom.models.input.Account;

import java.util.List;

public class AccountsResponse {

    private final List<Account> accounts;

    public AccountsResponse(List<Account> accounts) {
        this.accounts = accounts;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}

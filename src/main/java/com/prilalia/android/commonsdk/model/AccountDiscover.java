package com.prilalia.android.commonsdk.model;

import com.prilalia.custom.models.input.Account;

/**
 * A discovered account as a row shows it: the account with its linked and selected flags.
 */
public class AccountDiscover {

    public Account account;
    public boolean linked;
    public boolean selected;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

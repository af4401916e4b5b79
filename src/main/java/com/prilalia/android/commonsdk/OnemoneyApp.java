/*
 * Application subclass that keeps process-wide state in static fields: the SDK handle, the
 * instance itself, and lists of accounts, fipNames and consent handles that screens share. The
 * lists start empty and live as long as the process does.
 */
package com.prilalia.android.commonsdk;

import android.app.Application;

import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.Onemoney;
import com.prilalia.custom.models.input.Account;

import java.util.ArrayList;

public class OnemoneyApp extends Application {

    /**
     * Not assigned here. It must be set before OnemoneyBanksListActivity calls getFipList on it,
     * or that call throws NullPointerException.
     */
    public static Onemoney sdk;
    public static OnemoneyApp instance;
    public static ArrayList<Account> accounts = new ArrayList<>();
    public static ArrayList<Account> selectedAccounts = new ArrayList<>();
    public static ArrayList<AccountDiscover> discoveredAccounts = new ArrayList<>();
    public static ArrayList<Account> linkedAccounts = new ArrayList<>();
    public static ArrayList<String> fipNames = new ArrayList<>();
    public static ArrayList<String> consentHandlesList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

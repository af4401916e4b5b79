/*
 * Stand-in for the account-aggregator client's listener of the same name (see Onemoney).
 */
package com.prilalia.custom.interfaces;

import com.prilalia.custom.OnemoneyError;

public interface ResultListener {
    void onSuccess(boolean result);

    void onFailure(OnemoneyError error);
}

/*
 * Stand-in for the account-aggregator client's listener of the same name (see Onemoney).
 */
package com.prilalia.custom.interfaces;

import com.prilalia.custom.OnemoneyError;

public interface SessionListener {
    void onSuccess(String result);

    void onFailure(OnemoneyError error);
}

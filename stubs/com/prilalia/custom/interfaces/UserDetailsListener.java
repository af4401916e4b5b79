/*
 * Stand-in for the account-aggregator client's listener of the same name (see Onemoney).
 */
package com.prilalia.custom.interfaces;

import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.models.input.ResponseBody;

public interface UserDetailsListener {
    void onSuccess(ResponseBody result);

    void onFailure(OnemoneyError error);
}

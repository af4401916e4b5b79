/*
 * Stand-in for the account-aggregator client's model of the same name (see Onemoney); Gson fills it.
 */
package com.prilalia.custom.models.output;

import java.util.List;

public class FipList {

    private List<Fip> fips;

    public List<Fip> getFips() {
        return fips;
    }
}

package com.prilalia.android.commonsdk.model;

import com.prilalia.custom.models.output.Fip;

/**
 * A FIP in the bank grid with whether the user picked it.
 */
public class FipSelect {

    public Fip fip;
    public boolean select;

    public FipSelect(Fip fip) {
        this.fip = fip;
    }

    public Fip getFip() {
        return fip;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

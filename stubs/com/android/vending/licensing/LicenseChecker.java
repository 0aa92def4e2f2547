package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence server, which can't be had here: it always refuses.
 */
public class LicenseChecker {

    public LicenseChecker(Context context) {
    }

    public boolean checkAccess() {
        return false;
    }
}

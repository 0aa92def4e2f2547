package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing service, which can't be had here. It remembers the
 * product ids it was asked to sell and answers unpaid; only a test's own call to setPaid marks
 * purchases paid.
 */
public class BillingService {

    public static final List<String> requested = new ArrayList<>();
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks for the purchase of productId; true when it is paid. */
    public static boolean purchase(String productId) {
        requested.add(productId);
        return paid;
    }
}

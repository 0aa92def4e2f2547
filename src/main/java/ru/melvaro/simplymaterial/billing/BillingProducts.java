package ru.melvaro.simplymaterial.billing;

/**
 * The store's product ids, item for item with R.array.amount_donation and with
 * R.array.premium_request_title / R.array.premium_request_number.
 */
public class BillingProducts {

    public static final String[] donations = {"donation_1", "donation_3", "donation_5"};
    public static final String[] premiumRequests = {"premium_request_1", "premium_request_5", "premium_request_10"};
}

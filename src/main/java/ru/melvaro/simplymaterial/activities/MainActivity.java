/*
 * Hosts the app. On each creation it asks the licence checker once and keeps the answer in
 * licensed, which the welcome screen reads before opening paid features. As the donation and
 * premium-request listener, it hands both kinds of purchase to the billing service. It records a
 * premium request in the database only when the purchase call returns true.
 */
package ru.melvaro.simplymaterial.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.vending.billing.BillingService;
import com.android.vending.licensing.LicenseChecker;

import ru.melvaro.simplymaterial.applications.MaterialDashboard;
import ru.melvaro.simplymaterial.fragments.FragmentWelcomeScreen;
import ru.melvaro.simplymaterial.utils.DonationListener;
import ru.melvaro.simplymaterial.utils.PremiumRequestListener;

public class MainActivity extends FragmentActivity implements DonationListener, PremiumRequestListener {

    /** What the licence server answered; icon request and wallpapers need it. */
    public boolean licensed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        licensed = new LicenseChecker(this).checkAccess();
        // Only on a fresh start: after recreation the fragment manager restores the welcome screen
        // itself, and adding another would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentWelcomeScreen()).commit();
        }
    }

    @Override
    public void donate(String productId) {
        BillingService.purchase(productId);
    }

    /** A paid premium request is kept as a stored entry: product id, number of icons. */
    @Override
    public void buyPremiumRequest(String productId, int number) {
        if (BillingService.purchase(productId)) {
            MaterialDashboard.database.addStoredEntry(productId, String.valueOf(number));
        }
    }
}

/*
 * Takes the product id of the donation to buy.
 */
package ru.melvaro.simplymaterial.utils;

public interface DonationListener {

    void donate(String productId);
}

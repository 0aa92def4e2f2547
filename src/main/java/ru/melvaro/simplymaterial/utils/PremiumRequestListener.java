/*
 * Takes a premium request's product id and its icon count.
 */
package ru.melvaro.simplymaterial.utils;

public interface PremiumRequestListener {

    void buyPremiumRequest(String productId, int number);
}

/*
 * Callback with no arguments for objects registered through IPurchasesManager.addObserver.
 */
package com.raldaren.evostar.InAppPurchases;

public interface IPurchaseObserver {
    void Update();
}

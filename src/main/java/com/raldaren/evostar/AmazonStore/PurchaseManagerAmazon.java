/*
 * Contract for an Amazon store backend: install it with an observer and an offer config, then
 * purchase, query item information or restore purchases.
 */
package com.raldaren.evostar.AmazonStore;

public interface PurchaseManagerAmazon
{
    public String storeName ();
    public void     install      (PurchaseObserver observer, PurchaseManagerConfig config);
    public boolean  installed    ();
    public void     dispose      ();
    public void     purchase     (String identifier);
    public Information         getInformation (String identifier);
    public String toString ();
    public void purchaseRestore ();
}

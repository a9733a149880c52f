package com.raldaren.evostar.AmazonStore;

/**
 * Observes changes to the store as they occur
 */
public interface PurchaseObserver
{
    /** Called when the store is installed and can be queried. */
    public void handleInstall ();
    /**
     * Called instead of handleInstall when the store cannot be set up.
     */
    public void handleInstallError (Throwable e);
    
    /**
     * Receives the finished transaction. PurchaseManagerBridge sends its user id and order id to
     * the server.
     */
    public void handlePurchase (Transaction transaction);
    public void handlePurchaseError (Throwable e);
    public void handlePurchaseCanceled ();
    
    
    /**
     * Receives the transactions found by a restore request.
     */
    public void handleRestore (Transaction[] transaction);
    public void handleRestoreError (Throwable e);
}

/*
 * Adapts the game's IPurchasesManager interface to an Amazon purchase manager. Connect builds the
 * offer list from the Perets product catalog, installs an observer and keeps the manager, which
 * Buy, GetItemPrice and onResume use afterwards, so those calls need Connect to have run first.
 * When the store reports a completed purchase, its user and order ids are sent to the Perets
 * server, and only that server's answer decides whether the stored listener hears success or
 * failure. Store errors and cancellations go straight to the listener as failures.
 */
package com.raldaren.evostar.AmazonStore;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.raldaren.evostar.InAppPurchases.IPurchaseObserver;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Screens.Store.ItemInfo;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.ProductData;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.PurchaseResult;

import java.util.Iterator;
import java.util.List;

public class PurchaseManagerBridge implements IPurchasesManager
{
    PurchaseManagerAndroidAmazon purchaseManagerAndroidAmazon;
    private final AndroidApplication _androidApplication;
    /**
     * Set by each Buy and read by the observer callbacks, so a result always goes to the listener
     * of the most recent purchase; it is never cleared afterwards.
     */
    IPurchaseListener listener;
    private PurchaseObserver observer;

    public PurchaseManagerBridge(AndroidApplication androidApplication)
    {
        _androidApplication = androidApplication;
    }

    @Override
    public void Connect()
    {
        purchaseManagerAndroidAmazon = new PurchaseManagerAndroidAmazon(_androidApplication, 1);
        PurchaseManagerConfig purchaseManagerConfig = new PurchaseManagerConfig();
        // One offer per catalog product, keyed by its sku id, and all of them are registered as
        // consumables.
        Iterator<ProductData> productDataIterator = Perets.StaticProductsData.items.values().iterator();
        while (productDataIterator.hasNext()) {
            ProductData skuAmount = productDataIterator.next();
            Offer offer = new Offer().setIdentifier(skuAmount.skuId).setType(OfferType.CONSUMABLE);
            purchaseManagerConfig.addOffer(offer);
        }

        observer = new PurchaseObserver() {
            @Override
            public void handleInstall() {

            }

            @Override
            public void handleInstallError(Throwable e) {

            }

            @Override
            public void handleRestore(Transaction[] transactions) {

            }

            @Override
            public void handleRestoreError(Throwable e) {

            }

            @Override
            public void handlePurchase(final Transaction transaction) {
                // A purchase reported while no Buy has set a listener is not forwarded to Perets
                // at all.
                if(listener != null)
                {
                    // inform peretz
                    Perets.informPurchaseAmazon(transaction.getUserId(), transaction.getOrderId(), new LoadingActionListener<>(new IPeretsActionCompleteListener<PurchaseResult>() {
                        @Override
                        public void onComplete(PurchaseResult result) {
                            // Success is reported only after the server confirms the order, not
                            // when the store itself completes it.
                            listener.PurchaseSucceed();
                        }

                        @Override
                        public void onFail(PeretsError error) {
                            listener.NoPurchaseMade("Error in purchase");
                        }
                    }));
                }
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                if(listener != null)
                {
                    listener.NoPurchaseMade("Error in purchase");
                }
            }

            @Override
            public void handlePurchaseCanceled() {
                if(listener != null)
                {
                    listener.NoPurchaseMade("purchase cancelled");
                }
            }
        };
        // Install runs last so the config already holds every offer and the observer exists before
        // the store starts answering.
        purchaseManagerAndroidAmazon.install(observer, purchaseManagerConfig);
    }

    @Override
    public void Consume(String itemId) {

    }

    @Override
    public void Buy(String itemId, IPurchaseListener listener, boolean consume)
    {
        // The listener is stored before the request starts so that callbacks for this purchase can
        // find it.
        this.listener = listener;
        purchaseManagerAndroidAmazon.purchase(itemId);
    }

    @Override
    public List<ItemInfo> GetInventory() {
        return null;
    }

    @Override
    public String GetItemPrice(String itemId)
    {
        // Requires Connect to have run, because the manager is created there.
        return purchaseManagerAndroidAmazon.getInformation(itemId).getLocalPricing();
    }

    @Override
    public void addObserver(IPurchaseObserver iPurchaseObserver) {

    }

    @Override
    public void removeObserver(IPurchaseObserver iPurchaseObserver) {

    }

    @Override
    public boolean WasItemBought(String skuId) {
        return false;
    }

    @Override
    public void consumeAllUnconsumedConsumables() {

    }

    @Override
    public void onDestroy() {

    }

    public void onResume()
    {
        // The manager stays null until Connect runs, so a resume before connecting does nothing.
        if(purchaseManagerAndroidAmazon != null)
        {
            purchaseManagerAndroidAmazon.onResume();
        }
    }
}

/*
 * Declares the store operations: connecting, buying with an IPurchaseListener and optional
 * automatic consumption, consuming, pricing, listing inventory, and registering or removing
 * IPurchaseObserver instances.
 */
package com.raldaren.evostar.InAppPurchases;

import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Screens.Store.ItemInfo;

import java.util.List;

public interface IPurchasesManager {
	void Connect();
	
	void consumeAllUnconsumedConsumables();
	
	boolean WasItemBought(String sid);
	
	void onDestroy();

	String GetItemPrice(String itemID);
	
	void Buy(String itemId, IPurchaseListener listener, boolean autoConsume);
	
	void Consume(String itemIds);
	
	List<ItemInfo> GetInventory();
	
	void addObserver(IPurchaseObserver pb);
	
	void removeObserver(IPurchaseObserver pb);
}

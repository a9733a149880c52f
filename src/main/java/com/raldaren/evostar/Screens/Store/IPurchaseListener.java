/*
 * Callback contract reporting either a successful purchase or no purchase, with a message.
 */
package com.raldaren.evostar.Screens.Store;

public interface IPurchaseListener
{
	public void PurchaseSucceed();
	public void NoPurchaseMade(String message);
}

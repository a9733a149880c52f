package com.raldaren.evostar.AmazonStore;

import android.app.Activity;

/**
 * Purchases through the Amazon Appstore. Amazon's in-app purchasing service is not part of this
 * build (billing services are not rebuilt), so this store never installs: install reports an
 * install error, no offer has a price, and every purchase or restore ends in an error, unpaid.
 */
public class PurchaseManagerAndroidAmazon implements PurchaseManagerAmazon
{
	private static final String NO_STORE = "Amazon Appstore purchasing is not available";

	private PurchaseObserver observer;

	/**
	 * requestCode: the activity request code of the store's screens; none is opened here.
	 */
	public PurchaseManagerAndroidAmazon(Activity activity, int requestCode)
	{
	}

	@Override
	public String storeName()
	{
		return "AmazonApps";
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config)
	{
		this.observer = observer;
		observer.handleInstallError(new IllegalStateException(NO_STORE));
	}

	@Override
	public boolean installed()
	{
		return false;
	}

	@Override
	public void dispose()
	{
		observer = null;
	}

	@Override
	public void purchase(String identifier)
	{
		if (observer != null)
		{
			observer.handlePurchaseError(new IllegalStateException(NO_STORE + ": " + identifier));
		}
	}

	@Override
	public Information getInformation(String identifier)
	{
		return new Information(null);
	}

	@Override
	public void purchaseRestore()
	{
		if (observer != null)
		{
			observer.handleRestoreError(new IllegalStateException(NO_STORE));
		}
	}

	/**
	 * Amazon's service would refresh the user's purchases here.
	 */
	public void onResume()
	{
	}

	@Override
	public String toString()
	{
		return storeName();
	}
}

package com.android.vending.billing;

import android.os.Bundle;

/**
 * Stand-in for Google Play's in-app billing service, the binder that the Play Store gives for
 * "com.android.vending.billing.InAppBillingService.BIND". No payment can be made here: it answers
 * every request with BILLING_UNAVAILABLE (3), so nothing has a price, nothing is owned and no
 * purchase is paid.
 */
public class InAppBillingService extends IInAppBillingService.Stub
{
	public static final int BILLING_UNAVAILABLE = 3;

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		return unavailable();
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		return unavailable();
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		return unavailable();
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return BILLING_UNAVAILABLE;
	}

	private static Bundle unavailable()
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
		return answer;
	}
}

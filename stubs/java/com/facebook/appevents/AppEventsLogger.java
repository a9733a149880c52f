package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger. Facebook's analytics service is not part of this
 * build: events are written to the device log only.
 */
public class AppEventsLogger
{
	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context, String applicationId)
	{
		return new AppEventsLogger();
	}

	public static void activateApp(Context context)
	{
	}

	public static void deactivateApp(Context context)
	{
	}

	public void logEvent(String eventName)
	{
		Log.d(TAG, eventName);
	}

	public void logEvent(String eventName, Bundle parameters)
	{
		Log.d(TAG, eventName + " " + parameters);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency)
	{
		Log.d(TAG, "purchase " + purchaseAmount + " " + currency);
	}
}

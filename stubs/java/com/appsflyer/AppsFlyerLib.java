package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib. AppsFlyer's attribution service is not part of this
 * build: tracking is written to the device log only, no conversion data ever arrives, and a
 * registered listener is told so at once through onInstallConversionFailure.
 */
public class AppsFlyerLib
{
	private static final String TAG = "AppsFlyerLib";
	private static final String NO_SERVICE = "AppsFlyer attribution service not available";

	public static void setAppsFlyerKey(String key)
	{
	}

	public static void setAppUserId(String userId)
	{
	}

	public static void setCurrencyCode(String currencyCode)
	{
	}

	public static void sendTracking(Context context)
	{
		Log.d(TAG, "install tracked");
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue)
	{
		Log.d(TAG, eventName + " " + eventValue);
	}

	public static Map<String, String> getConversionData(Context context) throws AttributionIDNotReady
	{
		throw new AttributionIDNotReady(NO_SERVICE);
	}

	public static void registerConversionListener(Context context, AppsFlyerConversionListener listener)
	{
		listener.onInstallConversionFailure(NO_SERVICE);
	}
}

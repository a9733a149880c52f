package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerConversionListener: receives the install's attribution data or
 * why there is none.
 */
public interface AppsFlyerConversionListener
{
	void onInstallConversionDataLoaded(Map<String, String> conversionData);

	void onInstallConversionFailure(String errorMessage);

	void onAppOpenAttribution(Map<String, String> attributionData);

	void onAttributionFailure(String errorMessage);
}

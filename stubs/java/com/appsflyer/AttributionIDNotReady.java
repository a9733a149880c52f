package com.appsflyer;

/**
 * Stand-in for AppsFlyer's AttributionIDNotReady: the install's conversion data has not arrived.
 */
public class AttributionIDNotReady extends Exception
{
	public AttributionIDNotReady(String message)
	{
		super(message);
	}
}

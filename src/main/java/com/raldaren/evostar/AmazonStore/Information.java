package com.raldaren.evostar.AmazonStore;

/**
 * What the store says about an offer: its price as the store shows it, with the currency sign, or
 * null when the store has not given one.
 */
public class Information
{
	private final String localPricing;

	public Information(String localPricing)
	{
		this.localPricing = localPricing;
	}

	public String getLocalPricing()
	{
		return localPricing;
	}
}

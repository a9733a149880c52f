package com.raldaren.evostar.AmazonStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers a purchase manager is installed with.
 */
public class PurchaseManagerConfig
{
	private final List<Offer> offers = new ArrayList<Offer>();

	public void addOffer(Offer offer)
	{
		offers.add(offer);
	}
}

package com.raldaren.evostar.AmazonStore;

/**
 * A product the store sells: its identifier (sku) and kind. The setters return the offer, so
 * calls can be chained.
 */
public class Offer
{
	private String identifier;
	private OfferType type;

	public Offer setIdentifier(String identifier)
	{
		this.identifier = identifier;
		return this;
	}

	public Offer setType(OfferType type)
	{
		this.type = type;
		return this;
	}
}

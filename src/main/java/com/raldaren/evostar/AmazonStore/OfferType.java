/*
 * Kinds of store offer; the bridge registers every product as CONSUMABLE.
 */
package com.raldaren.evostar.AmazonStore;

public enum OfferType 
{
    CONSUMABLE,
    ENTITLEMENT,
    SUBSCRIPTION
}

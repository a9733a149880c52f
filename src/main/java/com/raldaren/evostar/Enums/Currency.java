package com.raldaren.evostar.Enums;

/**
 * What a price is paid in, or what a collector gathers. The name is also the strings key of the
 * currency's display name (S.get(currency.toString())).
 */
public enum Currency
{
	gems,
	gold,
	energy,
	stamina,
	scroll1,
	scroll2,
	scroll3,
	scroll4,
	scroll5,
	/**
	 * A price in real money, shown with no currency icon.
	 */
	special
}

package com.raldaren.evostar.Enums;

/**
 * The store a purchase was made in; the name is the provider segment of the purchase URLs.
 */
public enum PurchaseProvider
{
	google,
	apple,
	amazon,
	internal
}

package com.raldaren.evostar.Enums;

/**
 * The outcome of a purchase, for the purchase triggers.
 */
public enum PurchaseStates
{
	Success,
	Fail
}

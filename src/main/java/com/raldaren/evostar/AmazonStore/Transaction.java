package com.raldaren.evostar.AmazonStore;

/**
 * A finished purchase: the store's user who paid and the store's order (receipt) id, which the
 * server checks with the store.
 */
public class Transaction
{
	private final String userId;
	private final String orderId;

	public Transaction(String userId, String orderId)
	{
		this.userId = userId;
		this.orderId = orderId;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getOrderId()
	{
		return orderId;
	}
}

/*
 * Result of redeeming a prize: coins, the streak, and the last redeem time as a Long.
 */
package com.raldaren.evostar.perets.Results;

public class RedeemPrizeResult extends PeretsResult {
	
	public Double coins;
	
	public Long streak;
	
	public Long last_redeem_time;
}

/*
 * Holds ship and miner levels; it does not extend PeretsResult.
 */
package com.raldaren.evostar.perets.Results;

public class ShipUpdates {
	
	public Integer goldMinerLevel;
	
	public Integer gemsMinerLevel;
	
	public Integer energyMinerLevel;
	
	public Integer shipLevel;
}

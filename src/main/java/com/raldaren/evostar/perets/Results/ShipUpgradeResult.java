/*
 * Result pairing ship level updates with the updated ship.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Ship;

public class ShipUpgradeResult extends PeretsResult
{
	public ShipUpdates updates;
	public Ship ship;
}

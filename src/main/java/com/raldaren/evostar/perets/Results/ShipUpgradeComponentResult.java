/*
 * Result of upgrading a ship component: the updated ship, the resources and the last-collected
 * data.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.LastCollected;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Ship;

public class ShipUpgradeComponentResult extends PeretsResult
{
	public Ship ship;
	
	public Resources resources;
	
	public LastCollected lastCollected;
}

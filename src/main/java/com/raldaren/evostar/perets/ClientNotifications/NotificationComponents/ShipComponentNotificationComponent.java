/*
 * Counts one when the logged-in player can upgrade the chosen ship component and no ship work is
 * in progress, otherwise zero.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;

public class ShipComponentNotificationComponent extends NotificationComponent {
	
	public CurrencyUsageModel.ShipComponents m_component;
	
	public ShipComponentNotificationComponent(CurrencyUsageModel.ShipComponents component){
		m_component = component;
	}

	@Override
	public int update() {
		
		int counter = 0;
		
		// Both conditions must hold, so a running ship job hides the badge even when the upgrade
		// check passes.
		if (	Perets.LoggedInUser.evostar.isCanUpgradeShipComponent(m_component) &&
				Perets.gameData().ship.shipInProgress == false	)
			counter++;
			
		return counter;
	}

}

/*
 * Counts one when there is an active pack offer and it reports that it can be shown, otherwise
 * zero.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;

public class ShopNotificationComponent extends NotificationComponent {

	@Override
	public int update() {
		int counter = 0;
		
		// Returns zero instead of failing when the game instance or its interaction manager does
		// not exist yet.
		if(DragonRollX.instance != null && DragonRollX.instance.GetInteractionManager() != null) {
			InteractionModel specPackModel = DragonRollX.instance.GetInteractionManager().getActivePackOffer();
			if( specPackModel != null && specPackModel.isCanShow() ) counter ++;
		}
		
		return counter;	
	}

}

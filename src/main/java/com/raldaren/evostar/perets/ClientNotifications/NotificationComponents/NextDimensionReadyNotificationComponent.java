/*
 * Returns the important marker -1 when the player can move to the next dimension, which makes the
 * galaxy group report -1.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class NextDimensionReadyNotificationComponent extends NotificationComponent
{

	@Override
	public int update()
	{
		int counter = 0;
		
		if(Perets.gameData().isCanMoveToNextDimension())
		{
			counter = -1;			
		}
		
		return counter;
	}

		

}

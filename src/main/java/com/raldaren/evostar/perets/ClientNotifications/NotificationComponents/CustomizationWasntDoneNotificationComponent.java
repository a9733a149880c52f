/*
 * Returns the important marker -1 until the character has been edited, and 0 after that.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class CustomizationWasntDoneNotificationComponent extends NotificationComponent
{

	@Override
	public int update()
	{
		int counter = 0;
		
		if(!Perets.gameData().wasCharacterEdited)
		{
			counter = -1;
		}
		
		return counter;
	}

		

}

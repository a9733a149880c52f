/*
 * Adds one badge while didLikeOnFacebook is false, and 0 once it is set.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class FacebookLikeComponent extends NotificationComponent
{

	@Override
	public int update()
	{
		int counter = 0;
		
		if(!Perets.gameData().didLikeOnFacebook)
		{
			counter++;
		}
		
		return counter;
	}

		

}

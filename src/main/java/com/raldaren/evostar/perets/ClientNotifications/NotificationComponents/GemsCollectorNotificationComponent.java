/*
 * Adds one badge once the collected gems reach NOTIFICATION_GEMS; the comparison is inclusive, so
 * exactly the threshold already counts.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

public class GemsCollectorNotificationComponent extends NotificationComponent
{

	@Override
	public int update()
	{
		int counter = 0;
		if (Perets.gameData().getCollectedGems() >= AppConsts.getConstsData().NOTIFICATION_GEMS)
		{
			counter++;
		}
				
		return counter;
	}
 
		

}

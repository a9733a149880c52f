/*
 * Gold counterpart of the energy collector check: one badge after
 * NOTIFICATION_COLLECTOR_TIME_MINUTES have passed since the last gold collection, provided some
 * collected gold is waiting.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

public class GoldCollectorNotificationComponent extends NotificationComponent
{
	@Override
	public int update()
	{
		int counter = 0;

		long timeSinceCollectGold = Perets.now() - Perets.gameData().lastCollected.goldLastCollected;
		// The elapsed-time test is strict, so exactly the threshold does not count yet.
		boolean isReadyToCollectGold = timeSinceCollectGold > AppConsts.getConstsData().NOTIFICATION_COLLECTOR_TIME_MINUTES * 60.0 * 1000.0 && Perets.gameData().getCollectedGold() > 0;
		if(isReadyToCollectGold)
		{
			counter++;
		}

		return counter;
	}
}

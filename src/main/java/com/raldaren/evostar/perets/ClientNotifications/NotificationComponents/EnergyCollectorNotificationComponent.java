/*
 * Adds one badge once more than NOTIFICATION_COLLECTOR_TIME_MINUTES have passed since energy was
 * last collected and some collected energy is waiting.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

public class EnergyCollectorNotificationComponent extends NotificationComponent
{
	@Override
	public int update()
	{
		int counter = 0;

		long timeSinceCollectEnergy = Perets.now() - Perets.gameData().lastCollected.energyLastCollected;
		// Minutes become milliseconds by ×60×1000, so 30 minutes gives 1,800,000 ms; the time test
		// is strict and both conditions must hold.
		boolean isReadyToCollectEnergy = timeSinceCollectEnergy > AppConsts.getConstsData().NOTIFICATION_COLLECTOR_TIME_MINUTES * 60.0 * 1000.0 && Perets.gameData().getCollectedEnergy() > 0;
		if(isReadyToCollectEnergy)
		{
			counter++;
		}

		return counter;
	}
}

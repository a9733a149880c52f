/*
 * Sums the badge counts of the warrior, galaxy, ship, suit and store HUD groups into one total,
 * then adds one each for a stat upgrade or ship upgrade whose finish time has passed. A group that
 * returns -1 (IMPORTANT_NOTIFICATION) ends the sum at once with -1. A transformation whose finish
 * time has passed also makes the result -1.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.PeretsTimeUpdatesHelper;

import java.util.ArrayList;

public class AllGuiNotificationComponent extends NotificationComponent
{
	@Override
	public int update()
	{
		int result = -1;
		int counter = 0;
		
		// The groups come in as NotificationForScreen objects, so a group whose screen is muted in
		// NotificationDisabler adds 0 and is not skipped. List order decides which group is
		// checked first before an early -1 return.
		ArrayList<NotificationComponent> hudNotifications = new ArrayList<NotificationComponent>();
		hudNotifications.addAll(NotificationComponentsHelper.getWarriorHudComponents().components);
		
		hudNotifications.addAll(NotificationComponentsHelper.getGalaxyHudComponents().components);
		
		hudNotifications.addAll(NotificationComponentsHelper.getShipHudComponents().components);
		hudNotifications.addAll(NotificationComponentsHelper.getSuitHudComponents().components);
		
		hudNotifications.addAll(NotificationComponentsHelper.getStoreHudComponents().components);
		
		for(NotificationComponent c : hudNotifications)
		{
			if(c.update() != -1)
			{
				counter += c.update();
			}
			else
			{
				return result;
			}
		}
		
		if(PeretsTimeUpdatesHelper.CheckIfStatUpdateNeeded())
		{
			counter ++;
		}
		
		if(PeretsTimeUpdatesHelper.CheckIfShipUpdateNeeded())
		{
			counter ++;
		}
		
		// Example: the groups total 3 and a stat is due, so counter is 4; a due transformation
		// still turns the result into -1.
		if(PeretsTimeUpdatesHelper.CheckIfTransformationUpdateNeeded())
		{
			result = -1;
		}
		else
		{
			result = counter;
		}
		
		return result;
	}
}

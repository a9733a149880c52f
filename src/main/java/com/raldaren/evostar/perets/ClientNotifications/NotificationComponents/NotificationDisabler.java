/*
 * Static, process-wide record of screens whose notification groups are muted. Only the presence of
 * a key matters; the stored Boolean is never read.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Screens.ScreenHelper.Screens;

import java.util.HashMap;

public class NotificationDisabler
{
	public static HashMap<Screens, Boolean> mapDisableHUDs = new HashMap<Screens, Boolean>();
	
	public static boolean isToDisable(Screens screen)
	{
		return mapDisableHUDs.containsKey(screen);
	}
	
	/**
	 * Nothing in this class removes an entry, so once muted, a screen stays muted.
	 */
	public static void setDisable(Screens screen)
	{
		if(!mapDisableHUDs.containsKey(screen))
		{
			mapDisableHUDs.put(screen, true);
		}
	}
	
	
}

/*
 * Adds one badge while the profile's haveSeenRankingTables flag is false.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class HaveSeenRankingTablesComponent extends NotificationComponent
{
	@Override
	public int update()
	{
		int counter = 0;
		// Each level is null-checked, so missing game data, a missing profile or an unset Boolean
		// flag gives 0 and no exception.
		if(Perets.gameData() != null )
		{
			if(Perets.gameData().profile != null )
			{
				if(Perets.gameData().profile.haveSeenRankingTables != null )
				{
					if(!Perets.gameData().profile.haveSeenRankingTables)
					{
						counter++;
					}
				}
			}
		}
		return counter;
	}
}

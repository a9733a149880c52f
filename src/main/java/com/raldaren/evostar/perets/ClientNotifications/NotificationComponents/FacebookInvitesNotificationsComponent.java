/*
 * Returns the important marker -1 when the FacebookManager reports no login, or when accepted
 * invites outnumber rewarded ones. Otherwise it returns 1, so this component adds either -1 or 1
 * and never 0.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;

public class FacebookInvitesNotificationsComponent extends NotificationComponent
{
	@Override
	public int update()
	{
		
		int counter = 1;
		Evostar data = Perets.gameData();
		
		if(!DragonRollX.instance.FacebookManager().isLoggedIn())
		{
			counter = -1;
		}
		
		if(data.facebookInvitesAccepted > data.facebookInvitesRewarded){
			counter = -1;
		}
		
		
		return counter;
	}

		

}

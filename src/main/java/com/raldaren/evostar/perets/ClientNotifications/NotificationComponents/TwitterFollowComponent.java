/*
 * Counts one until the game data records that the player followed on Twitter, then zero.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class TwitterFollowComponent extends NotificationComponent {

	@Override
	public int update() {

		int counter = 0;
		
		if(!Perets.gameData().didFollowOnTwitter)
			counter ++;
		
		return counter;
	}

}

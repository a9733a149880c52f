/*
 * Reports as its count the number of scrolls the player holds at the level given to the
 * constructor, read fresh on every update call.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class ScrollsAmountNotificationComponent extends NotificationComponent {

	int level;
	
	public ScrollsAmountNotificationComponent(int level) {
		this.level = level;
	}
	
	@Override
	public int update() {
		return Perets.gameData().resources.scrolls.getScrollsByLevel(level);
	}

}

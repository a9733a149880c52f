/*
 * Badge source for one scroll level: adds the number of scrolls held at scrollLevel, but only when
 * the player has enough gold for a suit craft.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;

public class ScrollNotificationComponent extends NotificationComponent
{
	int scrollLevel;
	
	public ScrollNotificationComponent(int scrollLevel)
	{
		this.scrollLevel = scrollLevel;
	}
	
	@Override
	public int update()
	{
		int counter = 0;
		
		Evostar data = Perets.gameData();
		
		// The price is looked up for level 0 in every instance, so all five level components pass
		// or fail this gold check together.
		if(data.isGotEnoughGold(CalcHelper.getSuitCraftPriceByScrollLevel(0)))
		{
			counter += Perets.gameData().resources.scrolls.getScrollsByLevel(scrollLevel); 
		}
		
		return counter;
	}
}

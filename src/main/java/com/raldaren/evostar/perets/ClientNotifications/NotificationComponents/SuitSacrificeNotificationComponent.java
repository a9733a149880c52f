package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Perets;

/**
 * Contributes 1 when a suit sacrifice is possible.
 */
public class SuitSacrificeNotificationComponent extends NotificationComponent 
{
	@Override
	public int update()
	{	
		int counter = 0;
		
		if(isCanSacrifice())
			counter++;
						
		return counter;
	}
	
	public boolean isCanSacrifice() {
		// Check if user got enough gold for the sacrifice price of the minimal suit rarity.
		// Check if have something to sacrifice (more than one suit).
		
		boolean canSacrifice = true;
		// The price is taken at the lowest suit rarity the player owns, so this is the cheapest
		// possible sacrifice. Gold is checked first and the suit count second.
		if(Perets.gameData().isGotEnoughGold(CalcHelper.getSuitsSacrificePrice(Perets.gameData().getMinimalSuitRarity()))) {
			// Exactly one suit, or none, leaves nothing to give up, so the result is false even
			// with enough gold.
			if (Perets.gameData().getTotalSuits() <= 1) canSacrifice = false;
		} else {
			canSacrifice = false;
		}
		
		return canSacrifice;
	}

}

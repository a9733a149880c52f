/*
 * Counts one for a stat that can be upgraded, is not already being upgraded, and while no
 * transformation is running or ready, otherwise zero.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Perets;

public class StatNotificationComponent extends NotificationComponent 
{
	
	Stats.Stat m_stat;
	
	public StatNotificationComponent(Stats.Stat stat){
		m_stat = stat;
	}
						
	@Override
	public int update()
	{	
		int counter = 0;
		
		// The last test hides the stat badge once used energy reaches the requirement for the next
		// transformation level, the same check TransformationReadyNotificationComponent uses. At
		// form level 2 it compares against the level 3 requirement.
		if (		Perets.gameData().isCanUpgradeAttributes(m_stat.toString())
				&&	!D.isStatInProgress(m_stat.toString())
				&&	!Perets.LoggedInUser.evostar.transformationInProgress
				&&	!(Perets.LoggedInUser.evostar.resources.usedEnergy >= CalcHelper.getTransformationNeededUsedEnergy(Perets.LoggedInUser.evostar.form.transformationLevel + 1))
			)
			counter++;
						
		return counter;
	}

}

/*
 * Returns -1, the ready marker that views show as "!" instead of a number, when no transformation
 * is running and used energy has reached the next level's requirement; otherwise it returns zero.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Perets;

public class TransformationReadyNotificationComponent extends NotificationComponent 
{	
	@Override
	public int update()
	{	
		int counter = 0;
		
		// Returns -1 rather than a count so NotificationView and its subclasses treat it as a
		// ready flag.
		if(isCanTransform())
			counter = -1;			 
						
		return counter;
	}
	
	public boolean isCanTransform() {
		
		return (	!Perets.LoggedInUser.evostar.transformationInProgress
				 &&		Perets.LoggedInUser.evostar.resources.usedEnergy >= CalcHelper.getTransformationNeededUsedEnergy(Perets.LoggedInUser.evostar.form.transformationLevel + 1) 
					);
	}

}

/*
 * A popup built entirely by ImagePopUp from the given interaction model; it adds nothing of its
 * own.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;

public class SpecialDiscountPopUp extends ImagePopUp
{

	public SpecialDiscountPopUp(InteractionModel interactionModel)
	{
		super(interactionModel);
	}
	
}

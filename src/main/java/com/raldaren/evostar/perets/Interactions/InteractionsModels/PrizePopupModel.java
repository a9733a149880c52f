package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Utils.Logger.L;

/**
 * a model for the prize popup
 */
public class PrizePopupModel implements IInteractionValidator
{
        /**
         * The UID for the specific prize popup
         */
	public String id;
        
        /**
         * The title to show in the popup
         */
	public String title;
        
        /**
         * The action model for the button
         */
	public InteractionActionModel button;

	private static String TAG = "PrizePopupModel";

	@Override
	public boolean validate() {
		// Checks stop at the first missing field, so only that one is logged. button is checked
		// before button.parameter and button.type, so those two are read only when button is set.
		boolean isValid = false;
		if (id == null)
		{
			L.logError(TAG, "Validation failed: No field id");
		}
                else if (title == null)
		{
			L.logError(TAG, "Validation failed: No field title");
		}
                else if (button == null)
		{
			L.logError(TAG, "Validation failed: No field button");
		}
                else if (button.parameter == null)
		{
			L.logError(TAG, "Validation failed: No field button.parameter");
		}
                else if (button.type == null)
		{
			L.logError(TAG, "Validation failed: No field button.type");
		}
		else
		{
			isValid = true;
		}

		return isValid;
	}
}

/*
 * Text payload with a title, content and optional buttons, used to validate generic and
 * special_offer interactions. validate fails only on a null title or content.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.ArrayList;

public class InteractionDataModel extends PeretsResult implements IInteractionValidator {
    private String TAG = InteractionDataModel.class.getSimpleName();
    public int id;
    public String title;
    public String content;
    public ArrayList<InteractionButtonModel> buttons;

    @Override
    public boolean validate() {
        boolean valid = false;
        do {
            if (title == null) {
                L.logError(TAG, "Validation failed: No field title");
                break;
            }
            if (content == null) {
                L.logError(TAG, "Validation failed: No field content");
                break;
            }
            if (buttons == null) {
                // missing buttons is only a warning, the model stays valid
                L.logMessage(TAG, "Validation failed: No field  buttons [WARNING]");
            }

            valid = true;
        } while (false);
        return valid;
    }



}

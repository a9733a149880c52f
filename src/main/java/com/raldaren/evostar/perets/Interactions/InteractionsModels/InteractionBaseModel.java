/*
 * Minimal payload carrying only an id. InteractionModel.getId parses data as this type, and
 * rank_us interactions are validated with it, which requires a non-null id.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Utils.Logger.L;

public class InteractionBaseModel implements IInteractionValidator {
    public String id;
    public String TAG = InteractionBaseModel.class.getSimpleName();

    @Override
    public boolean validate() {
        boolean valid = false;
        do {
            if (id == null) {
                L.logError(TAG, "Validation failed: No field id");
                break;
            }
            valid = true;
        } while (false);
        return valid;
    }
}

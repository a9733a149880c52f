/*
 * Payload for an image popup with title, id, image url and one action button. validate requires
 * all four to be non-null and logs only the first one missing.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PurchaseResult;

public class ImagePopUpModel extends PurchaseResult implements IInteractionValidator {
    public String title;
    public String id;
    public String url;
    public InteractionActionModel button;
    public String TAG = getClass().getSimpleName();

    @Override
    public boolean validate() {
        boolean valid = false;
        // do/while(false) lets each failed check break out with valid still false, skipping the
        // remaining checks.
        do {
            if (title == null) {
                L.logError(TAG, "Validation failed: No field title");
                break;
            }
            if (id == null) {
                L.logError(TAG, "Validation failed: No field id");
                break;
            }
            if (url == null) {
                L.logError(TAG, "Validation failed: No field url");
                break;
            }
            if (button == null) {
                L.logError(TAG, "Validation failed: No field button");
                break;
            }
            valid = true;
        } while (false);
        return valid;
    }
}

/*
 * Special-discount payload: image-popup fields plus lists of product ids to show and to hide. The
 * constructor starts both lists empty. validate fails if either list is null, then applies the
 * ImagePopUpModel checks.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Utils.Logger.L;

import java.util.ArrayList;

public class InteractionSpecialDiscountModel extends ImagePopUpModel {

    public ArrayList<String> productIdsToShow;
    public ArrayList<String> productIdsToHide;

    public InteractionSpecialDiscountModel() {
        productIdsToShow = new ArrayList<String>();
        productIdsToHide = new ArrayList<String>();
    }

    @Override
    public boolean validate() {
        boolean valid = false;
        do {
            if (productIdsToShow == null) {
                L.logError(TAG, "Validation failed: No field productIdsToShow");
                break;
            }
            if (productIdsToHide == null) {
                L.logError(TAG, "Validation failed: No field productIdsToHide");
                break;
            }
            valid = super.validate();
        } while (false);
        return valid;
    }
}

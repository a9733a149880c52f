package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PurchaseResult;

import java.util.ArrayList;

/**
 * Describes a special pack offer
 */
public class PackOfferModel extends PurchaseResult implements IInteractionValidator
{
	/**
	 * Tag passed to the logger so errors from this model can be traced to it.
	 */
	private String TAG = "PackOfferModel";
        
        /**
         * The offer ID
         */
	public String id;
        
        /**
         * The title of the offer
         */
	public String title;
        
        /**
         * the ID of the product that describes this pack offer in the game
         */
	public String sku_id;
        
        /**
         * the price in real money marked on the original item
         */
	public Float tempHighPrice;
        
        /**
         * The price in real money for the offer
         */
	public Float tempPrice;
        
        /**
         * The ID of the background image for the pack
         */
	public String img_id;

        /**
         * parse the server resources into a resources array
         * @return array of all the resources the user will get if he buys this pack offer
         */
	public ArrayList<Resource> getResourcesArray() {

		// Only amounts above zero are added, so a missing or zero resource never appears. The
		// order is always gems, energy, gold, then scroll levels 1 to 5.
		ArrayList<Resource> arr = new ArrayList();
		if (resources != null && resources.gems != null && resources.gems > 0) {
			arr.add(new Resource(ResourcesHelper.ResourceType.GEMS, resources.gems));
		}

		if (resources != null && resources.energy != null && resources.energy > 0) {
			arr.add(new Resource(ResourcesHelper.ResourceType.ENERGY, resources.energy));
		}

		if (resources != null && resources.gold != null && resources.gold > 0) {
			arr.add(new Resource(ResourcesHelper.ResourceType.GOLD, resources.gold));
		}

		if (resources != null) {
			// Scroll counts go through intValue, so any fraction is dropped, then are boxed back
			// to Double because Resource takes a Double amount.
			if (resources.scrolls.level1.intValue() > 0) {
				arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL1, Double.valueOf(resources.scrolls.level1.intValue())));
			}

			if (resources.scrolls.level2.intValue() > 0) {
				arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL2, Double.valueOf(resources.scrolls.level2.intValue())));
			}

			if (resources.scrolls.level3.intValue() > 0) {
				arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL3, Double.valueOf(resources.scrolls.level3.intValue())));
			}

			if (resources.scrolls.level4.intValue() > 0) {
				arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL4, Double.valueOf(resources.scrolls.level4.intValue())));
			}

			if (resources.scrolls.level5.intValue() > 0) {
				arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL5, Double.valueOf(resources.scrolls.level5.intValue())));
			}
		}

		return arr;
	}

	/**
         * Make sure that the model is valid and all the required fields are set
         * @return True if the model is valid, False otherwise
         */
	@Override
	public boolean validate() {
		// Checks stop at the first missing field, so only that one is logged per call. Order: id,
		// title, sku_id, tempPrice, tempHighPrice. img_id and resources are not checked, so a
		// model that passes can still have them null.
		boolean isValid = false;
		if (id == null)
		{
			L.logError(TAG, "Validation failed: No field id");
		}
                else if (title == null)
		{
			L.logError(TAG, "Validation failed: No field title");
		}
                else if (sku_id == null)
		{
			L.logError(TAG, "Validation failed: No field sku_id");
		}
                else if (tempPrice == null)
		{
			L.logError(TAG, "Validation failed: No field tempPrice");
		}
                else if (tempHighPrice == null)
		{
			L.logError(TAG, "Validation failed: No field tempHighPrice");
		}
		else
		{
			isValid = true;
		}

		return isValid;
	}
}

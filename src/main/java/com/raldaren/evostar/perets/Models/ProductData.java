package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.StoreItemType;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PurchaseResult;

/**
 * A model of a single store product
 */
public class ProductData
{
	/**
         * The ID of the SKU for the item
         */
	public String skuId;
        
        /**
         * the type of store item this is
         */
	public StoreItemType type;
        
        /**
         * The title for the item
         */
	public String title;
        
        /**
         * The discount text of the item
         */
	public String discount;
        
        /**
         * Description of the actual item
         */
	public String description;
        
        /**
         * how much does this item cost in actual money
         */
	public Double priceUSD;
        
        /**
         * the result describing what the user gets for the item
         */
	public PurchaseResult result;
        
        /**
         * the visual order in which the item should be displayed in the selector
         */
	public Integer displayOrder;
	/**
         * should this item be visible in the store in the regular item selector?
         */
	public Boolean visibleByDefault = false;
        
        /**
         * Is this item a special offer?
         */
	public Boolean specialOffer = false;
        
        /**
         * Is this item offered for a limited time only?
         */
	public Boolean limitedTime = false;
	
	public String specialAttribute;

	// Getter to get the dynamic string of the price (with currency sign)
	public String getDynamicPrice() {
		// Returns the store's formatted price string with its currency sign, not priceUSD.
		String price = DragonRollX.instance.PurchasesManager().GetItemPrice(skuId);
		return price;
	}
	
	// Getter to get the dynamic string of the price (with currency sign)
	// This will get the price from the originalItemSku. 
	// strikeThroughPrice
	public String originalItemSku; // id of the original similar item. 
	public String getDynamicOldPrice() {
		String strikeThroughPrice = "";
		try {
			// The catalog price is read first and throws if there is no such item or no price. Any
			// exception is logged, and the last value assigned is returned. A failure of this
			// first lookup does not stop the store lookup below.
			try {
				strikeThroughPrice = Perets.StaticProductsData.getPrice(originalItemSku).toString();
			} catch (Exception e) {
				L.logError("ProductData", "getDynamicOldPrice", e);
			}
			// When an original SKU is set, the store's formatted price replaces the catalog
			// number.
			if (originalItemSku !=null) {
				strikeThroughPrice = DragonRollX.instance.PurchasesManager().GetItemPrice(originalItemSku);
			}
		} catch (Exception e) {
			L.logError("ProductData", "getDynamicOldPrice", e);
		}
		return strikeThroughPrice;
	}

}

/*
 * Describes a pack offer: a title, an SKU id and two float prices, on top of the inherited
 * purchase result. getResourcesArray turns the inherited resources into a flat list of Resource
 * entries that holds only the positive amounts.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.perets.Results.PurchaseResult;

import java.util.ArrayList;

public class PackOfferData extends PurchaseResult {

    public String title;
    public String sku_id;

    public Float tempHighPrice;

    public Float tempPrice;

    /**
     * Entries come in a fixed order: gems, energy, gold, then scroll levels 1 to 5. For example,
     * gems 50, gold 0 and scroll level2 set to 3 give [GEMS 50, SCROLL2 3.0]. A null resources
     * object gives an empty list.
     */
    public ArrayList<Resource> getResourcesArray() {

        ArrayList<Resource> arr = new ArrayList<Resource>();

        if (this.resources != null && this.resources.gems != null && this.resources.gems > 0) {
            arr.add(new Resource(ResourcesHelper.ResourceType.GEMS, this.resources.gems));
        }
        if (this.resources != null && this.resources.energy != null && this.resources.energy > 0) {
            arr.add(new Resource(ResourcesHelper.ResourceType.ENERGY, this.resources.energy));
        }
        if (this.resources != null && this.resources.gold != null && this.resources.gold > 0) {
            arr.add(new Resource(ResourcesHelper.ResourceType.GOLD, this.resources.gold));
        }

        // Unlike the three currencies, scrolls is dereferenced without a null check, so it must be
        // present whenever resources is. Scroll counts are wrapped with Double.valueOf before they
        // go to Resource.
        if (this.resources != null) {
            if (this.resources.scrolls.level1 > 0) {
                arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL1, Double.valueOf(this.resources.scrolls.level1)));
            }

            if (this.resources.scrolls.level2 > 0) {
                arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL2, Double.valueOf(this.resources.scrolls.level2)));
            }

            if (this.resources.scrolls.level3 > 0) {
                arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL3, Double.valueOf(this.resources.scrolls.level3)));
            }

            if (this.resources.scrolls.level4 > 0) {
                arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL4, Double.valueOf(this.resources.scrolls.level4)));
            }

            if (this.resources.scrolls.level5 > 0) {
                arr.add(new Resource(ResourcesHelper.ResourceType.SCROLL5, Double.valueOf(this.resources.scrolls.level5)));
            }
        }

        return arr;
    }
}

package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model of the whole store with all the products that are or may be available in the game
 */
public class ProductsData extends PeretsResult
{

	public Double version;
        
        /**
         * the hashmap of products containing data for all the products, keyed by their unique skuID
         */
	public HashMap<String, ProductData> items;

        /**
         * A function to get the title of an item based on its skuId
         * @param skuId the unique ID of the item to get the title of
         * @return the title of the item to show on the screen
         */
	public String getTitle(String skuId) {
		// Unknown skuIds return null. items itself must be non-null. The same holds for the
		// getters below.
		ProductData item = items.get(skuId);
		return item == null ? null : item.title;
	}
        
        /**
         * A function to get the discount of an item based on its skuId
         * @param skuId the unique ID of the item to get the discount amount of
         * @return the discount of the item
         */
	public String getDiscount(String skuId) {
		ProductData item = items.get(skuId);
		return item == null ? null : item.discount;
	}
        
        /**
         * A function to get the description of an item based on its skuId
         * @param skuId the unique ID of the item to get the description of
         * @return the description of the item
         */
	public String getDescription(String skuId) {
		ProductData item = items.get(skuId);
		return item == null ? null : item.description;
	}
        
        /**
         * A function to get the price of an item based on the unique skuId
         * @param skuId the unique ID of the item to get the price of
         * @return the price of the item 
         */
	public Double getPrice(String skuId) {
		ProductData item = items.get(skuId);
		// Also returns null when the item exists but has no priceUSD.
		return item == null ? null : item.priceUSD;
	}

        /**
         * get a list of all the product SKU items
         * @return a list of the SKUs of all the products
         */
	public List<String> getSKUsList() { return getSKUsList(""); }

        /**
         * a function to get a list of all the SKU items shown in the list of products
         * @param skuPrefix a prefix to prepend to the SKU of all the items
         * @return a list of all the SKUs (after prefix) of the products, in display order
         */
	public List<String> getSKUsList(String skuPrefix) {
		// The prefix is joined by plain string concatenation. A null prefix therefore adds the
		// text "null" to each SKU.
		ArrayList<String> lst = new ArrayList<String>();
		for (ProductData p : this.getProductsList())
		{
			lst.add(skuPrefix + p.skuId);
		}
                
		return lst;
	}

        /**
         * return the list of products organized in an array
         * @return the arraylist with all the products from the server
         */
	public List<ProductData> getProductsList() {
		ArrayList<ProductData> list = new ArrayList<ProductData>();
		// HashMap iteration order is unspecified, so the sort below is what fixes the display
		// order.
		for (Map.Entry<String, ProductData> e : this.items.entrySet()) {
			list.add(e.getValue());
		}

		sort(list);
		return list;
	}

        /**
         * Sorts the products by their display order
         * @param list the list of products to sort
         */
	public void sort(ArrayList<ProductData> list) {
		// Sorts ascending by displayOrder, and a null displayOrder throws. Collections.sort is
		// stable, so equal orders keep the map's arbitrary order.
		Collections.sort(list, new Comparator<ProductData>() {
			@Override
			public int compare(ProductData c1, ProductData c2) {
				return c1.displayOrder.compareTo(c2.displayOrder);
			}
		});
	}
}

/*
 * Mutable holder for one store item: title, SKU id, display price, description, texture, and
 * consumable and purchased flags.
 */
package com.raldaren.evostar.Screens.Store;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ItemInfo
{
	public TextureRegion texture = null;
	public String priceString;	
	public String description;
	public String title;
	public String sku_id;
	// Flag's
	public boolean isConsumable = false;
	public boolean isPurchased = false;

	/**
	 * The description is left null and isPurchased stays false. Only the title, SKU, price and
	 * texture are set.
	 */
	public ItemInfo(String title, String sku_id, String priceString, TextureRegion texture) 
	{
		this.title = title;
		this.sku_id = sku_id;
		this.priceString = priceString;
		this.texture = texture;
		this.isConsumable = false;
	}
	
	public ItemInfo() 
	{
	}
}

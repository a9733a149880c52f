/*
 * Maps each ResourceType to the icon, display name and tint the UI shows for it, using parallel
 * switch statements over the same enum. Every method reads DragonRollX.instance, so that instance
 * must exist before any call. The icon lookups take their regions from its shared AssetsManager. A
 * new ResourceType constant needs a case in every switch, or that method falls through and returns
 * null.
 */
package com.raldaren.evostar.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Strings.S;

public class ResourcesHelper {
	/**
	 * Resource kinds shown in the UI; each constant has a case in every switch below.
	 */
	public enum ResourceType{
		GOLD,
		ENERGY,
		TROPHIES,
		GEMS,
		STAMINA,
		SCROLL1,
		SCROLL2,
		SCROLL3,
		SCROLL4,
		SCROLL5;
	}
	
	/**
	 * Wraps the small icon from getTextureRegionFromResourceType in a new scene2d Image, so each
	 * call yields a separate actor for its own stage or group.
	 */
	public static Image getImageActorFromResourceType(ResourceType type) {
		AssetsManager m_assetsMgr = DragonRollX.instance.m_assetsMgr;
		return new Image(getTextureRegionFromResourceType(type));
	}

	/**
	 * Picks the small icon region for a type; TROPHIES shares the coin region with GOLD. A null
	 * type throws NullPointerException at the switch.
	 */
	public static TextureRegion getTextureRegionFromResourceType(ResourceType type) 
	{
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;
		TextureRegion retVal = null;
		switch(type){
		case GOLD:
			retVal = assets.coinSmall;
			break;
		case ENERGY:
			retVal = assets.energy;
			break;
		case GEMS:
			retVal = assets.gemsSmall;
			break;
		case TROPHIES:
			retVal = assets.coinSmall;
			break;
		case STAMINA:
			retVal = assets.staminaIconSmall;
			break;
		case SCROLL1:
			retVal = assets.suitScroll1;
			break;
		case SCROLL2:
			retVal = assets.suitScroll2;
			break;
		case SCROLL3:
			retVal = assets.suitScroll3;
			break;
		case SCROLL4:
			retVal = assets.suitScroll4;
			break;
		case SCROLL5:
			retVal = assets.suitScroll5;
			break;
		}
		return retVal;
	}
	
	/**
	 * Differs from getTextureRegionFromResourceType only for GOLD, ENERGY and GEMS, which get the
	 * big square icons; every other type returns the same region as the small lookup.
	 */
	public static TextureRegion getSquareTextureRegionFromResourceType(ResourceType type) 
	{
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;
		TextureRegion retVal = null;
		switch(type){
		case GOLD:
			retVal = assets.goldBigSquareIcon;
			break;
		case ENERGY:
			retVal = assets.energyBigSquareIcon;
			break;
		case GEMS:
			retVal = assets.gemBigSquareIcon;
			break;
		case TROPHIES:
			retVal = assets.coinSmall;
			break;
		case STAMINA:
			retVal = assets.staminaIconSmall;
			break;
		case SCROLL1:
			retVal = assets.suitScroll1;
			break;
		case SCROLL2:
			retVal = assets.suitScroll2;
			break;
		case SCROLL3:
			retVal = assets.suitScroll3;
			break;
		case SCROLL4:
			retVal = assets.suitScroll4;
			break;
		case SCROLL5:
			retVal = assets.suitScroll5;
			break;
		}
		return retVal;
	}

	/**
	 * GOLD, ENERGY, TROPHIES and STAMINA return fixed text and GEMS returns "Crystals", while the
	 * scroll names come from S.get by key.
	 */
	public static String getNameFromResourceType(ResourceType type) 
	{
		AssetsManager m_assetsMgr = DragonRollX.instance.m_assetsMgr;
		String retVal = null;
		switch(type){
		case GOLD:
			retVal = "GOLD";
			break;
		case ENERGY:
			retVal = "ENERGY";
			break;
		case GEMS:
			retVal = "Crystals";
			break;
		case TROPHIES:
			retVal = "TROPHIES";
			break;
		case STAMINA:
			retVal = "STAMINA";
			break;
		case SCROLL1:
			retVal = S.get("storeItem_scroll1");
			break;
		case SCROLL2:
			retVal = S.get("storeItem_scroll2");
			break;
		case SCROLL3:
			retVal = S.get("storeItem_scroll3");
			break;
		case SCROLL4:
			retVal = S.get("storeItem_scroll4");
			break;
		case SCROLL5:
			retVal = S.get("storeItem_scroll5");
			break;
		}

		return retVal;
	}

	/**
	 * Returns the shared libGDX Color constants, so a caller must copy one before changing it; all
	 * five scrolls get WHITE.
	 */
	public static Color getColorFromResourceType(ResourceType type) 
	{
		AssetsManager m_assetsMgr = DragonRollX.instance.m_assetsMgr;
		Color retVal = null;
		switch(type){
		case GOLD:
			retVal = Color.YELLOW;
			break;
		case ENERGY:
			retVal = Color.GREEN;
			break;
		case GEMS:
			retVal = Color.PURPLE;
			break;
		case TROPHIES:
			retVal = Color.ORANGE;
			break;
		case STAMINA:
			retVal = Color.BLUE;
			break;
		case SCROLL1:
			retVal = Color.WHITE;
			break;
		case SCROLL2:
			retVal = Color.WHITE;
			break;
		case SCROLL3:
			retVal = Color.WHITE;
			break;
		case SCROLL4:
			retVal = Color.WHITE;
			break;
		case SCROLL5:
			retVal = Color.WHITE;
			break;
			
		}

		return retVal;
	}
}

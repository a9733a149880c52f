package com.raldaren.evostar.Utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;

/**
 * Reads asset regions from the assets manager at construction, so it must be created after those
 * assets are set. Later changes to the manager's fields are not seen here.
 */
public class RarityHelper {

	public TextureAtlas suitsFullIcon;
	
	/**
	 * Valid indexes are suits 0-5, scrolls 0-4, player stats 0-4 and bonuses 0-3. Any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private TextureRegion[] suitRarity = new TextureRegion[6];
	private TextureRegion[] scrollRarity = new TextureRegion[5];
	private TextureRegion[] playerStats = new TextureRegion[5];
	private TextureRegion[] suitBonuses = new TextureRegion[4];

	/**
	 * Rarity helper constructor init the arrays to contain different rarity images
	 */
	public RarityHelper() {
		suitsFullIcon = DragonRollX.instance.m_assetsMgr.suitsFullIconAtlas;
		
		// Suit rarity
		suitRarity[0] = DragonRollX.instance.m_assetsMgr.commonSuit;
		suitRarity[1] = DragonRollX.instance.m_assetsMgr.uncommonSuit;
		suitRarity[2] = DragonRollX.instance.m_assetsMgr.normalSuit;
		suitRarity[3] = DragonRollX.instance.m_assetsMgr.rareSuit;
		suitRarity[4] = DragonRollX.instance.m_assetsMgr.superRareSuit;
		suitRarity[5] = DragonRollX.instance.m_assetsMgr.ultraRareSuit;

		// Scroll rarity
		scrollRarity[0] = DragonRollX.instance.m_assetsMgr.suitScroll1;
		scrollRarity[1] = DragonRollX.instance.m_assetsMgr.suitScroll2;
		scrollRarity[2] = DragonRollX.instance.m_assetsMgr.suitScroll3;
		scrollRarity[3] = DragonRollX.instance.m_assetsMgr.suitScroll4;
		scrollRarity[4] = DragonRollX.instance.m_assetsMgr.suitScroll5;

		// Player Stats
		playerStats[0] = DragonRollX.instance.m_assetsMgr.hpIcon;
		playerStats[1] = DragonRollX.instance.m_assetsMgr.manaIcon;
		playerStats[2] = DragonRollX.instance.m_assetsMgr.damageIcon;
		playerStats[3] = DragonRollX.instance.m_assetsMgr.speedIcon;
		playerStats[4] = DragonRollX.instance.m_assetsMgr.blastpowerIcon;

		// player bonuses
		suitBonuses[0] = DragonRollX.instance.m_assetsMgr.dodgeIcon;
		suitBonuses[1] = DragonRollX.instance.m_assetsMgr.blastdeflectIcon;
		suitBonuses[2] = DragonRollX.instance.m_assetsMgr.awarenessIcon;
		suitBonuses[3] = DragonRollX.instance.m_assetsMgr.stealthIcon;
	}

	/**
	 * get the small scroll icon by the index of the scroll we wish to display
	 * 
	 * @param scrollnumber
	 *            index 0-4
	 * @return the scroll icon
	 */
	public TextureRegion getScrollIcon(int scrollnumber) {
		// Returns the shared region. The Image getters below create a new Image on every call over
		// the same region.
		return scrollRarity[scrollnumber];

	}


	/**
	 * 
	 * 
	 * @param suitRarityNumber
	 *            enum(int) - number of rarity to display
	 * @return the suit rarity image
	 */
	public Image getSuitRarity(int suitRarityNumber) {
		Image suitLevel = new Image(suitRarity[suitRarityNumber]);
		return suitLevel;
	}

	/**
	 * 
	 * 
	 * @param scrollRarityNumber
	 *            enum(int) - number of rarity to display
	 * @return the scroll rarity image
	 */
	public Image getScrollRarity(int scrollRarityNumber) {
		Image scrollLevel = new Image(scrollRarity[scrollRarityNumber]);
		return scrollLevel;
	}

	/**
	 * 
	 * 
	 * @param playerStatNumber
	 *            enum(int) - number of icon to display
	 * @return the player stat icon image
	 */
	public Image getPlayerStatIcon(int playerStatNumber) {
		Image playerStat = new Image(playerStats[playerStatNumber]);
		return playerStat;
	}

	/**
	 * 
	 * 
	 * @param suitBonusesNumber
	 *            number of the bonus icon to display
	 * @return the player suit bonuses
	 */
	public Image getSuitBonusesIcon(int suitBonusesNumber) {
		Image suitBonus = new Image(suitBonuses[suitBonusesNumber]);
		return suitBonus;
	}

	/**
	 * Get the full image icon of a suit
	 * 
	 * @param suitName
	 *            region name in the suits atlas
	 * @return the suit icon image
	 */
	public Image getSuitFullIcon(String suitName) {
		// findRegion returns null for an unknown name, and that null is passed into the Image.
		Image suitBonus = new Image(suitsFullIcon.findRegion(suitName));
		return suitBonus;
	}
	
	/**
	 * Get the full icon region of a suit
	 * 
	 * @param suitName
	 *            region name in the suits atlas
	 * @return the suit icon region
	 */
	public TextureRegion getSuitFullIconTextureRegion(String suitName) {
		// Returns null when the atlas has no region with this name.
		return suitsFullIcon.findRegion(suitName);
	}
}

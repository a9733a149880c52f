/*
 * Lays out a suit's rarity image and a "Level N" label side by side in a ChainContainer, and sizes
 * this group to match the chain.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.RarityHelper;

public class SuitRarityAndLevelContainer extends Group{
	
	public SuitRarityAndLevelContainer(int rarity, int level) {
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont24;
		LabelWrapper levelLbl = new LabelWrapper("Level "+ level, font,0,font.getCapHeight(),true);
		// Rarity is 1-based while the icon index is 0-based, so rarity 1 gives icon 0.
		Image suitRarity = new RarityHelper().getSuitRarity(rarity-1);
		ChainContainer chainContainer = new ChainContainer(30, new ContainerWrapper(suitRarity, 50,0), levelLbl);
		setSize(chainContainer.getWidth(),chainContainer.getHeight());
		addActor(chainContainer);
	}
}

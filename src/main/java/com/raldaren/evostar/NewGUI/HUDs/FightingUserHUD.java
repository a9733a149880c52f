package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.graphics.Color;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.NewGUI.Controls.Bar;

/**
 * The player's stats in a fight: power level and health bar, and under them the mana bar.
 */
public class FightingUserHUD extends FightingBasicHUD {
	private final Bar manaBar;

	public FightingUserHUD(AssetsManager assets, Double maxHP, Double maxMana, Double usedEnergy) {
		super(assets, maxHP, usedEnergy, true);
		manaBar = new Bar(assets.manaContainer, assets.mana, assets.manaIcon, assets.sousesWhiteFont20, Color.WHITE, maxMana, maxMana);
		addRow(manaBar);
	}

	public void updateStats(double currentHP, double mana) {
		updateStats(currentHP);
		manaBar.update(mana);
	}
}

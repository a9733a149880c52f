package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.NewGUI.Controls.Bar;

/**
 * A fighter's stats in a fight: the power level over a health bar that starts full.
 */
public class FightingBasicHUD extends Group {
	private final Bar hpBar;

	/**
	 * @param showHpText - whether the health bar shows its value; the small HUDs over the enemies
	 *                   leave it out
	 */
	public FightingBasicHUD(AssetsManager assets, Double maxHP, Double energyLevel, boolean showHpText) {
		Label powerLevel = new Label("POWER LVL " + HugeNum.toString(energyLevel), new Label.LabelStyle(assets.sousesYellowFont20, Color.WHITE));
		hpBar = new Bar(assets.lifeContainer, assets.life, assets.hpIcon, assets.sousesWhiteFont20, Color.WHITE, maxHP, maxHP);
		hpBar.m_text.setVisible(showHpText);
		addRow(powerLevel);
		addRow(hpBar);
	}

	/**
	 * Adds the actor under the rows already there; the HUD grows downwards.
	 */
	protected void addRow(Actor row) {
		for (Actor child : getChildren()) {
			child.moveBy(0, row.getHeight());
		}
		row.setPosition(0, 0);
		addActor(row);
		setSize(Math.max(getWidth(), row.getWidth()), getHeight() + row.getHeight());
	}

	public void updateStats(double currentHP) {
		hpBar.update(currentHP);
	}
}

/*
 * Builds a text plate whose base actor is a glow image, with the plate art, a shine layer and a
 * wrapped label stacked above it in that order. The glow pulses in an endless fade loop but is
 * hidden until activeEffect(true) is called. It also starts at zero alpha.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class BuildingTextContainer extends BaseContainer {
	private final Image containerShine;

	public BuildingTextContainer(String text) {
		super(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoTextGlow));
		Image textContainer = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoTextBase);
		containerShine = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoTextShine);
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
		Label textLbl = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		// The label is wrapped at its preferred width, with half its preferred height passed as
		// the second size value.
		LabelWrapper textWrapper = new LabelWrapper(textLbl, textLbl.getPrefWidth(), textLbl.getPrefHeight() / 2, true);
		textWrapper.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Replaces the vertical centring with a fixed fraction of the glow image's height; the
		// horizontal centring is kept.
		textWrapper.setY(getHeight() * 0.27631578f);
		this.addActor(textContainer);
		this.addActor(containerShine);
		this.addActor(textWrapper);
		addEffects();
		activeEffect(false);
		// Starting the glow at zero alpha means the first fade-out half of the loop has nothing to
		// fade, so the glow stays dark for 0.4s before it first fades in.
		this.base.getColor().a = 0;
	}

	private void addEffects() {
		// Each pulse cycle takes 0.8s: 0.4s fading to alpha 0, then 0.4s back to 1.
		this.base.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.4f), Actions.fadeIn(0.4f))));
	}

	public void activeEffect(boolean isActive) {
		// Only toggles visibility of the glow; the plate, shine and text stay shown.
		this.base.setVisible(isActive);
	}
}

/*
 * Shows a building image with a text plate hung from its bottom edge. Front effects are added
 * before the plate, so the plate draws over them, while back effects are pushed behind every
 * child, including the building image. Notification icons are attached to the plate itself and
 * move with it.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class BuildingContainer extends BaseContainer {
	private final BuildingTextContainer buildingTextContainer;

	public BuildingContainer(Image base, String text, Actor... frontEffects) {
		super(base);
		addFrontEffect(frontEffects);
		buildingTextContainer = new BuildingTextContainer(text);
		// Centres the plate horizontally and puts its centre slightly below the building's bottom,
		// by 1/15 of the plate's height.
		buildingTextContainer.setPosition(getWidth() / 2, -buildingTextContainer.getHeight()/15, Align.center);
		addActor(buildingTextContainer);
	}

	public void hideTextContainer() {
		// Sets alpha to zero instead of hiding the plate, so it is invisible but still part of the
		// layout.
		buildingTextContainer.getColor().a = 0;
	}

	public void activeTextEffect(boolean isActive) {
		buildingTextContainer.activeEffect(isActive);
	}

	public BuildingTextContainer getTextContainer() {
		return buildingTextContainer;
	}

	/**
	 * Adding the given actor at the top right corner of the text container of the building.
	 */
	public void addNotificationIcon(Actor notificationIcon) {
		int padding = 15;
		// Places the icon's top-right corner 15 units in from the plate's top-right corner.
		notificationIcon.setPosition(buildingTextContainer.getWidth() - padding, buildingTextContainer.getHeight() - padding, Align.topRight);
		buildingTextContainer.addActor(notificationIcon);
	}

	public void addBackEffect(Actor... effect) {
		for (Actor actor : effect) {
			this.addActor(actor);
			// toBack places the actor beneath every existing child, including the building image.
			actor.toBack();
		}

	}

	public void addFrontEffect(Actor... effect) {
		for (Actor actor : effect) {
			this.addActor(actor);
		}
	}
}

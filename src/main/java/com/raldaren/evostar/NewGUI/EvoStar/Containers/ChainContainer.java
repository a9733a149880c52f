/*
 * Places actors in a row and sizes the group to the sum of their widths plus the gaps between
 * them, by the tallest height. Both the group and each actor are made untouchable. Update re-runs
 * the same placement over the current children.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;

public class ChainContainer extends HorizontalGroup {
	float padding = 0f;

	public ChainContainer(float padding, Actor... actors) {
		this.padding = padding;
		Init(actors);
	}

	public void Update() {

		Init(null);
	}

	public void Init(Actor... actors) {
		if (actors == null) {
			// A null argument, as Update passes, means re-place the children already in the group.
			actors = this.getChildren().toArray();
		}
		// Calculate the size
		calcChainSize(padding, actors);

		this.setTouchable(Touchable.disabled);
		// Init
		float x = 0;
		for (Actor actor : actors) {
			actor.setPosition(x, 0);
			// The next X advances by padding alone, not by the actor's width.
			x += padding;
			this.addActor(actor);
			actor.setTouchable(Touchable.disabled);
		}
	}

	private void calcChainSize(float padding, Actor... actors) {
		float maxHeight = 0;
		float width = 0;
		for (Actor actor : actors) {
			width += actor.getWidth() + padding;
			if (maxHeight < actor.getHeight()) {
				maxHeight = actor.getHeight();
			}
		}
		// Removes the trailing gap. For example, widths 40 and 60 with padding 10 give
		// 40+10+60+10-10 = 110, and no actors give -padding.
		width -= padding;
		this.setSize(width, maxHeight);
	}
}

/*
 * Base group that counts down a one-second effect timer each frame, scaled by a multiplier shared
 * by all instances. It sets isFinish once the timer goes negative.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class FightingAnimationContainer extends Group {

	protected float totalEffectTime = 1;
	/**
	 * This field is static, so each new instance resets it to 1, and fasterAnimation speeds up
	 * every live instance tenfold.
	 */
	protected static float timeMultiplier;
	protected boolean isFinish = false;

	public FightingAnimationContainer() {
		timeMultiplier = 1;

		this.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (totalEffectTime < 0) {
					isFinish = true;
					return true;
				} else {
					totalEffectTime -= (timeMultiplier * delta);
				}

				return false;
			}
		});
	}

	protected boolean isFinish() {
		return isFinish;
	};

	public abstract boolean removeWhenFinish();

	protected void fasterAnimation() {
		timeMultiplier = 10;
	}

	public static float getTimeMultiplier() {
		return timeMultiplier;
	}

	public void removeWithEffect() {
		this.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
	}
}

/*
 * Moves a small particle-effect holder across its parent like a falling star, stepping it each
 * frame by a velocity built from a random angle. When it reaches the parent's y, it jumps to the
 * top of the stage at a random x and picks a new angle, restarting the effect.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Utils.Logger.L;

import java.util.Random;

public class FallingStarContainer extends BaseContainer {

	private final ParticleEffect effect;
	private final ParticleEffectContainer particleEffectContainer;
	private float totalSpeed;

	float xSpeed;
	float ySpeed;
	Random random;

	public FallingStarContainer(ParticleEffect effect, float speed) {
		super(10, 10);
		this.effect = effect;
		this.totalSpeed = speed;
		particleEffectContainer = new ParticleEffectContainer(this.effect);
		random = new Random();
		this.createPositionAction();
		this.createMovement();
		this.setSpeedAndPosition();
		this.addActor(particleEffectContainer);

	}

	private void createMovement() {

	}

	private void createPositionAction() {
		this.addAction(Actions.forever(Actions.sequence(new Action() {

			@Override
			public boolean act(float delta) {
				if (outOfBounds()) {
					// x covers the right 80% of the parent's width: 0.2·w plus up to 0.8·w.
					setPosition(getParent().getWidth() * (0.2f) + getParent().getWidth() * (0.8f) * random.nextFloat(), getStage().getHeight());
					setSpeedAndPosition();
				} else {
					setPosition(getX() + xSpeed * delta, getY() + ySpeed * delta);
				}

				return true;
			}
		})));
	}

	private void setSpeedAndPosition() {
		float angle = CalcHelper.getRandomInt(45, 135);

		// sin(180+a) equals -sin(a), which is negative for a in 45..135, so the star always falls.
		// cos(180-a) equals -cos(a), so a = 45 moves left and a = 135 moves right, each at about
		// 0.71 of totalSpeed.
		ySpeed = (float) Math.sin(Math.toRadians(180 + angle)) * totalSpeed;
		xSpeed = (float) Math.cos(Math.toRadians(180 - angle)) * totalSpeed;
		L.logMessage("speed", "" + xSpeed);
		particleEffectContainer.setAngle(angle);
		effect.reset();
	}

	private boolean outOfBounds() {
		return this.getY() <= this.getParent().getY();
	}
}

package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that plays a particle effect at its position. The effect starts when the container is
 * made; a continuous effect keeps running, any other runs once until started again.
 */
public class ParticleEffectContainer extends Actor {
	private final ParticleEffect effect;

	public ParticleEffectContainer(ParticleEffect effect) {
		this.effect = effect;
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawn in the parent's coordinates, like any other child, so the effect moves with it.
		effect.setPosition(getX(), getY());
		effect.draw(batch);
	}

	/**
	 * Turns every emitter to the given angle in degrees, keeping the spread of its angle range.
	 */
	public void setAngle(float angle) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			ParticleEmitter.ScaledNumericValue value = emitter.getAngle();
			float shift = angle - (value.getHighMin() + value.getHighMax()) / 2f;
			value.setHigh(value.getHighMin() + shift, value.getHighMax() + shift);
			value.setLow(value.getLowMin() + shift, value.getLowMax() + shift);
		}
	}

	/**
	 * Mirrors the effect upside down.
	 */
	public void flipY() {
		effect.flipY();
	}

	/**
	 * The particles are scaled with the actor; a second call scales from the first, not again.
	 */
	@Override
	public void setScale(float scaleXY) {
		effect.scaleEffect(scaleXY / getScaleX());
		super.setScale(scaleXY);
	}
}

/*
 * Checks that ParticleEffectContainer's angle and scale setters work from the emitter's values as
 * they were when wrapped.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import org.junit.Test;

public class ParticleEffectContainerTest {

	@Test
	public void angleAndScaleFollowTheLastCallWithoutAddingUp() {
		ParticleEffect effect = new ParticleEffect();
		ParticleEmitter emitter = new ParticleEmitter();
		emitter.getAngle().setHigh(0, 20);
		emitter.getAngle().setLow(-10, 30);
		emitter.getXScale().setHigh(10);
		effect.getEmitters().add(emitter);
		ParticleEffectContainer container = new ParticleEffectContainer(effect);

		// A falling star turns its trail on every respawn: the spread stays, the centre moves
		container.setAngle(90);
		// High angle 0 to 20 is 10 plus or minus 10, and low -10 to 30 is 10 plus or minus 20; at
		// 45 they become 35 to 55 and 25 to 65, not offsets from 90.
		container.setAngle(45);
		assertEquals(35, emitter.getAngle().getHighMin(), 0.001f);
		assertEquals(55, emitter.getAngle().getHighMax(), 0.001f);
		assertEquals(25, emitter.getAngle().getLowMin(), 0.001f);
		assertEquals(65, emitter.getAngle().getLowMax(), 0.001f);

		// Scaling 10 by 0.5 twice still gives 5, not 2.5.
		container.setScale(0.5f);
		container.setScale(0.5f);
		assertEquals(5, emitter.getXScale().getHighMin(), 0.001f);
	}
}

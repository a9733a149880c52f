/*
 * Draws a particle trail loaded from internal assets at a given point each frame, built on
 * TransformableEffect. The colour is only stored when set and is applied at the start of every
 * Draw, so setting it to null returns the trail to its loaded tint on the next frame.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class KiBallTrailEffect extends AbstractEffect {
	TransformableEffect m_Effect = new TransformableEffect();
	Color m_Color;

	public KiBallTrailEffect()
	{
		m_Effect.load(Gdx.files.internal("Effects/KiBallTrail/KiBall.p"), Gdx.files.internal("Effects/KiBallTrail"));
		// Centres the first emitter's first sprite origin so it turns about its middle; the effect
		// file must define at least one emitter with a sprite.
		Sprite sprite = ((ParticleEmitter) m_Effect.getEmitters().get(0)).getSprites().first();
		sprite.setOrigin(	sprite.getWidth() /2,
				sprite.getHeight() / 2);
	}

	public KiBallTrailEffect(Color clr) {
		this();

		this.m_Color = clr;
	}

	@Override
	public void setColor(Color NewColor) {
		this.m_Color = NewColor;
	}

	@Override
	public void Draw(Batch bat, float deltaTime, float xPos, float yPos, boolean bIsStraight, boolean bIsLeft) {
		if (m_Color != null) {
			m_Effect.Color(m_Color);
		} else {
			m_Effect.UnColor();
		}

		m_Effect.setPosition(xPos, yPos);
		// Elapsed time is divided by 2.3 before it reaches the effect.
		m_Effect.update(deltaTime/2.3f);
		m_Effect.draw(bat, deltaTime/2.3f);
	}

	@Override
	public void dispose()
	{
		m_Effect.dispose();
	}

}

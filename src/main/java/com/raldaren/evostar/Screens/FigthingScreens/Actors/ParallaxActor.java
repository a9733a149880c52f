/*
 * Sprite actor whose x follows the camera by a fraction set by its parallax, recomputed on every
 * draw through the base update. It stores its starting position and the camera x at construction,
 * then offsets x by (1 - parallax) times the camera's movement since then.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ParallaxActor extends SmartSpriteUseActor
{

	public float m_parallax;

	private float originX, originY, cameraOriginX;
	private Camera m_cameraParallax;

	public ParallaxActor(Sprite sprite, float x, float y, float scale, Color clr, float parallax, Camera cameraParallax)
	{
		super(sprite, x, y, scale, clr);
		originX = x;
		originY = y;
		m_parallax = parallax;
		m_cameraParallax = cameraParallax;

		// init first values of camera
		cameraOriginX = m_cameraParallax.position.x;

		update();
	}

	@Override
	protected void update()
	{
		float diff = m_cameraParallax.position.x - cameraOriginX;

		// Parallax 0.25 with the camera moved 100 shifts the actor 75, so it trails the view by
		// 25; parallax 1 stays fixed in the world.
		setPosition(originX + (1 - m_parallax) * diff, originY);
		// Must follow setPosition so the sprite receives the new position before it is drawn.
		super.update();
	}
}

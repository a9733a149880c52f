/*
 * A scene2d actor that draws a Sprite it holds. Just before each draw it pushes its position, a
 * centred origin, its scale, rotation and colour onto that sprite. Width and height are read back
 * from the sprite, so the actor's size is the sprite's size. Because the state is pushed on every
 * draw, several actors can share one Sprite.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SmartSpriteUseActor extends Actor
{
	protected Sprite m_sprite;

	/**
	 * This constructor leaves position, scale and colour at the Actor defaults.
	 */
	public SmartSpriteUseActor(Sprite sprite)
	{
		m_sprite = sprite;
	}

	public SmartSpriteUseActor(Sprite sprite, float x, float y, float scale, Color clr)
	{
		setX(x);
		setY(y);
		setScale(scale);
		m_sprite = sprite;

		// A null colour falls back to white, i.e. an untinted sprite.
		if(clr != null)
			setColor(clr);
		else
			setColor(Color.WHITE);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Syncing first matters when the sprite is shared, so the draw uses this actor's state.
		update();
		m_sprite.draw(batch, parentAlpha);
	}

	protected void update()
	{
		m_sprite.setPosition(getX(), getY());

		if (m_sprite.getWidth() != getWidth() || m_sprite.getHeight() != getHeight())
		{
			m_sprite.setSize(getWidth(), getHeight());
		}

		// A centred origin makes scale and rotation act about the sprite's middle.
		if (m_sprite.getOriginX() != getWidth() / 2 || m_sprite.getOriginY() != getHeight() / 2)
		{
			m_sprite.setOrigin(getWidth() / 2, getHeight() / 2);
		}

		if (m_sprite.getScaleX() != getScaleX() || m_sprite.getScaleY() != getScaleY())
		{
			m_sprite.setScale(getScaleX(), getScaleY());
		}

		if (m_sprite.getRotation() != getRotation())
		{
			m_sprite.setRotation(getRotation());
		}

		// The colour is applied on every draw; the sprite's own draw then multiplies alpha by
		// parentAlpha.
		m_sprite.setColor(getColor());
	}
	
	/**
	 * Size comes from the sprite, so values stored through Actor's size setters are not returned
	 * here.
	 */
	@Override
	public float getWidth()
	{
		return m_sprite.getWidth();
	}
	
	@Override
	public float getHeight()
	{
		return m_sprite.getHeight();
	}
}

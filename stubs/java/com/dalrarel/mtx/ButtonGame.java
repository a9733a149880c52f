// Stand-in for com.dalrarel.mtx.ButtonGame of the MTX UI framework, which is not served: a scene2d
// button that shows its up texture, its down texture while pressed, and an optional text in its
// font; touches go to the listeners that callers add, unless the button is locked.
package com.dalrarel.mtx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class ButtonGame extends Button
{
	private final BitmapFont bitmapFont;
	private Label textLabel;
	private float textPosX;
	private float textPosY;
	private boolean isLockActive = false;

	/**
	 * The button takes the size of the up texture.
	 */
	public ButtonGame(BitmapFont bitmapFont, Drawable up, Drawable down)
	{
		super(up, down, null);
		this.bitmapFont = bitmapFont;
	}

	/**
	 * Sets the text drawn on the button; it is shown only while isTextActive is true.
	 */
	public void setText(String text, boolean isTextActive)
	{
		if (textLabel == null)
		{
			textLabel = new Label(text, new Label.LabelStyle(bitmapFont, Color.WHITE));
			// Touches on the text reach the button.
			textLabel.setTouchable(Touchable.disabled);
			addActor(textLabel);
		}
		else
		{
			textLabel.setText(text);
		}
		textLabel.setVisible(isTextActive);
		placeText();
	}

	/**
	 * Places the top-left corner of the text at x, y of the button.
	 */
	public void setTextPosXY(float x, float y)
	{
		textPosX = x;
		textPosY = y;
		placeText();
	}

	private void placeText()
	{
		if (textLabel != null)
		{
			textLabel.pack();
			textLabel.setPosition(textPosX, textPosY, Align.topLeft);
		}
	}

	/**
	 * A locked button, and everything on it, takes no touches.
	 */
	public void setLockActive(boolean isLockActive)
	{
		this.isLockActive = isLockActive;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		if (isLockActive)
			return null;
		return super.hit(x, y, touchable);
	}
}

/*
 * Common contract for effects: draw at a position with facing flags each frame, take a tint, and
 * release resources.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class AbstractEffect {

	public abstract void Draw(Batch bat, float deltaTime, float xPos, float yPos, boolean bIsStraight, boolean bIsLeft);

	public  abstract void dispose();

	public abstract void setColor(Color color);
}

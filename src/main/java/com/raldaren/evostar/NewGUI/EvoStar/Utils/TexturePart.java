package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The part of a texture region that runs from its top-left corner to an end given in percent of
 * its width and height. It is drawn where the whole region would stand, so a growing end reveals
 * the region rightwards and downwards.
 */
public class TexturePart
{
	private final TextureRegion region;
	private final TextureRegion part = new TextureRegion();
	private int endPercentY;

	public TexturePart(TextureRegion region)
	{
		this.region = region;
		SetEnd(100, 100);
	}

	/**
	 * Percentages are clamped to 0..100.
	 */
	public void SetEnd(int percentX, int percentY)
	{
		int endPercentX = Math.max(0, Math.min(100, percentX));
		endPercentY = Math.max(0, Math.min(100, percentY));
		part.setRegion(region, 0, 0, region.getRegionWidth() * endPercentX / 100, region.getRegionHeight() * endPercentY / 100);
	}

	public int getEndPercentY()
	{
		return endPercentY;
	}

	public void draw(SpriteBatch batch)
	{
		batch.draw(part, 0, region.getRegionHeight() - part.getRegionHeight());
	}
}

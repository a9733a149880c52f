/*
 * Widens the touch area of an image. An invisible actor larger than the image is centred over it,
 * so scene2d hit tests find that child in the padding and the event reaches listeners on the
 * group. The group keeps the image's size, and callers add the image as a child themselves.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Container that allows clicks on the actual specified image and ALSO clicks on a padded perimeter around the image
 */
public class LargeBoundsContainer extends Group
{
	protected Image base;

	public LargeBoundsContainer(Image base)
	{
		Init(base);
	}

	public LargeBoundsContainer(float width, float height)
	{
		Image img = new Image();
		img.setWidth(width);
		img.setHeight(height);

		Init(img);
	}

	private void Init(Image base)
	{
		this.base = base;

		Actor fillActor = new Actor();
		// Both dimensions grow by a fortieth of the screen width; e.g. a 1280 px screen adds 32,
		// which is 16 on each side.
		fillActor.setSize(base.getWidth() + (Gdx.graphics.getWidth() / 40f), base.getHeight() + (Gdx.graphics.getWidth() / 40f));
		fillActor.setPosition((base.getWidth() / 2f), (base.getHeight() / 2f), Align.center);

		this.setSize(base.getWidth(), base.getHeight());
		addActor(fillActor);
	}
}

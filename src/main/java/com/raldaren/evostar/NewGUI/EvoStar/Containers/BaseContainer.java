/*
 * Wraps one base image in a scene2d Group: every constructor ends in Init, which stores the image,
 * sizes the group to it and adds it as the first child, so actors added later draw over it.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BaseContainer extends Group {
	protected Image base;

	public BaseContainer(Image base) {
		Init(base);
	}

	public BaseContainer(TextureRegion textureRegion) {
		this(new Image(textureRegion));
	}

	public BaseContainer(float width, float height) {
		// An image with no drawable is used only to give the group a size.
		Image img = new Image();
		img.setWidth(width);
		img.setHeight(height);
		Init(img);
	}

	private void Init(Image base) {
		this.base = base;
		this.setSize(base.getWidth(), base.getHeight());
		this.addActor(base);
	}

	public Image getImage() {
		return base;
	}
}

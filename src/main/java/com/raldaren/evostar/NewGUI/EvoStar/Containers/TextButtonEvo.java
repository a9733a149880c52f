/*
 * Provides a button that is a BaseContainer built from an image with a white-tinted text label
 * drawn on it; the shorter constructors wrap a TextureRegion in an Image and fall back to the
 * 24-point white font.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class TextButtonEvo extends BaseContainer {

	Label textLbl;

	public TextButtonEvo(TextureRegion textureRegion, String text)
	{
		this(textureRegion,text,DragonRollX.instance.m_assetsMgr.sousesWhiteFont24);
	}
	public TextButtonEvo(TextureRegion textureRegion, String text, BitmapFont font)
	{
		this(new Image(textureRegion),text,font);
	}

	public TextButtonEvo(Image img, String text, BitmapFont font)
	{
		super(img);
		
		textLbl = new Label(text,new Label.LabelStyle(font, Color.WHITE));
		
		// Uses the size set by super(img), so it must follow that call; the label's center sits at
		// half the width and at height/1.6 (62.5% up), above the vertical middle.
		textLbl.setPosition(getWidth()/2, getHeight()/1.6f, Align.center);
		addActor(textLbl);
	}

	
}

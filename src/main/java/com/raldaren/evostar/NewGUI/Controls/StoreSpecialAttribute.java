/*
 * A panel whose size comes from the special-tab background image, with addSingleLineText()
 * returning this so labels can be chained.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.Assets.AssetsManager;

public class StoreSpecialAttribute extends Group
{

	protected AssetsManager	assets;

	public StoreSpecialAttribute(AssetsManager assets)
	{
		this.assets = assets;
		// The background sets the group size before any text exists, because addSingleLineText()
		// positions text by that size.
		addBackground();
	}

	public StoreSpecialAttribute addSingleLineText(String strText)
	{
		Label txt = new Label(strText,new Label.LabelStyle(assets.sousesYellowFont24, Color.WHITE));
		addActor(txt);
		// Align 1 is centre, so with height 120 the label's centre sits at y 90.
		txt.setPosition(getWidth() / 2, getHeight() * (9f / 12f), 1);
		return this;
		
	}
	
	private void addBackground()
	{
		Image img = new Image(assets.generalGUISpecialTab);
		addActor(img);
		setSize(img.getWidth(), img.getHeight());
	}

}

/*
 * Shows a line of text on an info background, with an info icon centred on the top-left corner.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class InfoContainer extends BaseContainer{

	public InfoContainer(String info) {
		super(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsInfoContainer));
		Label text = new Label(info,new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		Image infoImage = new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsInfoButton);
		// The icon's centre is put at (0, height), straddling the corner. The text starts at the
		// icon's half-width and its y is a fixed fraction of the background height.
		infoImage.setPosition(0, this.getHeight() , Align.center);
		text.setX(infoImage.getWidth()/2);
		addActor(infoImage);
		addActor(text);
		text.setY(this.getHeight()*0.13043523f);
		
		
	}
}

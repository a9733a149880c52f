/*
 * A framed colour swatch with a caption underneath that switches between a green and a white font
 * to show whether it is on or off. setColor tints only the inner fill, so the frame stays
 * untinted. The caption is re-centred whenever its font changes.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;

public class ToggleColorButton extends BaseContainer {

	boolean isToggleActive = false;
	/**
	 * The fill image is moved behind the frame with toBack in the constructor.
	 */
	Image insideImg = new Image(DragonRollX.instance.m_assetsMgr.customizeScreenEvoColorBTN);
	BitmapFont onFont;
	BitmapFont offFont;
	Label text;
	
	public ToggleColorButton(String strText) {
		super(DragonRollX.instance.m_assetsMgr.customizeScreenEvoFrameColorBTN);
		this.addActor(insideImg);	
		insideImg.toBack();
		
		onFont = DragonRollX.instance.m_assetsMgr.sousesGreenFont30;
		offFont = DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
		text = new Label(strText, new Label.LabelStyle(offFont, Color.WHITE));
		this.addActor(text);
		positionText();
	}
	
	private void positionText()
	{
		text.layout();
		// Centres the caption horizontally and puts its top 3 px below the frame's bottom edge
		// (negative y).
		text.setPosition(getWidth()/2f - text.getGlyphLayout().width/2f, -text.getGlyphLayout().height - 3f);
	}

	public boolean isToggleActive()
	{
		return isToggleActive;
	}
	
	public void setToggleSwitch()
	{
		setToggleSwitch(!isToggleActive);
	}
	
	/**
	 * The style is only replaced when the font differs, so calling again with the same value skips
	 * the relayout.
	 */
	public void setToggleSwitch(boolean isToggleActive)
	{
		this.isToggleActive = isToggleActive;
		if(this.isToggleActive)
		{
			if(text.getStyle().font != onFont)
			{
				text.setStyle(new Label.LabelStyle(onFont, Color.WHITE));
				positionText();
			}
		}
		else
		{
			if(text.getStyle().font != offFont)
			{
				text.setStyle(new Label.LabelStyle(offFont, Color.WHITE));
				positionText();
			}
		}
	}
	
	
	/**
	 * Only the inner image is tinted; the frame and the caption keep their own colours.
	 */
	@Override
	public void setColor(Color newColor)
	{
		insideImg.setColor(newColor);
	}
}

package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;

/**
 * Button image with a centered title label
 */
public class ButtonControl extends BaseContainer {
	
	private Label lblTitle;
	
	public ButtonControl(TextureRegion img, String title, Label.LabelStyle styleTitle)
	{
		super(img);
		lblTitle = new Label(title,styleTitle);
		lblTitle.setText(title);
	
		// Centres the title from its measured glyph size inside the size set by super(img).
		lblTitle.setPosition( getWidth()/2 - lblTitle.getGlyphLayout().width/2, getHeight()/2 -lblTitle.getGlyphLayout().height/2);
		
		// Add to the screen
		addActor(lblTitle);
		
	}
	
	public Label getTextLabel() {return lblTitle;}

		
}

/*
 * Shows a planet image with its name and, for planets other than a black hole, a gravity
 * multiplier line below the name.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;

public class PlanetContainer extends BaseContainer {
	/**
	 * Passing this gravity value marks a black hole and suppresses the gravity label.
	 */
	public static final int blackholeMark = -1;

	public PlanetContainer(Image base, String name, double gravity) {
		super(base);
		
		BitmapFont f = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
		Label title = new Label(name, new LabelStyle(f, Color.WHITE));
		
		// The title is centred horizontally, with its centre at y 100.
		title.setPosition(this.getWidth() /2 , 100, Align.center);
		
		if(gravity != blackholeMark){
			String gravityString = HugeNum.toString(Double.valueOf(gravity));
			Label gravityLbl = new Label("Gravity: X" + gravityString, new LabelStyle(f, Color.WHITE));
			gravityLbl.setPosition(this.getWidth() /2 , 0, Align.center);
			// layout is called so the glyph height is measured. The gravity label's y then becomes
			// the title's y minus that height, which puts it directly below the title.
			gravityLbl.layout();
			gravityLbl.setY(title.getY() - gravityLbl.getGlyphLayout().height);
			
			addActor(gravityLbl);
		}
		
		addActor(title);
	}
	
	public void setLock(){
		
	}
}

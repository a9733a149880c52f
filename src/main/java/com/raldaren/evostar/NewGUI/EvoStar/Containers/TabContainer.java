/*
 * Tab button with an unselected base image and a chosen image stacked on each other, with a title
 * label centred over them. setSelected shows one image and hides the other, and isSelected reads
 * the chosen image's visibility. flipTab rotates both images 180° about the tab's centre and moves
 * the title up by half its text height.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class TabContainer extends BaseContainer {
	
	/**
	 * Field initialisers run after the super constructor, so base is already set when it is copied
	 * here.
	 */
	private Image unselected = this.base;
	private Image selected = new Image(DragonRollX.instance.m_assetsMgr.rankingScreenChosenTab);
	private final Label title;
	
	public TabContainer(String opponents) {
		super(DragonRollX.instance.m_assetsMgr.rankingScreenUnChosenTab);
		addActor(selected);
		title = new Label(opponents, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
		title.setPosition(getWidth()/2, title.getY(Align.center), Align.center);
		title.setTouchable(Touchable.disabled);
		addActor(title);
		// Starts unselected, showing only the base image.
		setSelected(false);
	}
	public void flipTab(){
		// Rotating about the tab's centre keeps the image inside the same bounds.
		this.base.setOrigin(this.getWidth()/2,this.getHeight()/2);
		this.base.rotateBy(180);
		this.selected.setOrigin(this.getWidth()/2,this.getHeight()/2);
		this.selected.rotateBy(180);
		title.layout();
		// Raises the title by half its laid-out glyph height, which is why layout() is called
		// first.
		title.setY(title.getY() + title.getGlyphLayout().height/2);
	}
	public void setSelected(boolean isSelected){
		this.selected.setVisible(isSelected);
		this.unselected.setVisible(!isSelected);
	}
	public boolean isSelected(){
		return selected.isVisible();
	}
}

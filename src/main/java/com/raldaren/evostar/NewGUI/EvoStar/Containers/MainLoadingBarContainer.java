/*
 * A loading bar made of a fill image drawn under a bar frame; progress is shown by scaling the
 * fill horizontally.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MainLoadingBarContainer extends BaseContainer {

	public MainLoadingBarContainer() {
		super(new Image(new Texture("data/GUI/Loading/WaitingBarFill.png")));
		// The frame is added after the fill, so it draws on top of it.
		Image barContainer = new Image(new Texture("data/GUI/Loading/WaitingBarBase.png"));
		
		addActor(barContainer);
	}
	
	/**
	 * Negative values are ignored and values above 1 clamp to full width, so 0.4 gives scaleX 0.4,
	 * 1.7 gives 1, and -0.2 leaves the bar unchanged.
	 */
	public void updatePercentage(float percentage){
		if(percentage >= 0){
			if(percentage > 1){
				base.setScaleX(1);
			}
			else{
				base.setScaleX(percentage);
			}
		}
	}
	
	public float getPercentage(){
		return base.getScaleX();
	}
}

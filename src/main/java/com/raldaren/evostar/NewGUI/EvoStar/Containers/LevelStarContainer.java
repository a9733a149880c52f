/*
 * Shows the star rating image for a level, chosen by star count, and sizes the group to that
 * image. A count of zero leaves an empty group of size zero.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;

public class LevelStarContainer extends Group{
	public LevelStarContainer (Integer numOfStars) {
		
		if(numOfStars != 0){
			// The count maps to index count minus 1, so one star uses element 0. The count must
			// lie between 1 and the array's length.
			Image star = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelStars[numOfStars - 1]);
			setSize(star.getWidth(), star.getHeight());
			addActor(star);
		}
	}
}

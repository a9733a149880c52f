/*
 * Places caller-supplied title and subtitle groups, centred horizontally, inside the big prize
 * frame.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class FacebookPrizeContainer extends BaseContainer {

	public FacebookPrizeContainer(Group titleGroup, Group subTitleGroup) {
		super(DragonRollX.instance.m_assetsMgr.generalGUIBigPrizeContainer);

		titleGroup.setPosition(getWidth() / 2, getHeight() - 55, Align.center);
		// Reads the title's y after centring, so the subtitle's centre lands 5 units below the
		// title's bottom edge.
		subTitleGroup.setPosition(getWidth() / 2, titleGroup.getY() - 5, Align.center);

		this.addActor(titleGroup);
		this.addActor(subTitleGroup);
	}

}

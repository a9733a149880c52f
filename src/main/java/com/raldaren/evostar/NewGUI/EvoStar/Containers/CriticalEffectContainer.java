/*
 * Builds a full-screen overlay the size of the message stage that ignores touches. It flashes four
 * copies of the focus-lines image, one in each corner. Each image fades between 0.2 and 0.6 alpha
 * and then removes itself, and the container removes itself after one second.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class CriticalEffectContainer extends BaseContainer {

	public CriticalEffectContainer() {
		super((int) DragonRollX.instance.messageStage.getWidth(), (int) DragonRollX.instance.messageStage.getHeight());
		Image[] arr = new Image[] { new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenFocusLines), new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenFocusLines), new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenFocusLines), new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenFocusLines) };
		// Centred origins make the rotations below turn each image in place around its middle, not
		// around its bottom-left corner.
		arr[0].setOrigin(arr[0].getWidth() / (float) 2, arr[0].getHeight() / 2);
		arr[1].setOrigin(arr[1].getWidth() / (float) 2, arr[1].getHeight() / 2);
		arr[2].setOrigin(arr[2].getWidth() / (float) 2, arr[2].getHeight() / 2);
		arr[3].setOrigin(arr[3].getWidth() / (float) 2, arr[3].getHeight() / 2);

		// arr[0] keeps its default bottom-left position, and arr[2] keeps zero rotation.
		arr[1].setPosition(getWidth(), 0, Align.bottomRight);
		arr[2].setPosition(0, getHeight(), Align.topLeft);
		arr[3].setPosition(getWidth(), getHeight(), Align.topRight);

		arr[0].setRotation(90);
		arr[1].setRotation(180);
		arr[3].setRotation(-90);
		for (Image i : arr) {
			// Each flash pair takes 0.1 + 0.1 seconds, so three repeats end at 0.6 seconds, before
			// the container's one-second removal.
			i.addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.alpha(0.2f, 0.1f), Actions.alpha(0.6f, 0.1f))), Actions.removeActor()));
			addActor(i);
		}
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(Actions.delay(1), Actions.removeActor()));
	}
}

/*
 * Plays a short sequence in which up to three reward entries, listed beside a closed chest, slide
 * into it and vanish. Each entry is an icon with its amount and name. After a one-second delay it
 * moves to the chest's origin over 0.7s while fading out, and then it is removed. totalEffectTime
 * is set to 3.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;

import java.util.ArrayList;

public class FightingShowChestItems extends FightingAnimationContainer{

	public FightingShowChestItems(ArrayList<Resource> reward) {
		super();
		totalEffectTime = 3;

		Image chest = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenChestClosed);

		setSize(chest.getWidth(), chest.getHeight());

		// Entries are added before the chest, so the chest is drawn over them as they arrive.
		CreateItems(chest,reward);

		addActor(chest);
	}

	private void CreateItems(Image chest,ArrayList<Resource> reward) {

		// Rewards past the third are not shown, and an empty list shows only the chest.
		for (int i = 0; i < reward.size() && i < 3; i++) {
			Resource res = reward.get(i);

			BaseContainer icon = new BaseContainer(ResourcesHelper.getSquareTextureRegionFromResourceType(res.type));
			Label resourceValueAndName = new Label(HugeNum.toString(res.value)+ " "+ResourcesHelper.getNameFromResourceType(res.type), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24,Color.WHITE));

			// Top-left corners step down 60 per row, 10 to the right of the chest. With the chest
			// at y 0 and 170 high, the rows start at 190, 130 and 70.
			icon.setPosition(chest.getX(com.badlogic.gdx.utils.Align.right)+10,30+chest.getY(Align.top)-(i * 60)-10,Align.topLeft);
			resourceValueAndName.setPosition(icon.getWidth()+10,icon.getHeight()/2f,com.badlogic.gdx.utils.Align.left);
			icon.addActor(resourceValueAndName);

			addActor(icon);

			// The fade ends at 0.5s, and removal follows at 0.7s, the moment the move finishes.
			icon.addAction(
					Actions.sequence
					(
							Actions.delay(1),
							Actions.parallel
							(
									Actions.moveTo(chest.getX(),chest.getY(),0.7f),
									Actions.sequence
									(
											Actions.fadeOut(0.5f),
											Actions.delay(0.2f),
											Actions.removeActor()
											)
									)
							)
					);
		}
	}

	@Override
	public boolean removeWhenFinish() {
		// Returns true, the same as the resources counter.
		return true;
	}
}

/*
 * Shows the gold and energy earned in a fight as two counting icons side by side. Each icon is
 * centered in a 130 by 130 wrapper, and the wrappers are chained horizontally with no gap. The
 * container takes the chain's size, and totalEffectTime is set to 2 for the base animation class.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Results.LevelResources;

import java.util.ArrayList;

public class FightingResourcesAnimation extends FightingAnimationContainer {

	private ArrayList<FightingIconAndAmount> fightingIconAndAmounts;
	
	public FightingResourcesAnimation(LevelResources levelResources) {
		super();
		totalEffectTime = 2;
		fightingIconAndAmounts = new ArrayList<FightingIconAndAmount>();
				
		fightingIconAndAmounts.add(new FightingIconAndAmount(new Image(ResourcesHelper.getSquareTextureRegionFromResourceType(ResourcesHelper.ResourceType.GOLD)),DragonRollX.instance.m_assetsMgr.sousesYellowFont30,levelResources.gold.doubleValue()));
		fightingIconAndAmounts.add(new FightingIconAndAmount(new Image(ResourcesHelper.getSquareTextureRegionFromResourceType(ResourcesHelper.ResourceType.ENERGY)),DragonRollX.instance.m_assetsMgr.sousesGreenFont30,levelResources.energy.doubleValue()));
		
		// One wrapper per icon. Since the chain gap is 0, the 130-wide wrappers rather than the
		// icons set the spacing.
		Actor[] arr = new Actor[fightingIconAndAmounts.size()];
		for(int i=0 ; i<arr.length ; i++) {
			FightingIconAndAmount actor = fightingIconAndAmounts.get(i);
			arr[i] = new ContainerWrapper(actor, 130, 130);
			// Lifts each icon 20 inside its wrapper, leaving room for its label, which sits below
			// the icon.
			actor.setY(actor.getY()+20);
		}
		ChainContainer chainContainer = new ChainContainer(0, arr);
		// Sizes this container to the chain so parents can place it by its full extent.
		setSize(chainContainer.getWidth(), chainContainer.getHeight());
		addActor(chainContainer);
	}

	private void removeUnnecessaryItems() {
		ArrayList<FightingIconAndAmount> ans = new ArrayList<FightingIconAndAmount>();
		for (FightingIconAndAmount fightingIconAndAmount : fightingIconAndAmounts) {
			if(fightingIconAndAmount.getFinalNumber()!=0)
				ans.add(fightingIconAndAmount);
		}
		fightingIconAndAmounts = ans;
	}

	@Override
	public boolean removeWhenFinish() {
		return true;
	}
}

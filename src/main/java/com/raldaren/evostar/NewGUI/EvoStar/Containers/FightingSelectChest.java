/*
 * Lets the player pick one reward chest for free and then buy further openings with gems. One
 * chest is built per reward and all are stacked; the second and third slide sideways into a row,
 * while the first stays centered on top. The first tap on any chest's invisible open image rewards
 * that chest and greys the others, which shows their paid reopen buttons. The screen counts as
 * finished once any chest is Open, and it registers on the bus so each ChestSelectedEvent
 * refreshes the gem balance shown below.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.Actions.BusEventAction;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChestSelectedEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Vector;

public class FightingSelectChest extends FightingAnimationContainer{

	Vector<FightingChestContainer> chests = new Vector<FightingChestContainer>();
	private ChainContainer myGems;

	public FightingSelectChest(ArrayList<Resource> resourcesRewards) {
		super();
		for (Resource resource : resourcesRewards) {
			chests.add(new FightingChestContainer(resource));
		}

		// Indices 0 to 2 are read directly, so the list needs at least three rewards. The
		// container is one chest wide, and the side chests end up outside its bounds.
		setSize(chests.get(0).getWidth(), chests.get(0).getHeight());

		// Each side chest moves one chest width plus 40 over 0.3s. The "selectChest" tag is posted
		// only after the left slide ends.
		chests.get(1).addAction(Actions.moveBy(chests.get(0).getWidth()+40, 0,.3f));
		chests.get(2).addAction(Actions.sequence(Actions.moveBy(-(chests.get(0).getWidth()+40), 0,.3f),new BusEventAction(new TagEvent("selectChest"))));

		addActor(chests.get(1));
		addActor(chests.get(2));
		// Added last so the centered chest is drawn over the two that start beneath it.
		addActor(chests.get(0));
		
		
		// Names let these actors be found with scene2d's findActor.
		chests.get(0).setName("firstChestSelection");
		chests.get(1).reOpen.setName("chestReopenBtn1");
		chests.get(2).reOpen.setName("chestReopenBtn2");
		
		
		
		
		for (final FightingChestContainer fightingChestContainer : chests) {
			ClickableFactory.setClick(fightingChestContainer.openChest,ActionsFactory.EvoActions.exitBtn,Sounds.guiSound1,new AfterMethod() {
				@Override
				public void after() {
					// Only the first pick is free; after it no chest is still Closed.
					if(wasNoChestChoosen()) {
						chooseFirstChest(fightingChestContainer);
					}
				}
			});
		}

		addTitle();

		B.register(this);
	}

	/**
	 * True when every chest is still Closed, or when there is no list.
	 */
	private boolean wasNoChestChoosen() {
		if (chests != null) 
		{
			for (FightingChestContainer fightingChestContainer : chests) {
				if(fightingChestContainer.getState()!=FightingChestContainer.State.Closed){
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Touches on every open image are disabled, the chosen one included, so no further free pick
	 * can start.
	 */
	private void chooseFirstChest(FightingChestContainer chosenChest) {
		chosenChest.rewardUser();
		for (FightingChestContainer other : chests) {
			other.openChest.setTouchable(Touchable.disabled);
			if(chosenChest!=other)
				other.changeStat(FightingChestContainer.State.Grey);
		}
	}

	@Override
	public boolean removeWhenFinish() {
		return false;
	}
	
	private void addMyGems() {
		if (myGems != null) { myGems.remove();}
		Label gemsNum = new Label("You have "+ HugeNum.toString(Perets.gameData().resources.gems),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30,Color.WHITE));
		Image gems = new Image(DragonRollX.instance.m_assetsMgr.gems);
		gems.setOrigin(gems.getWidth()/2f,gems.getHeight()/2f);
		gems.setScale(0.75f);
		gemsNum.layout();
		myGems = new ChainContainer(5,new LabelWrapper(gemsNum,gemsNum.getGlyphLayout().width+5,gemsNum.getGlyphLayout().height,true), gems);
		// Sits below the container by half its own height plus 100.
		myGems.setPosition(getWidth()/2,-(myGems.getHeight()/2f+100),Align.center);
		addActor(myGems);
	}

	@Override
	protected boolean isFinish() {
		if (chests != null) {
			for (FightingChestContainer chest : chests) {
				if(chest.getState()==FightingChestContainer.State.Open){
					return true;
				}
			}
		}
		return false;
	}
	
	private void addTitle() {
		Label title = new Label("Choose a chest",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30,Color.WHITE));
		title.layout();
		// Centers the title above the top edge by its glyph height plus 15.
		title.setPosition(getWidth()/2f, getHeight()+title.getGlyphLayout().height+15, Align.center);
		title.getColor().a = 0f;
		title.addAction(Actions.fadeIn(0.5f));
		addActor(title);
	}
	
	@Subscribe
	public void onResourceEvent(ChestSelectedEvent event) {
		if (myGems != null) { myGems.remove();}
		addMyGems();
	}
	
}

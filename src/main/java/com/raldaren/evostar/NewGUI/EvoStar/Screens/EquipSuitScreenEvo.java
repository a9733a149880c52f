package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlayerSuitSelectContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.SuitPreviewContainer;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SelectSuitEvent;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Equip suit screen
 */
public class EquipSuitScreenEvo extends BaseGUIScreenEvo {

	private ScrollContainer scrollContainer;

	private PlayerSuitSelectContainer playerSuitSelectContainer;

	public EquipSuitScreenEvo(Game game) {
		super(game,"EquipSuitScreen");
		
		// create the background 
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);

		// create player
		createPlayerContainer();
		
		// create player suits scroll that exclude the current selected suit id 
		createSuitScroll(Perets.gameData().selectedSuit);
		
		//Set the back screen
		setBackScreen(Screens.Warrior);
		
		// create frame background
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
		
		//Add exit button 
		addExitButton();
		
		// Registers on the Otto bus so selectedSuitChange receives SelectSuitEvent.
		B.register(this);
	}
	
	/**
	 * create player suits scroll that exclude the current selected suit id
	 * @param selectedUUID current selected suit id
	 */
	private void createSuitScroll(String selectedUUID) {
		// The scroll is as wide as one suit container and as tall as the stage.
		scrollContainer = new ScrollContainer(DragonRollX.instance.m_assetsMgr.equipSuitEvoEquipSuitContainer.getRegionWidth(), getStage().getHeight(), false);
		
		// loop through the player suits and add them to the scroll
		ArrayList<Suit> suits = Perets.gameData().getSuitsArray();
		for (int i=0; i<suits.size(); i++) {
			// copy suit and don't use the original one
			Suit s = suits.get(i).deepCopy();
			
			// The equipped suit is left out of the list. Each copied suit needs a non-null uuid
			// here.
			if (s.uuid.equals(selectedUUID)) {
				continue;
			}
			
            // create the suit container to hold the suit stats
            SuitPreviewContainer suitPreviewContainer = new SuitPreviewContainer(s,true);

            // create item wrapper around the suit 
			ContainerWrapper container = new ContainerWrapper(suitPreviewContainer, 0, 50);

			// name the container as an equip suit item
			container.setName("EquipSuit");
			
			scrollContainer.addItem(container);
		}
		
		// set scroll position, centered vertically on the stage
		scrollContainer.setPosition(getStage().getWidth() - ((scrollContainer.getWidth() + 150) /2 ), getStage().getHeight() / 2, Align.center);
		
		// add the scroll to the stage
		getStage().addActor(scrollContainer);
		// The scroll is added after the frame background, so layers are restacked to keep the
		// frame, player and exit button above it.
		moveItemsToFront();
	}
	
	/**
	 * Move items to front
	 */
	protected void moveItemsToFront() {
		// Starts at 1 so the first background stays at the very back.
		for(int i=1;i<backgrounds.size();i++) {
			backgrounds.get(i).toFront();
		}
		playerSuitSelectContainer.toFront();
		// The constructor builds the scroll before addExitButton, so exit can still be null on the
		// first call.
		if (exit != null) {
			exit.toFront();
		}
	}
	
	/**
	 * We get here when user has picked new suit. 
	 * We Rebuild the suit selection scroll without the new selected suit.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void selectedSuitChange(SelectSuitEvent selectSuitEvent) {
		// Removes the old scroll and rebuilds it without the newly selected suit.
		if (scrollContainer != null) {
			scrollContainer.remove();
			scrollContainer = null;
			createSuitScroll(selectSuitEvent.suitId);
		}
	}

	/**
	 * create player container
	 */
	private void createPlayerContainer() {
		// create player with current suit
		playerSuitSelectContainer = new PlayerSuitSelectContainer(this.getStage().getHeight());

		// add player to stage
		getStage().addActor(playerSuitSelectContainer);
	}
}

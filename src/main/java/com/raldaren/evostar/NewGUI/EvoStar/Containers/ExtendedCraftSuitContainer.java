/*
 * Extends the craft-suit card with one button under it, chosen by the suit's ownership state at
 * construction. Only the buy button reacts to clicks: it plays the GUI action and sound, then asks
 * LocalPerets to buy the suit by its index. The owned and locked states show buttons with no click
 * handler, and any other state adds nothing.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;

public class ExtendedCraftSuitContainer extends CraftSuitContainer {

	/**
	 * Assigned only in the constructor, so the button shown does not follow later changes to the
	 * suit's ownership.
	 */
	private Suit.SuitOwnershipState currentState;

	public ExtendedCraftSuitContainer(final Suit suit) {
		super(suit);

		currentState = suit.getOwnershipState();
		ButtonControl button;
		switch (currentState) {
			case owned:
				button = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "equip", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
				// With Align.top, the button's top edge sits 5 units below the card's bottom, at
				// the card's centre x.
				button.setPosition(this.getX(Align.center), -5, Align.top);
				addActor(button);
				break;
			case canBuy :
				ButtonControl unlockButton = new ButtonControl(DragonRollX.instance.m_assetsMgr.bundleOfferGreenSettingsBTN, "Buy", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont24, Color.WHITE));
				unlockButton.setPosition(this.getX(Align.center), -5, Align.top);
				ClickableFactory.setClick(unlockButton, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {

					@Override
					public void after() {
						LocalPerets.buySuitNew(suit.index, null);
					}
				});
				addActor(unlockButton);

				break;
			case locked :
				button = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "locked", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
				button.setPosition(this.getX(Align.center), -5, Align.top);
				addActor(button);
				break;
			default :
				break;
		}

	}
}

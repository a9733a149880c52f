/*
 * Shows one suit as a card on the container background: its full icon, an attributes panel, a
 * rarity-and-level badge, and a selection frame drawn on top of them. When triggerEvent is true,
 * clicking the card plays the GUI action and sound and then posts a SelectSuitEvent carrying the
 * suit's uuid. A click does not change the card's own selection state. setSelected, called from
 * outside, dims the card to 70% alpha and shows the frame, and isSelected reports that flag.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SelectSuitEvent;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Suit;

public class SuitPreviewContainer extends BaseContainer{
	
	private Suit suit;
	private boolean isSelected;
	private final Image selectedFrame;
	
	public SuitPreviewContainer(Suit suit, boolean triggerEvent){
		super(new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoEquipSuitContainer));
		this.suit = suit;
		isSelected = false;

		Image suitImg = new RarityHelper().getSuitFullIcon(suit.suitSkin);
		selectedFrame = new Image(DragonRollX.instance.m_assetsMgr.powerUpSuitEvoSuitContainerChosen);
		// The frame ignores touches.
		selectedFrame.setTouchable(Touchable.disabled);
		SuitAttributesContainer suitAttributesContainer = new SuitAttributesContainer(suit);
		suitImg.setPosition(30,10);
		// Positions are fractions of the background's size, so the layout follows the background
		// image's dimensions.
		suitAttributesContainer.setPosition(getWidth()*0.38f,getHeight()*0.215f);
		SuitRarityAndLevelContainer suitRarityAndLevelContainer = new SuitRarityAndLevelContainer(suit.rarity, suit.level);
		suitRarityAndLevelContainer.setPosition(getWidth()*0.1705069124f,getHeight()*0.82769233f);

		addActor(suitAttributesContainer);
		addActor(suitImg);
		addActor(suitRarityAndLevelContainer);
		// Added last so the frame draws above the icon and both panels.
		addActor(selectedFrame);
		
		selectedFrame.setVisible(false);
		
		if(triggerEvent){
			ClickableFactory.setClick(this, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
				@Override
				public void after() {
					B.post(new SelectSuitEvent(suit.uuid));
				}});
		}
	}
	public Suit getSuit(){
		return this.suit;
	}
	public boolean isSelected(){
		return this.isSelected;
	}

	public void setSelected(boolean selected){
		this.isSelected = selected;
		// Changes only the group's own alpha, which the frame and children are drawn with as well.
		this.getColor().a =  isSelected ? 0.7f : 1;
		selectedFrame.setVisible(selected);
	}
}

/*
 * Upgrade slot on the power-up screen. It starts empty with a pulsing placeholder, a hologram, a
 * border, and hidden Cancel and Sacrifice buttons. setSelectedSuit puts the suit's icon in the
 * placeholder's place, shows the buttons, and calls updateSuitData to build the stats panel plus
 * the name and rarity on the hologram; removeSelectedSuit undoes most of this. Cancel posts
 * CancelPowerUpEvent and Sacrifice posts StartPowerUpEvent on the bus.
 * selectedSuitsToSacrificeChanged updates the price and previews the resulting level and exp on
 * the stats panel, so it needs a selected suit.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CancelPowerUpEvent;
import com.raldaren.evostar.Utils.Bus.Events.StartPowerUpEvent;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.SuitSacrificeNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;

import java.util.ArrayList;

public class SuitToUpgradeContainer extends BaseContainer{

	private Suit currentSuit;
	private BaseContainer remove;
	private PriceItemContainer sacrifice;
	private final BaseContainer emptySuitEffect;
	private final BaseContainer hologram;

	private Image currentSuitImg;
	private SuitAttributesExtendedContainer suitAttributesContainer;
	private LabelWrapper suitName;
	private Image suitRarity;

	public SuitToUpgradeContainer(int containerWidth, int containerHeight) {
		super(containerWidth, containerHeight);

		float width = getWidth();
		float height = getHeight();
		Image borderImg = new Image(DragonRollX.instance.m_assetsMgr.powerUpSuitEvoHologramContainer);
		Image dummy = new Image(DragonRollX.instance.m_assetsMgr.powerUpSuitEvoSuitChooseDummy);
		Image dummyEffect = new Image(DragonRollX.instance.m_assetsMgr.powerUpSuitEvoSuitChooseDummyEffect);
		// The placeholder effect fades in over 1 s and out over 1 s, repeating forever.
		dummyEffect.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1), Actions.fadeOut(1))));
		emptySuitEffect = new BaseContainer(dummyEffect);
		emptySuitEffect.addActor(dummy);
		hologram = new BaseContainer(DragonRollX.instance.m_assetsMgr.powerUpSuitEvoHologram);
		borderImg.setPosition(width*0.10159744f,height*0.25416663f );
		// The placeholder, hologram and border share one origin, so they overlap exactly.
		emptySuitEffect.setPosition(width*0.10159744f,height*0.25416663f );
		hologram.setPosition(width*0.10159744f,height*0.25416663f );
		// Creates remove and sacrifice, so it must run before addButtonsListeners and showButtons
		// use them; it also adds them before the later actors, so those draw above the buttons.
		sacrificeAndCancel();
		
		currentSuitImg = null;
		
		addActor(emptySuitEffect);
		addActor(hologram);
		addActor(borderImg);
		addButtonsListeners();
		// The buttons stay hidden and untouchable until a suit is selected.
		showButtons(false);
	}
	private void addButtonsListeners(){
		ClickableFactory.setClick(remove, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				B.post(new CancelPowerUpEvent());
				// Only the buttons are hidden here; the shown suit stays until removeSelectedSuit
				// is called.
				showButtons(false);
			}});
		ClickableFactory.setClick(sacrifice, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				B.post(new StartPowerUpEvent());
			}});
	}
	private void showButtons(boolean toShow){
		// Visibility and touchability are switched together, so a hidden button cannot be clicked.
		Touchable enabled = toShow ? Touchable.enabled : Touchable.disabled;
		remove.setTouchable(enabled);
		sacrifice.setTouchable(enabled);
		remove.setVisible(toShow);
		sacrifice.setVisible(toShow);
	}
	public void sacrificeAndCancel(){
		remove = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoCancelBTN));
		sacrifice = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN), "Sacrifice", "0", Currency.gold,PriceItemContainer.FontSize.FONT_24);
		Label cancel = new Label("Cancel",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
		cancel.setPosition(remove.getWidth()/2,remove.getHeight()/2,Align.center);
		cancel.setTouchable(Touchable.disabled);
		remove.addActor(cancel);
		// Sacrifice's bottom-left corner and Cancel's bottom-right corner sit 15 px either side of
		// the centre and 30 px up, so the two buttons flank the middle.
		sacrifice.setPosition(this.getWidth()/2+15,30,Align.bottomLeft);
		remove.setPosition(this.getWidth()/2-15,30,Align.bottomRight);
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new SuitSacrificeNotificationComponent());
		sacrifice.addActor(icon);
		// Centres the notification icon 10 px in from the sacrifice button's top-right corner.
		icon.setPosition(sacrifice.getWidth()-10,sacrifice.getHeight()-10, Align.center);

		addActor(sacrifice);
		addActor(remove);
	}
	public void setSelectedSuit(Suit suit){
		// The placeholder is detached but keeps its position, so its centre still marks where the
		// suit icon goes.
		emptySuitEffect.remove();
		
		this.currentSuit = suit;

		this.currentSuitImg = new RarityHelper().getSuitFullIcon(suit.suitSkin);

		this.currentSuitImg.setPosition(emptySuitEffect.getX(Align.center),emptySuitEffect.getY(Align.center),Align.center);

		addActor(this.currentSuitImg);

		showButtons(true);
		
		// updateSuitData reads currentSuit, so the suit must be assigned first.
		updateSuitData();
	}
	/**
	 * Expects a prior setSelectedSuit, because currentSuitImg is dereferenced without a null
	 * check; the buttons keep whatever state they had.
	 */
	public void removeSelectedSuit(){
		currentSuitImg.remove();
		addActor(emptySuitEffect);
		currentSuit = null;
		setSacrificePrice("0");

		if(suitAttributesContainer!=null)
			suitAttributesContainer.remove();

		if(suitName!=null)
			suitName.remove();

		if(suitRarity!=null)
			suitRarity.remove();
	}
	public boolean hasSuit(){
		return currentSuit!=null;
	}

	public Suit getCurrentSuit(){
		return currentSuit;
	}
	public void setSacrificePrice(String price){
		sacrifice.updatePrice(price);
	}
	/**
	 * Removes the previous panel, name and rarity first, so repeated calls replace them instead of
	 * stacking.
	 */
	public void updateSuitData(){
		
		if(suitAttributesContainer!=null)
			suitAttributesContainer.remove();

		if(suitName!=null)
			suitName.remove();

		if(suitRarity!=null)
			suitRarity.remove();

		suitAttributesContainer = new SuitAttributesExtendedContainer(getCurrentSuit());
		suitAttributesContainer.setPosition(getWidth()*0.425666f,getHeight()*0.42638886f);
		addActor(suitAttributesContainer);

		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
		Label suitNameLbl = new Label(getCurrentSuit().name,new Label.LabelStyle(font, Color.WHITE));
		// Laying out the label first makes its glyph width available to size the wrapper.
		suitNameLbl.layout();
		suitName = new LabelWrapper(suitNameLbl,suitNameLbl.getGlyphLayout().width,font.getCapHeight(),true);
		suitName.setPosition(hologram.getWidth()/2,hologram.getHeight() - font.getCapHeight()*1.2f,Align.center);
		hologram.addActor(suitName);

		suitRarity = new RarityHelper().getSuitRarity(((int)currentSuit.rarity)-1);
		// The rarity badge's top edge is placed at the name's bottom edge, so it hangs directly
		// under the name.
		suitRarity.setPosition(hologram.getWidth()/2,suitName.getY(Align.bottom),Align.top);
		hologram.addActor(suitRarity);
	}
	/**
	 * Price and preview are recomputed from the full list of chosen uuids on every change.
	 */
	public void selectedSuitsToSacrificeChanged(ArrayList<String> selectedUuids) {

		// Set the sacrifice price
		double price =  CalcHelper.getSuitsSacrificePrice(selectedUuids);
		setSacrificePrice(HugeNum.toString(price));

		int afterUpgradeLevel = 0;
		double afterUpgradeExp = 0;

		// An empty list hides the previews, although the price is still set from the empty list
		// above.
		if (selectedUuids.size() > 0) {
			double totalSacrifiedExp = 0;
			for (String uuid : selectedUuids) {
				Suit s = Perets.gameData().getSuit(uuid);
				totalSacrifiedExp += s.getSacrificeExpValue();
			}

			// Total exp is the exp within the current level plus the cumulative exp needed to
			// reach that level at this rarity.
			double curExp = currentSuit.exp + CalcHelper.getSuitTotalExp(currentSuit.rarity, currentSuit.level);

			afterUpgradeExp = curExp + totalSacrifiedExp;

			int newRarity = CalcHelper.getSuitRarityByTotalExp(afterUpgradeExp);

			// If the combined exp would reach a higher rarity, the preview shows the maximum level
			// with zero leftover exp.
			if(newRarity > currentSuit.rarity)
			{
				//show max level
				afterUpgradeLevel = AppConsts.getConstsData().SUIT_MAX_LEVEL;
				afterUpgradeExp = 0;
			}
			else
			{
				//show new level
				afterUpgradeLevel = CalcHelper.getSuitLevelByExp(afterUpgradeExp);

				if(afterUpgradeLevel == AppConsts.getConstsData().SUIT_MAX_LEVEL)
				{
					afterUpgradeExp = 0;
				}
				else
				{
					// Turns total exp back into exp within the new level; for example, with 500
					// cumulative to the current level, 20 current, and 100 sacrificed, the total
					// is 620, and a new level needing 600 leaves 20.
					afterUpgradeExp -= CalcHelper.getSuitTotalExp(currentSuit.rarity, afterUpgradeLevel);
				}
			}

			suitAttributesContainer.showUpgradeValues(afterUpgradeLevel,afterUpgradeExp);
		} else {
			suitAttributesContainer.hideUpgradeValues();
		}
	}
}

/*
 * Shows one suit as a raffle card with its name, a rarity badge, the full suit image over a
 * rotating glow, and a stats panel. The card is built on the inherited base image, which stays
 * hidden until the card is marked the winner. setWinner shows the base and the glow and can pulse
 * the base. setWinnerOff hides both again, and id() names the card by its suit.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.NewGUI.Animations.RotatingGlow;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Suit;

public class CraftSuitContainer extends BaseContainer implements Raffle{
	Suit suit;
	private final Image suitImg;
	private final RotatingGlow rotatingGlow;
	public CraftSuitContainer(Suit suit) {
		super(new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow));
		this.suit = suit;
		Image container = new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoSuitContainer);
		BitmapFont titleFont = DragonRollX.instance.m_assetsMgr.sousesYellowFont30;
		Label title = new Label(suit.name, new LabelStyle(titleFont, Color.WHITE));
		
		title.setPosition(getWidth()/2, getHeight()-titleFont.getXHeight() * 1.3f, Align.center);
		// getSuitRarity is given rarity minus one, so rarity 1 maps to index 0.
		Image rarity = new RarityHelper().getSuitRarity(suit.rarity-1);
		// Centering sets the x; the y from this call is replaced on the next line by a fixed
		// fraction of the card height.
		rarity.setPosition(getWidth()/2, title.getHeight(), Align.center);	
		rarity.setY(getHeight() * 0.7903885f);
		BaseContainer statContainer = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoStatContainer));		
		SuitAttributesContainer attr = new SuitAttributesContainer(suit);
		statContainer.addActor(attr);
		attr.setPosition(statContainer.getWidth()*0.16012084f, statContainer.getHeight()*  0.21717156f);		
		suitImg = new RarityHelper().getSuitFullIcon(suit.suitSkin);
		suitImg.setPosition(getWidth()/2, getHeight()/2,Align.center);
		
		// The glow is sized from half the suit image and scaled to 0.8 about its own center. It is
		// then placed 20 px left of the image's lower-left corner.
		rotatingGlow = new RotatingGlow(suitImg.getWidth()/2, suitImg.getHeight()/2, Color.RED, 5);
		rotatingGlow.setOrigin(rotatingGlow.getWidth()/2, rotatingGlow.getHeight()/2);
		rotatingGlow.setScale(0.8f);
		rotatingGlow.setPosition(suitImg.getX() - 20, suitImg.getY());
		
		// The base stays hidden until setWinner. In this add order, the glow draws behind the suit
		// image and the stats panel draws on top.
		base.setVisible(false);
		addActor(container);
		addActor(title);
		addActor(rarity);		
		addActor(rotatingGlow);
		addActor(suitImg);
		addActor(statContainer);
		rotatingGlow.setVisible(false);
	}
	@Override
	public void setWinnerOff() {
		base.setVisible(false);
		rotatingGlow.setVisible(false);
	}

	@Override
	public void setWinner(boolean withEffect) {
		// Clearing actions and resetting alpha to 1 stops any earlier pulse, so without the effect
		// the base stays fully opaque. With the effect, each fade in and fade out takes 0.5 s, one
		// cycle per second.
		base.clearActions();
		base.getColor().a = 1f;
		if(withEffect)
		base.addAction(Actions.forever(Actions.sequence(
				Actions.fadeIn(0.5f),
				Actions.fadeOut(0.5f))));
		base.setVisible(true);
		rotatingGlow.setVisible(true);	
	}
	@Override
	public Object id() {
		// Cards are identified by suit name, so two suits with the same name give equal ids.
		return suit.name;
	}
	public Image getSuitImage(){
		return suitImg;
	}
	
}

/*
 * Lays out a player character on its platform above three stacked text bars, with a trophy bar
 * near the player's top right. The constructor adds the player first, then createData positions
 * the player above the rows, and only then does createTrophy place the trophy. createTrophy
 * depends on the player's final size, so this order must hold.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;

public class PVPContainer extends Group {
	private PlayerContainer player;
	
	public PVPContainer(CharacterPresenter characterPresenter) {
		player = new PlayerContainer(characterPresenter, false);
		addActor(player);
		
		createData();	
		createTrophy();
	}
	
	private void createTrophy() {
		TextBarContainer trophy = new TextBarContainer(0.4f);
		trophy.insertActor(new Image(DragonRollX.instance.m_assetsMgr.generalGUITrophy), 0, 0);
		// The trophy bar sits with its right edge 20 units inside the player's right edge, at a y
		// equal to the player's height.
		trophy.setPosition(player.getX() + player.getWidth() - (trophy.getWidth() + 20), player.getHeight());
		addActor(trophy);
	}

	public PVPContainer(){
		this(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false));
	}
	
	/**
	 * The rows stack upward from y 0, each starting at the top of the one below. The second and
	 * third rows get new labels that copy the first label's text and style.
	 */
	private void createData(){
		Label label = new Label("test ", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		
		TextBarContainer rowOne = new TextBarContainer(new Actor[]{label});
		TextBarContainer rowTwo = new TextBarContainer(new Actor[]{new Label(label.getText(), label.getStyle())});
		TextBarContainer rowThree = new TextBarContainer(new Actor[]{new Label(label.getText(), label.getStyle())});
		
		addActor(rowOne);
		addActor(rowTwo);
		addActor(rowThree);

		rowTwo.setY(rowOne.getY() + rowOne.getHeight());
		rowThree.setY(rowTwo.getY() + rowTwo.getHeight());
		player.setY(rowThree.getY() + rowThree.getHeight() + 20);
		// Passing the player's own centre y with Align.center leaves its y unchanged, so only the
		// horizontal centring on the rows takes effect.
		player.setPosition(rowThree.getWidth() / 2, player.getY(Align.center), Align.center);
		// The group's bounds cover only the three rows, so the player and the trophy extend beyond
		// them.
		setSize(rowTwo.getWidth(), rowThree.getY() + rowThree.getHeight());
	}
}

/*
 * Shows three equal-width ranking columns: the global leaderboard, the player's ranking neighbours
 * and Facebook friends. Each column is a ScrollContainer added to the stage at once and filled
 * only when its request completes. Each row pairs a player name with their usedEnergy value. A
 * failed request leaves its column empty. Back navigation leads to the Warrior screen, and a frame
 * background layer is created after the columns.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.OpponentsListResult;
import com.raldaren.evostar.perets.Results.PeretsError;

public class RankingScreenEvo extends BaseGUIScreenEvo{

	public RankingScreenEvo(Game game) {
		super(game, "RankingScreen");
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);
		createRankTableContainer();
		setBackScreen(Screens.Warrior);
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
		B.register(this);
	}

	private void createRankTableContainer() {
		// The first column keeps the default x of 0 and spans a third of the stage width.
		final ScrollContainer rankingTable=new ScrollContainer(getStage().getWidth()/3, getStage().getHeight(), false);
		Perets.getLeaderBoard(new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
			@Override
			public void onComplete(OpponentsListResult result) {
				// Rows follow the order returned by getOpponentsByPowerLevel. The logged-in
				// player's row is found by matching _id and gets the red 24 font.
				for(OpponentIdentificationModel opponent: result.getOpponentsByPowerLevel()){
					rankingTable.addItem(createRow(opponent.evostar.name,opponent.evostar.resources.usedEnergy,opponent._id.equals(Perets.LoggedInUser._id)));
				}	
			}
			@Override
			public void onFail(PeretsError error) {
				
			}
		}));
		getStage().addActor(rankingTable);
		final ScrollContainer rankingTable1=new ScrollContainer(getStage().getWidth()/3, getStage().getHeight(), false);
		// The columns sit at a third and two thirds of the width; a 1200-wide stage puts them at
		// 0, 400 and 800.
		rankingTable1.setX(getStage().getWidth()/3);
		Perets.getMyRankingOpponents(new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
			@Override
			public void onComplete(OpponentsListResult result) {
				for(OpponentIdentificationModel opponent: result.getOpponentsByPowerLevel()){
					rankingTable1.addItem(createRow(opponent.evostar.name,opponent.evostar.resources.usedEnergy,opponent._id.equals(Perets.LoggedInUser._id)));
				}	
				
			}
			@Override
			public void onFail(PeretsError error) {
				
			}
		}));
		getStage().addActor(rankingTable1);
		
		final ScrollContainer rankingTable2=new ScrollContainer(getStage().getWidth()/3, getStage().getHeight(), false);
		rankingTable2.setX(getStage().getWidth()*2/3);
		// The friends request is made with the Facebook manager's token. Its rows always pass
		// false, so no friend row uses the current-player font.
		Perets.getFacebookFriends(DragonRollX.instance.FacebookManager().getToken(), new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
			@Override
			public void onComplete(OpponentsListResult result) {
				for(OpponentIdentificationModel opponent: result.getOpponentsByPowerLevel()){
					rankingTable2.addItem(createRow(opponent.evostar.name,opponent.evostar.resources.usedEnergy,false));
				}				
			}
			@Override
			public void onFail(PeretsError error) {
				
			}
		}));
		getStage().addActor(rankingTable2);

	}
	
	private Actor createRow(String userName,double userUsedEnergy,boolean isCurrentPlayer){
		// The current player's name uses the red 24 font and others the green 20 font. The power
		// value is formatted by HugeNum.toString in the yellow 24 font, and the two labels are
		// joined in a ChainContainer.
		Label name=new Label(userName, new Label.LabelStyle(isCurrentPlayer ? DragonRollX.instance.m_assetsMgr.sousesRedFont24 : DragonRollX.instance.m_assetsMgr.sousesGreenFont20, Color.WHITE));
		Label powerLevel=new Label(HugeNum.toString(userUsedEnergy), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont24, Color.WHITE));
		ChainContainer row= new ChainContainer(10, name,powerLevel);
		return row;
	}

}

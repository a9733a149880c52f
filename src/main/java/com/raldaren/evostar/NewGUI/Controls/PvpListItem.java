/*
 * Builds one row of a player list showing an opponent's avatar, name, used-energy value and trophy
 * count. A visit or attack button can sit on the right. The constructor reads everything from the
 * OpponentIdentificationModel, chooses the background and the button by ItemType, and places each
 * actor relative to the container and the button. Tapping attack calls attack, which requests the
 * level and, on success, builds a FightingScreen and switches to it on the render thread. When the
 * request fails, an ApprovalBox is shown with a message chosen by status code.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.Fighting.Level;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StartLevelResult;

/**
 * Common Friend/Leaderboard table item 
 */
public class PvpListItem extends Group
{
	/**
	 * TOP rows get a visit button, MATCH and FRIEND rows get an attack button, and ME rows get no
	 * button plus a special background.
	 */
	public enum ItemType { MATCH,FRIEND,ME,TOP }

	private ButtonGame container;
	private AssetsManager assetsMgr;
	public ButtonGame btnAction;

	/**
	 * @param type - type of item view that we construct: possible vartions are ( match list , friend leaderboard , me at the top of the leader board , top of the leaderboard )
	 * @param avatar - avatar image to show 
	 * @param opponent - the opponent data to dislpay on this item
	 * @param isCanAttack - whether the attack/visit button is shown
	 */
	public PvpListItem(final ItemType type, TextureRegion avatar, final OpponentIdentificationModel opponent, boolean isCanAttack)
	{
		final AssetsManager			assets = DragonRollX.instance.m_assetsMgr;
		assetsMgr = DragonRollX.instance.m_assetsMgr;
		
		String cellName = opponent.evostar.name;
		// The player's own row gets a fixed suffix added to the displayed name.
		if(type.equals(ItemType.ME)){ cellName += " << THIS IS YOU ||"; }
		final double cellValue = opponent.evostar.resources.usedEnergy;
		final double cellRank = opponent.evostar.trophies;
		// The id is final so the button listeners below can capture it and pass it to visit or
		// attack.
		final String id = opponent._id;
		
		Label.LabelStyle lblStyle30 =  new Label.LabelStyle(assets.font30,Color.WHITE);
		Label.LabelStyle lblStyle40 =  new Label.LabelStyle(assets.xScaleFont40,Color.WHITE);
		
		//background		
		if(type != ItemType.ME)
		{
			container = ButtonManager.createButton(new TextureRegion(assets.rankingScreenNormalContainer),0, 0 , null,null);
		}
		else
		{
			container = ButtonManager.createButton(new TextureRegion(assets.rankingScreenMyPlayerContainer),0, 0 , null,null);
		}
		
	
		addActor(container);
		
		// The initial size comes from the background; rows with a button later take the button's
		// height instead.
		setSize(container.getWidth(), container.getHeight());
		
		//attack/visit button - shown only if it can be attacked
		if(type != ItemType.ME)
		{
			Label lblConfirmationText = null;

			if(type == ItemType.TOP)
			{
				// TOP rows send taps to visit; every other non-ME type goes to attack below.
				btnAction = ButtonManager.createButton(new TextureRegion(assets.warriorEvoUpgradeBTN),0, 0 ,new ActorGestureListener()
				{
	                @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                	super.touchUp(event, x, y, pointer, button);
	                    visit(id);
					}
				},Sounds.guiSound1);
				
				lblConfirmationText = new Label("visit", lblStyle40);
			}
			else
			{
				btnAction = ButtonManager.createButton(new TextureRegion(assets.warriorEvoUpgradeBTN),0, 0,new ActorGestureListener()
				{
	                @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                	super.touchUp(event, x, y, pointer, button);
	                	attack(id);
					}
				},Sounds.guiSound1);
				
				lblConfirmationText = new Label("attack!", lblStyle40);
			}
			
			// The button sits flush with the right edge and bottom of the row and overlaps the
			// background's right part.
			btnAction.setPosition(container.getWidth() - btnAction.getWidth(), 0);
			btnAction.setTextPosXY(10, btnAction.getY()+btnAction.getHeight()/2);
			// The row height becomes the button height, so a taller button sets the row's height.
			setHeight(btnAction.getHeight());
			
			// Lines the background's top up with the button's top: with a 120 high button and a
			// 100 high container, the container sits at y=20.
			container.setPosition(0, btnAction.getHeight() - container.getHeight());
			// Centers the caption horizontally on the button and vertically on the background
			// strip.
			lblConfirmationText.setPosition((
				btnAction.getX() + ((btnAction.getWidth() -lblConfirmationText.getWidth())/2)), 
					container.getY() + ((container.getHeight() -lblConfirmationText.getHeight())/2));
			
			// Disabling touch on the caption lets taps fall through to the button underneath.
			lblConfirmationText.setTouchable(Touchable.disabled);
			
			// The button is built and assigned to btnAction even when it is not added, so the
			// public field is non-null for every non-ME row.
			if(isCanAttack)
			{
				addActor(btnAction);
				addActor(lblConfirmationText);            	
			}
		}
		

		
		// avatar
		Image imgAvatar = new Image(avatar);
		// Placed 5px from the left and centered vertically on the container; for ME rows the
		// container stays at y=0.
		imgAvatar.setPosition(5, container.getY() + ((container.getHeight() - imgAvatar.getHeight())/2));
		addActor(imgAvatar);                    			
		
		//used energy value
		Label lblValue = new Label(HugeNum.toString(Double.valueOf(cellValue)),lblStyle30);
		// The value goes 5px right of the avatar, and the name is stacked 3px above it.
		lblValue.setPosition(imgAvatar.getX()+imgAvatar.getWidth()+5, imgAvatar.getY()+5);
		addActor(lblValue);		
		
		// name
		Label lblTitle = new Label(cellName,lblStyle30);
		lblTitle.setPosition(lblValue.getX(), lblValue.getY()+lblValue.getHeight()+3);
		addActor(lblTitle);             	
		
		// rank   	
		Image imgRankSlot =  new Image(assets.rankingScreenTextPlace);  
		// Uses the button texture's width instead of btnAction, which is null for ME rows, so the
		// slot lands 20px left of where a button would be.
		imgRankSlot.setPosition((container.getWidth()- assets.warriorEvoUpgradeBTN.getRegionWidth() - imgRankSlot.getWidth() - 20), container.getY() + ((container.getHeight() - imgRankSlot.getHeight())/2));
		addActor(imgRankSlot);

		// rank fixed label
		Label lblRankFixed =  new Label("Trophies ",lblStyle30);
		lblRankFixed.setPosition(imgRankSlot.getX()+5, imgRankSlot.getY()+ ((imgRankSlot.getHeight() - lblRankFixed.getHeight())/2));
		addActor(lblRankFixed);		

		// trophies value
		Label lblRank =  new Label(HugeNum.toString(Double.valueOf(cellRank)),lblStyle30);
		// Right-aligns the trophy number inside the slot with a 6px inset, opposite the
		// left-aligned "Trophies " caption.
		lblRank.setPosition(imgRankSlot.getX()+imgRankSlot.getWidth() - lblRank.getWidth()-6, imgRankSlot.getY()+ ((imgRankSlot.getHeight() - lblRank.getHeight())/2));
		addActor(lblRank);	        
	}
	
	
	/**
	 * Start attacking an opponent
	 * @param friendId - unique ID of the opponent we want to attack
	 */
	private void attack(String friendId) 
	{
		// DragonRollX.startLevel is called first with a listener that adds nothing to the base
		// call, then the level request goes to LocalPerets.
		DragonRollX.startLevel(friendId, new AnonymousListener() {
			@Override
			public void called() {
				super.called();
			}});
	    LocalPerets.startLevel(  friendId , new LoadingActionListener<StartLevelResult>( new IPeretsActionCompleteListener<StartLevelResult>(){
				@Override public void onComplete(final StartLevelResult result)
				{
					// Gdx.app.postRunnable moves screen building and setScreen onto the render
					// thread.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run()
						{
							Level lvlData = result.level;
						    B.clearIrrelevantRegisters();
						    FightingScreen fightScreen = new FightingScreen(DragonRollX.instance , lvlData .title , lvlData.gravity ,
						    		DragonRollX.instance.m_TextureConfMgr.get(lvlData.textureConfig.intValue()) , lvlData.index.intValue() , result.game , lvlData.energy , lvlData.enemies ,
						    		lvlData.suitReward, result.chest);
						    
						    // create runs before setScreen, so the screen is built before it is
						    // shown; multitouch suppression is turned on in between.
						    fightScreen.create();
						    DragonRollX.instance.updateMultitouchSupress(true);
						    DragonRollX.instance.setScreen(fightScreen);
						}
					});
				}
				
				@Override
				public void onFail(PeretsError error) 
				{
					// Only codes 400, 401, 402 and 418 show a dialog, each with its own message
					// key; any other failure code shows nothing.
					switch (error.getStatusCode()) 
					{
							case 400:
								new ApprovalBox(S.get("lvlErrorTitle"), S.get("badRequest") , null);
								break;
							
							case 401:
								new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorNoOpponent") , null);
								break;
								
							case 402:
								new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorNoLvl") , null);
								break;

							case 418:
								new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorLocked") , null);
								break;
							default:
								break;
					}
				}
			} , false));
	}
	
	/**
	 * Visit handler; currently does nothing
	 * @param friendId - unique ID of the friend to visit
	 */
	private void visit(String friendId) 
	{
		
	}
    
}

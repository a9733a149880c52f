/*
 * Builds a full-stage congratulations overlay: a black backdrop, a rotating glow, the given
 * picture bouncing up from zero scale, a title, a description and an OK button. Every constructor
 * chains into the five-argument String-first one, which lays everything out from the tutorial
 * stage's size but does not add the message to a stage. Clicking OK fades the whole group out over
 * 0.3 seconds, then runs the after action, then removes the group.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.ButtonManager;

/**
 * Full screen congratulations message showing a picture, a title and a description.
 * Clicking OK fades the message out, runs the after action and removes it.
 */
public class CongratsMessage extends Group {
	
	public CongratsMessage(Image itemPic , String desMsg)
	{
		this(itemPic, desMsg, (String) null);
	}
	
	public CongratsMessage(Image itemPic , String desMsg , String title)
	{
		this(itemPic, desMsg, title, null, false);
	}
	
	public CongratsMessage(Image pic , String desMsg ,Action afterAction,final boolean isRemoveOnClick){
		this(pic, desMsg, null, afterAction, isRemoveOnClick);
	}
	
	public CongratsMessage(Image pic , String desMsg , String title,Action afterAction,final boolean isRemoveOnClick){
		// Only the picture's drawable is used: a new Image is built from it, so the passed Image
		// itself is never added to this group.
		this(desMsg, title, new Image(pic.getDrawable()), afterAction, isRemoveOnClick);
	}
	
	public CongratsMessage(String desMsg , Actor pic,Action afterAction,final boolean isRemoveOnClick) {
		this(desMsg, (String)null, pic, afterAction, isRemoveOnClick);
	}
	
	public CongratsMessage(String desMsg , String sTitle,final Actor pic,Action afterAction,final boolean isRemoveOnClick)
	{
		ButtonGame blackOverlay = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.blackOverlay, 0 , 0 , null, null);
		Stage stage = DragonRollX.instance.tutorialStage;
		blackOverlay.setSize(stage.getWidth(), stage.getHeight());
		// The overlay is a button made with no listeners and stretched to the stage size; it is
		// added first, so it lies behind the rest.
		blackOverlay.setFillParent(true);
		
		// Create a glow image 
		Image glow = new Image(DragonRollX.instance.m_assetsMgr.boughtItemGlow);
		// The picture of the item
		final Actor itemPic = pic;
		
		// Set the inital scale
		itemPic.setOrigin(itemPic.getWidth() / 2, itemPic.getHeight() / 2);
		// The scale starts at zero, so the picture stays invisible until the action added at the
		// end grows it to full size.
		itemPic.setScale(0, 0);
		
		String titleToShow = sTitle;
		
		// A null title falls back to the fixed "Congratulations!" text.
		if(titleToShow == null){
			titleToShow = "Congratulations!";
		}
		Label title = new Label(titleToShow,new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
		// Create the description
		Label des = new Label(desMsg,new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
		
		
		// Start rotation
		glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);
		// Spins the glow 360 degrees every 5 seconds around the centre origin set just before, for
		// as long as it lives.
		glow.addAction(Actions.forever(Actions.rotateBy(360,5)));
		
		// Set the position of the items
		setSize(stage.getWidth(), stage.getHeight());
		glow.setPosition  (stage.getWidth() 	 /2,stage.getHeight() / 2 ,Align.center);
		itemPic.setPosition(stage.getWidth()   /2, stage.getHeight() / 2 ,Align.center);
		title.layout();
		// The title's centre sits two glyph heights below the stage top, and the description is
		// centred one of its own glyph heights below the title's bottom edge.
		title.setPosition(stage.getWidth() 	 /2,stage.getHeight() - title.getGlyphLayout().height * 2, Align.center);
		des.layout();
		des.setPosition  (stage.getWidth() 	 /2, title.getY() - des.getGlyphLayout().height , Align.center);
		
		
		// add the items(in each case there is a need to add background)
		addActor(blackOverlay);
		addActor(glow);
		addActor(itemPic);
		addActor(title);
		addActor(des);
		
		
		// A missing after action becomes a zero delay, so the click sequence always has a step to
		// run between the fade and the removal.
		final Action finalAfterAction = afterAction == null? Actions.delay(0) : afterAction;
		
		// Create the button
		CongratsMessage message = this;
		
		BaseContainer removeButton = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN));
		
		ClickableFactory.setClick(removeButton, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				// The after action sits inside the sequence, so it starts only once the fade ends,
				// and an after action that takes time delays the removal.
				message.addAction(Actions.sequence(Actions.fadeOut(0.3f),finalAfterAction,Actions.removeActor()));
			}
		});
		
		
		removeButton.setPosition(itemPic.getX(Align.center), 100,Align.center);
		
		Label okText = new Label("OK", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
		okText.layout();
		okText.setPosition(removeButton.getWidth()/2, (removeButton.getHeight()/2+okText.getGlyphLayout().height/2-5),Align.center);
		removeButton.addActor(okText);
		
		// The name lets the button be found with Group.findActor.
		removeButton.setName("CongratsOk");
		
		addActor(removeButton);
		
		// The first step sets the overlay alpha to 1 and finishes at once. The picture then
		// bounces to full size over 1.5 seconds, followed by a one second delay.
		itemPic.addAction(Actions.sequence(new Action(){
					@Override
					public boolean act(float delta) {
						blackOverlay.getColor().a=1;
						return true;
					}
				},
				Actions.scaleTo(1, 1, 1.5f,Interpolation.bounceOut),
				Actions.delay(1)
				));
		
	}

}

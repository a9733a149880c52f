/*
 * Builds a panel anchored to the stage's right edge that mostly sits below the bottom edge and
 * slides up when its background is tapped. A second tap slides it back. Outside the tutorial it
 * also returns on its own after four seconds. The isPopedOut flag is shared between the tap
 * listener and the two move actions, and it decides which way the next tap moves the panel. Taps
 * on the inner fight image go straight to the listener the caller passes in. The label shows the
 * stamina price for the player's current level.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Perets;

public class PopsOutButton extends Group
{
		/**
		 * Becomes true at the start of the pop-out move and false only at the end of the pop-in
		 * move, so a tap during the slide back still counts as popped out.
		 */
		public boolean isPopedOut = false;
		
		Vector2 startPosition = new Vector2();
		Vector2 endPosition = new Vector2();
		
		public PopsOutButton(AssetsManager assets , Stage stageToAdd , final ActorGestureListener action)
		{
			final Image container = new Image();
			setSize(container.getWidth(), container.getHeight());
			setName("NEXT_BATTLE_POP_BTN");
			container.setPosition(0, 0,Align.bottomLeft);
			
			final Image fightButton = new Image();
			fightButton.setPosition(35, 10,Align.bottomLeft);
			fightButton.setName("NEXT_BATTLE_POP_INNER_BTN");
			
			Label staminaCost = new Label(HugeNum.toString(Double.valueOf(CalcHelper.getStaminaPriceForLevel(Perets.gameData().level.intValue()))) , new Label.LabelStyle(assets.font50, Color.WHITE));
			staminaCost.setPosition(fightButton.getX(Align.center) + 40,fightButton.getY(Align.center),Align.left);
			
			Image staminaIcon = new Image(assets.staminaIconSmall );
			staminaIcon.setTouchable(Touchable.disabled);
			staminaIcon.setPosition(staminaCost.getX(Align.left), staminaCost.getY(Align.center),Align.right);
			
			this.addActor(container);
			this.addActor(fightButton);
			this.addActor(staminaCost);
			this.addActor(staminaIcon);
			
            // The hidden resting spot lowers the group by its height divided by 1.65, roughly 61%:
            // with a height of 165, y is -100.
            startPosition.set(stageToAdd.getWidth() - getWidth(), -getHeight()/1.65f);
			
			endPosition.set(stageToAdd.getWidth() - getWidth(), 0);
			
			setPosition(startPosition.x,startPosition.y);
			
			container.addListener(new ActorGestureListener(){
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					if (isPopedOut)
					{
						// Clearing first cancels a pending delayed pop-in and any slide still
						// running, so two moves never fight over the position.
						getActions().clear();
						addAction(getPopInAction());
					}
					else
					{
						//in the tutorial the button stays out, otherwise it pops back in after a delay
						if(DragonRollX.instance.tutorial.isInTutorial())
						{
							addAction(Actions.sequence(getPopOutAction()));
						}
						else
						{
							// Slides out, waits 4 seconds, then slides back in; the wait runs only
							// if no tap clears it first.
							addAction(Actions.sequence(getPopOutAction(),Actions.delay(4.0f,getPopInAction())));
						}
					}
				}
			});
			
			
			// Only touchUp is passed on to the caller's listener; other gesture callbacks are not
			// passed on.
			fightButton.addListener(new ActorGestureListener(){
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);
					action.touchUp(event, x, y, pointer, button);
				}
			});
		}
		
		/**
		 * The flag is cleared by a custom action placed after the 0.2s move, so it changes only
		 * once the panel is back down.
		 */
		private Action getPopInAction() 
		{
			return Actions.sequence(Actions.moveTo(startPosition.x,startPosition.y,0.2f,Interpolation.bounceOut),new Action()
			{	@Override public boolean act(float delta) {isPopedOut = false; return true;}});
		}

		private Action getPopOutAction() {
			// The flag is set before the move starts, so a tap during the upward slide already
			// triggers a pop-in.
			return Actions.sequence(new Action(){	@Override public boolean act(float delta) {isPopedOut = true; return true;}}
			,Actions.moveTo(endPosition.x,endPosition.y,0.2f,Interpolation.bounceIn));
		}
		
		
}

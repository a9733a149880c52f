/*
 * Turns any actor into a button. The origin is centred so scale feedback shrinks around the
 * middle. The listener then ignores clicks while one is still playing, posts a sound event on the
 * bus, plays the chosen feedback action and runs the callback when it ends. The listener's
 * isReadyForClick flag is the state shared between the click handler and the action that
 * re-enables it.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;

public class ClickableFactory
{
	
	//Factory methods:
	//---------------
	public static void setClick(final Actor actor, final ActionsFactory.EvoActions action, final Sounds sounds, final AfterMethod afterFunction)
	{
		setCenterOrigin(actor);
		
		actor.addListener(new ExtendedClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The super call keeps the base ClickListener's own click bookkeeping.
				super.clicked(event, x, y);	
				
				if(this.isReadyForClick)
				{						
					// The flag is cleared before the sound and the action start, so repeat taps
					// during the animation are dropped until the action's last step sets it back.
					this.isReadyForClick = false;	
					applySound(sounds);
					applyActionAndFunction(actor, action, afterFunction, this);
			    }			
				
			}

		});
	}
	
	//Private methods:
	//---------------

	private static void setCenterOrigin(Actor actor)
	{
		// The origin uses the actor's size at this moment, so the actor should already have its
		// final size.
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		
	}
	
	private static void applyActionAndFunction(Actor actor, ActionsFactory.EvoActions action, final AfterMethod afterFunction, final ExtendedClickListener clickListener)
	{
		if(action != null)					
		{	
			// The callback runs as the sequence's last step, right after the feedback action ends,
			// and the flag is re-enabled in that same step.
			actor.addAction(Actions.sequence(ActionsFactory.getAction(action), 
											new Action(){
														@Override
														public boolean act(float delta)
														{
															afterFunction.after();
															clickListener.isReadyForClick = true;
															return true;
														}
											}));
		}

		else
		{
			// With no action, the callback runs and clicks are re-enabled straight away, within
			// the same click.
			afterFunction.after();
			clickListener.isReadyForClick = true;
		}
	}
	
	private static void applySound(Sounds sounds)
	{
		// A null sound means the click is silent.
		if(sounds != null)
		{
			B.post(new SoundEvent(sounds));
		}
	}

}

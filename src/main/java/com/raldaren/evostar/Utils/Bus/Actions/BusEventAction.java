/*
 * Hands one event object to the bus B from inside a runnable queued with Gdx.app.postRunnable, so
 * the post runs on the application loop rather than during act.
 */
package com.raldaren.evostar.Utils.Bus.Actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;

/**
 * An action that posts its event to the bus once, on the application thread.
 */
public class BusEventAction extends Action
{
	private boolean wasAlreadySent = false;
	
	private Object m_event; 

	public BusEventAction(Object _event)
	{
		m_event = _event;
	}
	
	@Override
	public boolean act(float delta)
	{
		if(!wasAlreadySent)
		{	
			// The flag is set before queuing, so repeated act calls, even before the queued
			// runnable has run, post the event once.
			wasAlreadySent = true; 
			Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
				@Override
				public void run() {
					B.post(m_event);
				}
			}));
		}
		// Returning true reports the action finished on its first tick.
		return true;
	}
}

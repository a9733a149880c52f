/*
 * Turns a touch-down on an actor with a name into a TagEvent on the bus B that carries that name.
 * Touches on unnamed actors post nothing.
 */
package com.raldaren.evostar.Utils.Bus.Helpers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;

public class BusEventSenderListener extends ActorGestureListener
{

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// The listener actor is the actor this listener is attached to, which need not be the
		// child that was hit.
		if(event.getListenerActor().getName() != null)
		{
			B.post(new TagEvent(event.getListenerActor().getName()));
		}
	}
}

/*
 * Posts the configured sound as a SoundEvent on the bus B when a touch on the actor is released,
 * not when it is pressed.
 */
package com.raldaren.evostar.Utils.Bus.Helpers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;

public class SoundEventSenderListener extends ActorGestureListener
{
	private Sounds sound;

	public SoundEventSenderListener(Sounds pSound)
	{
		super();
		this.sound = pSound;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{

		// A null sound leaves the listener attached but silent.
		if(sound != null)
		{
			B.post(new SoundEvent(sound));
		}
	}
}

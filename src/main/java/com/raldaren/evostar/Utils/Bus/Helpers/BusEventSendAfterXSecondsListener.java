package com.raldaren.evostar.Utils.Bus.Helpers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer;

/*
 * Send touch down event only after some seconds have been passed
 * */
public class BusEventSendAfterXSecondsListener extends BusEventSenderListener
{
	/**
	 * Delay in seconds before the touch is passed on; zero still defers it to the timer thread
	 * rather than running immediately.
	 */
	private float secsToWait = 0;
	private boolean wasAlreadySent = false;
	private InputEvent curEvent = new InputEvent();
	
	/**
	 * Send the event only after x seconds
	 * 
	 * @param secsBeforeSend float value of the seconds
	 */
	public BusEventSendAfterXSecondsListener(float secsBeforeSend)
	{
		secsToWait = secsBeforeSend;
	}

	@Override
	public void touchDown(InputEvent event, final float x, final float y, final int pointer, final int button)
	{
		// While a send is pending, further touches are dropped. The flag clears only after the
		// delayed send has run.
		if (!this.wasAlreadySent)
		{
			final BusEventSendAfterXSecondsListener listener = this;
			
			// One event object is reused for every send, so only the listener actor is carried
			// into the delayed call.
			curEvent.setListenerActor(event.getListenerActor());
			
			this.wasAlreadySent = true;
			Timer.schedule(new Timer.Task()
			{
				@Override
				public void run()
				{
					listener.superTouchDown(curEvent, x, y, pointer, button);
					listener.wasAlreadySent = false;
				}
			}, secsToWait);
		}
	}
	
	/**
	 * Gives the timer task a way to reach the parent touchDown, which posts the tag event.
	 */
	private void superTouchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		super.touchDown(event, x, y, pointer, button);
	}
}

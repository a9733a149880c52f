package com.raldaren.evostar.NewGUI.EvoStar.Utils;

/**
 * Told how a timed offer ended: either its time ran out, or its action was completed in time.
 */
public interface TimerListener
{
	void timesUp();

	void actionCompleted();
}

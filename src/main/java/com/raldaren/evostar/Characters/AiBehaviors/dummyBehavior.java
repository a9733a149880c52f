/*
 * Runs only the shared per-tick updates and issues no action.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

public class dummyBehavior extends AiBasicBehavior
{
	@Override
	public void Reset()
	{
		super.Reset();
	}

	@Override
	public void Behave()
	{
		super.Behave();
	}
}

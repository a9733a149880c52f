/*
 * Base callback whose run does nothing until a subclass overrides it.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

public abstract class ButtonAction
{
	public void run()
	{
		
	}
}

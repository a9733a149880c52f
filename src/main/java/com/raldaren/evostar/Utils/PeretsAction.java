package com.raldaren.evostar.Utils;

/**
 * Base callback whose run() does nothing unless a subclass overrides it.
 */
public abstract class PeretsAction {

	public void run(){}
}

/*
 * A no-op callback: called() has an empty body, so it does nothing unless a subclass overrides it.
 */
package com.raldaren.evostar.perets;

public class AnonymousListener
{
	public void called() {}
}

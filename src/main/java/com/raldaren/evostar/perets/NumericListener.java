package com.raldaren.evostar.perets;

/**
 * Listener with a single numeric callback; subclasses override {@link #called(double)}.
 */
public class NumericListener
{
	/**
	 * The default does nothing, so a subclass that does not override this ignores the value.
	 */
	public void called(double number) {
		// Must be overridden.
	}
}

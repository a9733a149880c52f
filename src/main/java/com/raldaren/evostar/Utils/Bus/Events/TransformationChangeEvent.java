/*
 * Holds a single boolean, setState, assigned directly from the constructor argument.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class TransformationChangeEvent {
	public boolean setState;
	
	public TransformationChangeEvent(boolean _setState)
	{
		setState = _setState;
	}
}

/*
 * Holds one boolean whose true default is always overwritten by the single constructor.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class ToggleResourcesHUDEvent {
	public boolean toShow = true;

	public ToggleResourcesHUDEvent(boolean _toShow)
	{
		toShow=_toShow;
	}
}

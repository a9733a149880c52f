/*
 * Holds one public string, named event, taken from the constructor's tag argument.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class TagEvent {

	public String event;
	
	public TagEvent(String _tag)
	{
		event = _tag;
	}
}

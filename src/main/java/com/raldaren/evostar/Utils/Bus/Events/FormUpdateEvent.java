/*
 * Holds no fields, and its empty constructor performs no work.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class FormUpdateEvent {
	
	public FormUpdateEvent()
	{
		
	}
}

/*
 * Two integer settings that an Enemy carries.
 */
package com.raldaren.evostar.perets.Models.Fighting;

public class BehaviourAttributes
{
	public Integer aiBehaviour;
	
	/**
	 * Enemy uses this as an index into warriorAttributeType.values(), so it must be in range.
	 */
	public Integer attributesPercent;
}

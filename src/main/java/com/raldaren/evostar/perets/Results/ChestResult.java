/*
 * Holds the resource amounts from a chest; it does not extend PeretsResult.
 */
package com.raldaren.evostar.perets.Results;

public class ChestResult {

	public Double energy;
	
	public Double gold;
	
	public Integer stamina;

    public Integer scrollLevel;

    public Integer scrollLevel2;

    public Double gems;
}

/*
 * Holds one amount; the primitive double argument is autoboxed into a public Double field.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class UpgradeFinishEvent {

	public UpgradeFinishEvent(double _addedEnergyAmount) { addedEnergyAmount = _addedEnergyAmount;}
	public Double addedEnergyAmount;
}

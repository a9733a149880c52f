/*
 * Carries a Currency value and a boolean, both public fields that the single constructor assigns
 * as given, with no null or other checks.
 */
package com.raldaren.evostar.Utils.Bus.Events;

import com.raldaren.evostar.Enums.Currency;

public class BlockCollectorButtonEvent {
	public Currency collectorType;
	public boolean isShouldBlock;
	
	public BlockCollectorButtonEvent(Currency _collectorType, boolean _isShouldBlock) {
		collectorType = _collectorType;
		isShouldBlock = _isShouldBlock;
	}
}

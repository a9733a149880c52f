package com.raldaren.evostar.Utils;

/**
 * Single-method callback: implementers supply run(), which takes and returns nothing.
 */
public interface IPeretsAction {

	void run();
}

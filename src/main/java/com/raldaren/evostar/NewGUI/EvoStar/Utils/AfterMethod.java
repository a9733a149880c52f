/*
 * Callback that ClickableFactory runs once a click's feedback action has finished.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

public interface AfterMethod
{
	void after();
}

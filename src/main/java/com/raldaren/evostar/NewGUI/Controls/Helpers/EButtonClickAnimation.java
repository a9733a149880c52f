/*
 * Lists the click animation kinds a button may use; it currently has one constant.
 */
package com.raldaren.evostar.NewGUI.Controls.Helpers;

public enum EButtonClickAnimation {
	
	onDownSmaller
}

/*
 * Callback that ColorPicker calls with its selected Color after each accepted touch.
 */
package com.raldaren.evostar.Screens.Tools;

import com.badlogic.gdx.graphics.Color;

public interface IColorPickerObserver {
	public void ColorChanged(Color a_color);
}

// Stand-in for com.dalrarel.mtx.ButtonToggle of the MTX UI framework, which is not served: a
// ButtonGame with an active and an inactive state, each shown by its own texture. Its callers switch
// the state themselves (setToggleSwitch, setToggleActive); a touch alone does not.
package com.dalrarel.mtx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ButtonToggle extends ButtonGame
{
	private final Drawable toggleActive;
	private final Drawable toggleDeactive;
	private boolean isToggleActive;

	public ButtonToggle(BitmapFont bitmapFont, Drawable toggleActive, Drawable toggleDeactive, boolean isToggleActive)
	{
		super(bitmapFont, toggleActive, toggleActive);
		this.toggleActive = toggleActive;
		this.toggleDeactive = toggleDeactive;
		setToggleActive(isToggleActive);
	}

	public boolean isToggleActive()
	{
		return isToggleActive;
	}

	public void setToggleActive(boolean isToggleActive)
	{
		this.isToggleActive = isToggleActive;
		Drawable shown = isToggleActive ? toggleActive : toggleDeactive;
		getStyle().up = shown;
		getStyle().down = shown;
	}

	/**
	 * Switches to the other state.
	 */
	public void setToggleSwitch()
	{
		setToggleActive(!isToggleActive);
	}
}

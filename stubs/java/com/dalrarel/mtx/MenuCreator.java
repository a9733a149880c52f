// Stand-in for com.dalrarel.mtx.MenuCreator of the MTX UI framework, which is not served: builds the
// framework's buttons from texture regions.
package com.dalrarel.mtx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuCreator
{
	/**
	 * A button showing up while untouched and down while pressed; its text uses the given font.
	 */
	public static ButtonGame createCustomGameButton(BitmapFont bitmapFont, TextureRegion up, TextureRegion down)
	{
		return new ButtonGame(bitmapFont, new TextureRegionDrawable(up), new TextureRegionDrawable(down));
	}

	/**
	 * A toggle button showing toggleActive while active and toggleDeactive while not, starting as
	 * isToggleActive says.
	 */
	public static ButtonToggle createCustomToggleButton(BitmapFont bitmapFont, TextureRegion toggleActive, TextureRegion toggleDeactive, boolean isToggleActive)
	{
		return new ButtonToggle(bitmapFont, new TextureRegionDrawable(toggleActive), new TextureRegionDrawable(toggleDeactive), isToggleActive);
	}
}

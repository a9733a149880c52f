/*
 * Callback pair for an image load: one method receives the loaded region, the other signals
 * failure.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface ImageLoadListener
{
	void imageLoaded(TextureRegion image);

	void loadFailed();
}

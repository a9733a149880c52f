/*
 * Scale-by action that grows or shrinks a Label's font scale instead of the actor's scale, so the
 * actor it runs on must be a Label.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers.TextEffects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TextScaleAction extends ScaleByAction
{

	
	public TextScaleAction(float amountX, float amountY, float duration,
			Interpolation interpolation) {
		setAmount(amountX, amountY);
		setDuration(duration);
		setInterpolation(interpolation);
	}
	
	/**
	 * percentDelta is the share of interpolated progress since the last frame, so the full amount
	 * is spread over the duration.
	 */
	@Override
    protected void updateRelative (float percentDelta) {
		
		((Label)actor).setFontScale(((Label)actor).getFontScaleX() + getAmountX() * percentDelta, ((Label)actor).getFontScaleY() + getAmountY() * percentDelta);
	}
	
}

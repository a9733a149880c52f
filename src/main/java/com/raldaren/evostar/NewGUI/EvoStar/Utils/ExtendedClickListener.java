/*
 * ClickListener with a public flag that ClickableFactory uses to block clicks while feedback
 * plays.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ExtendedClickListener extends ClickListener
{

	public boolean isReadyForClick = true;
}

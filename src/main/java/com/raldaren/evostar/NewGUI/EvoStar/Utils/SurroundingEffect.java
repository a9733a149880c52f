/*
 * A star sprite, shrunk to a tenth of its size and scaled around its centre, that circles on an
 * ellipse forever while it spins.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;

public class SurroundingEffect extends BaseContainer
{
	public SurroundingEffect(int x, int y, int r1, int r2)
	{
		super(DragonRollX.instance.m_assetsMgr.warriorStar);

		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(0.1f);

		// After a 0.05-second delay, the orbit repeats forever. ActionMoveCircular builds it from
		// the given centre x, y and radii r1, r2.
		addAction(Actions.sequence(Actions.delay(0.05f), Actions.forever(ActionMoveCircular.actionEllipse(x, y, r1, r2, 1f, false, 3f))));
		// The spin runs alongside the orbit, one full clockwise turn every 1.5 seconds, forever.
		addAction(Actions.forever(Actions.rotateBy(-360f, 1.5f)));

	}
}

/*
 * Wraps a StorageBar that shows the player's stamina against the configured maximum. After
 * construction it clears the bar's maximum, sets its current value to the stamina resource and
 * renders it once.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

public class StaminaBar extends Group
{
	public StorageBar bar;

	public StaminaBar(Stage messageStage, float xPos, float yPos, float scale)
	{
		// A StorageBar showing the player's stamina against the configured maximum
		bar = new StorageBar(Perets.gameData().getTotalStamina(), (double) AppConsts.getConstsData().STAMINA_MAX, xPos, yPos, scale, Color.CLEAR, Color.WHITE, null, false);

		bar.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
			};

		});

		// The maximum passed to the constructor is cleared, and current is set from
		// resources.stamina rather than total stamina. render(0f) then draws that state
		// immediately.
		bar.setMaxStorage(null);
		bar.setCurrentStorage(Perets.gameData().resources.stamina);
		bar.render(0f);
		addActor(bar);

	}
}

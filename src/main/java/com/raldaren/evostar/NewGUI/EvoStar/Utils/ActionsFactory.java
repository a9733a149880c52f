/*
 * Builds scene2d press-feedback actions for each EvoActions value. The options are a brief
 * shrink-and-restore, a grey-and-back tint, or both at once, each over 0.1 seconds split into two
 * halves and followed by a 0.01-second delay. getAction makes new action objects on every call, so
 * one actor's running action is never shared with another.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ActionsFactory
{
	public enum EvoActions
	{
		basicGUI, onlyScale, startLevel, exitBtn
	}

	//Constants and definitions:
	//--------------------------
	private static float duration = 0.1f;
	private static float amountY = 0.1f;
	private static Color grey = new Color(0.5f, 0.5f, 0.5f, 1f);

	//Factory methods:
	//---------------
	public static Action getAction(EvoActions actionType)
	{
		Action action = null;
		switch(actionType)
		{
			case basicGUI:
				action = basicGUIAction();
				break;
			case onlyScale:
				action = starsBtn();
				break;
			case startLevel:
				action = createLevel();
				break;
			case exitBtn:
				action = exitBtn();
				break;
		}
		return action;
	}

	//Action creators
	//---------------
	private static Action createLevel()
	{
		// This step finishes on its first act, so the sequence plays out the same as
		// basicGUIAction.
		Action action1 = new Action() {

			@Override
			public boolean act(float delta)
			{
				return true;
			}
		};

		Action action2 = basicGUIAction();

		return Actions.sequence(action1, action2);
	}

	private static Action starsBtn()
	{
		// The actor scales by -0.1 and then by +0.1, each over 0.05 seconds, for no net change.
		// For example, scale 1 goes to 0.9 and back to 1.
		return Actions.sequence(Actions.parallel(Actions.scaleBy(-amountY, -amountY, duration / 2)),
				Actions.parallel(Actions.scaleBy(amountY, amountY, duration / 2)), Actions.delay(0.01f));
	}

	private static Action exitBtn()
	{
		return Actions.sequence(Actions.color(grey, duration / 2), Actions.color(Color.WHITE, duration / 2), Actions.delay(0.01f));
	}

	private static Action basicGUIAction()
	{
		// Scale and tint change together in each half: shrink while turning grey, then grow back
		// while returning to white.
		return Actions.sequence(Actions.parallel(Actions.scaleBy(-amountY, -amountY, duration / 2), Actions.color(grey, duration / 2)),
				Actions.parallel(Actions.scaleBy(amountY, amountY, duration / 2), Actions.color(Color.WHITE, duration / 2)), Actions.delay(0.01f));
	}
}

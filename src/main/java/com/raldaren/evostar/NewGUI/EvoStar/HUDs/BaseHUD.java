package com.raldaren.evostar.NewGUI.EvoStar.HUDs;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A HUD on a stage of its own, with the same 1280x720 viewport as the screens. The screen that
 * shows the HUD adds that stage to its own (BaseGUIScreenEvo.addStage), which then acts, draws and
 * feeds input to it.
 */
public class BaseHUD
{
	private final Stage stage = new Stage(new ExtendViewport(1280f, 720f, new OrthographicCamera(1280f, 720f)));

	public Stage getStage()
	{
		return stage;
	}
}

package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.raldaren.evostar.Enums.FightMode;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.FinishFightingScreenContainer;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.perets.Results.FinishLevelResult;

/**
 * The end of a fight, on the fighting screen's end stage: once the level's result is back, the
 * victory or defeat screen (FinishFightingScreenContainer) is shown there.
 */
public class FightingEndingHUD {
	private final Stage stage;

	public FightingEndingHUD(Stage stage, FightingScreen screen) {
		this.stage = stage;
	}

	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	public void buildVictoryScreen(FinishLevelResult result, Chest chest, int stageIndex, int seconds) {
		stage.addActor(new FinishFightingScreenContainer(result, chest, stageIndex, seconds));
	}

	/**
	 * The result screen is the same in every mode.
	 */
	public void buildVictoryScreen(FinishLevelResult result, Chest chest, int stageIndex, int seconds, FightMode mode) {
		buildVictoryScreen(result, chest, stageIndex, seconds);
	}

	public void buildLosingScreen(FinishLevelResult result, int stageIndex) {
		stage.addActor(new FinishFightingScreenContainer(result, stageIndex));
	}

	public void buildLosingScreen(FinishLevelResult result, int stageIndex, boolean isAfterPvp, FightMode mode) {
		buildLosingScreen(result, stageIndex);
	}
}

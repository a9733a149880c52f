package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Screens.MainScreen;

/**
 * The PvP tab of the older main screen (NewGUI/Screens/MainScreen, which the game no longer
 * opens). That screen builds it but gives it no menu button, so it only holds its stage: its view
 * is empty.
 */
public class PvpHUD extends AbstractHUD {

	public PvpHUD(Stage elementsStage, AbstractScreen screenReference, ButtonGame backgroundImg, MainScreen mainScreen) {
		super(DragonRollX.instance.m_assetsMgr, elementsStage, DragonRollX.instance, screenReference, backgroundImg);
	}

	@Override
	public void setView() {
		getStage().clear();
	}

	@Override
	public boolean keyBackPressed() {
		return false;
	}

	@Override
	public void render(float delta) {
		getStage().act(delta);
		getStage().draw();
	}
}

package com.raldaren.evostar.NewGUI.Screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;

import java.util.ArrayList;

public class PerformanceTestScreen extends AbstractScreen
{
	private AssetsManager assets;
	/**
	 * Main constructor
	 * @param game
	 */
	public PerformanceTestScreen(DragonRollX game, String screenName) 
	{
		super(game, screenName);
		// assets must be set before setUpScreenElements runs, because that method reads the
		// background texture from it.
		assets = game.m_assetsMgr;
		// Set camera and viewport
		getStage().getViewport().setCamera(new OrthographicCamera(1280, 720));
		// Centering the camera at half the world size (640, 360) makes world coordinates 0..1280
		// by 0..720 fill the view from the bottom-left corner.
		getStage().getCamera().position.set(1280 / 2, 720 / 2, 0);
		getStage().getViewport().setWorldSize(1280, 720);
		setUpScreenElements();
	}

	@Override
	public void secondTick()
	{

	}
	
	/**
	 * This method do all the initialization required by the stage objects and specialised components
	 */
	public void setUpScreenElements()
	{
		// The seconds counter restarts from zero each time the elements are set up.
		setSecondsTime(0);
		setBackgroundTexture(assets.generalGUIBG);
	}

	private void setUpButtons() {
		
	}

	/**
	 * Over-ride the default back key press handler
	 */
	@Override
	public boolean keyBackPressed()
	{
		return false;
	}

	@Override
	public void resume()
	{
		super.resume();
		setUpButtons();
	}

	/**
	 * @see com.dalrarel.mtx.AbstractScreen#getRelevantStages()
	 */
	@Override
	public ArrayList<Stage> getRelevantStages() 
	{
		return null;
	}

	@Override
	public void render(float delta) 
	{
		super.render(delta);
	}
}
